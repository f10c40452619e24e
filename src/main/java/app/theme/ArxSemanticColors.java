package app.theme;

import A.h_2;

import f0.c_2;

import r0.r_2;

/**
 * Colour roles the base scheme lacks, kept as packed colour longs.
 */
public final class ArxSemanticColors {
    public final long positive;
    public final long onPositiveContainer;
    public final long positiveContainer;
    public final long negative;
    public final long negativeContainer;
    public final long warning;
    public final long warningContainer;
    public final long heroGradientTop;
    public final long heroGradientBottom;

    public ArxSemanticColors(long positive, long onPositiveContainer, long positiveContainer, long negative, long negativeContainer, long warning, long warningContainer, long heroGradientTop, long heroGradientBottom) {
        this.positive = positive;
        this.onPositiveContainer = onPositiveContainer;
        this.positiveContainer = positiveContainer;
        this.negative = negative;
        this.negativeContainer = negativeContainer;
        this.warning = warning;
        this.warningContainer = warningContainer;
        this.heroGradientTop = heroGradientTop;
        this.heroGradientBottom = heroGradientBottom;
    }

    @Override
    public final boolean equals(Object object) {
        // The same reference falls through to the final return true.
        if (this == object) {}

        else if (!(object instanceof ArxSemanticColors)) {
            return false;
        }

        else {
            ArxSemanticColors that = (ArxSemanticColors) object;

            // Colours are compared through the colour type's own equality, not raw long
            // comparison.
            return r_2.c(this.positive, that.positive)
                    && r_2.c(this.onPositiveContainer, that.onPositiveContainer)
                    && r_2.c(this.positiveContainer, that.positiveContainer)
                    && r_2.c(this.negative, that.negative)
                    && r_2.c(this.negativeContainer, that.negativeContainer)
                    && r_2.c(this.warning, that.warning)
                    && r_2.c(this.warningContainer, that.warningContainer)
                    && r_2.c(this.heroGradientTop, that.heroGradientTop)
                    && r_2.c(this.heroGradientBottom, that.heroGradientBottom);
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // hashSeed is read but never used in the result.
        int hashSeed = r_2.h;
        // 31-multiplier chain over all nine colours in declaration order; the last one is added
        // without multiplying.
        int result = Long.hashCode(this.positive) * 31;
        result = c_2.f(result, this.onPositiveContainer, 31);
        result = c_2.f(result, this.positiveContainer, 31);
        result = c_2.f(result, this.negative, 31);
        result = c_2.f(result, this.negativeContainer, 31);
        result = c_2.f(result, this.warning, 31);
        result = c_2.f(result, this.warningContainer, 31);
        result = c_2.f(result, this.heroGradientTop, 31);

        return Long.hashCode(this.heroGradientBottom) + result;
    }

    @Override
    public final String toString() {
        // Each colour is formatted by the colour type so the output shows colours rather than raw
        // longs.
        String positiveColor = r_2.i(this.positive);
        String onPositiveContainerColor = r_2.i(this.onPositiveContainer);
        String positiveContainerColor = r_2.i(this.positiveContainer);
        String negativeColor = r_2.i(this.negative);
        String negativeContainerColor = r_2.i(this.negativeContainer);
        String warningColor = r_2.i(this.warning);
        String warningContainerColor = r_2.i(this.warningContainer);
        String heroGradientTopColor = r_2.i(this.heroGradientTop);
        String heroGradientBottomColor = r_2.i(this.heroGradientBottom);

        StringBuilder stringBuilder = h_2.n(
                "ArxSemanticColors(positive=", positiveColor, ", onPositiveContainer=", onPositiveContainerColor, ", positiveContainer="
        );
        h_2.s(stringBuilder, positiveContainerColor, ", negative=", negativeColor, ", negativeContainer=");
        h_2.s(stringBuilder, negativeContainerColor, ", warning=", warningColor, ", warningContainer=");
        h_2.s(stringBuilder, warningContainerColor, ", heroGradientTop=", heroGradientTopColor, ", heroGradientBottom=");

        return c_2.p(stringBuilder, heroGradientBottomColor, ")");
    }
}
