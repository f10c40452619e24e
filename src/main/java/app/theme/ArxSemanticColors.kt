/*
 * Bundles the nine extra colour roles for one theme variant. ArxTheme builds one set for light and
 * one for dark and hands them to screens through LocalArxSemanticColors. The aliases read through
 * to positive, positiveContainer and negative, so they always match those roles and need no
 * storage. Hand-written equals, hashCode and toString cover exactly the nine constructor values,
 * like a data class; the aliases are left out because they derive from those values.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Colour roles the base scheme lacks, kept as packed colour longs.
 */
class ArxSemanticColors(val positive: Color, val onPositiveContainer: Color, val positiveContainer: Color, val negative: Color, val negativeContainer: Color, val warning: Color, val warningContainer: Color, val heroGradientTop: Color, val heroGradientBottom: Color) {

    // The names other screens read for the positive and negative roles.
    val success: Color get() = positive
    /**
     * successContainer maps to positiveContainer, not to onPositiveContainer.
     */
    val successContainer: Color get() = positiveContainer
    /**
     * income and success read the same field, so a different positive changes both at once.
     */
    val income: Color get() = positive
    /**
     * expense reads negative; there is no matching container alias.
     */
    val expense: Color get() = negative

    /**
     * Light and dark instances compare unequal as soon as any one of the nine colours differs; the
     * aliases play no part.
     */
    override fun equals(other: Any?): Boolean {
        // The same reference falls through to the final return true.
        if (this === other) {}

        else if (other !is ArxSemanticColors) {
            return false
        }

        else {
            val that = other

            // Colours are compared through the colour type's own equality, not raw long
            // comparison.
            return this.positive == that.positive
                    && this.onPositiveContainer == that.onPositiveContainer
                    && this.positiveContainer == that.positiveContainer
                    && this.negative == that.negative
                    && this.negativeContainer == that.negativeContainer
                    && this.warning == that.warning
                    && this.warningContainer == that.warningContainer
                    && this.heroGradientTop == that.heroGradientTop
                    && this.heroGradientBottom == that.heroGradientBottom
        }

        return true
    }

    override fun hashCode(): Int {
        // 31-multiplier chain over all nine colours in declaration order; the last one is added
        // without multiplying.
        var result = this.positive.hashCode() * 31
        result = (result + this.onPositiveContainer.hashCode()) * 31
        result = (result + this.positiveContainer.hashCode()) * 31
        result = (result + this.negative.hashCode()) * 31
        result = (result + this.negativeContainer.hashCode()) * 31
        result = (result + this.warning.hashCode()) * 31
        result = (result + this.warningContainer.hashCode()) * 31
        result = (result + this.heroGradientTop.hashCode()) * 31

        return this.heroGradientBottom.hashCode() + result
    }

    override fun toString(): String {
        // Each colour is formatted by the colour type so the output shows colours rather than raw
        // longs.
        val positiveColor = this.positive.toString()
        val onPositiveContainerColor = this.onPositiveContainer.toString()
        val positiveContainerColor = this.positiveContainer.toString()
        val negativeColor = this.negative.toString()
        val negativeContainerColor = this.negativeContainer.toString()
        val warningColor = this.warning.toString()
        val warningContainerColor = this.warningContainer.toString()
        val heroGradientTopColor = this.heroGradientTop.toString()
        val heroGradientBottomColor = this.heroGradientBottom.toString()

        // The aliases are not printed, so the text shows exactly the constructor arguments, in
        // order.
        val stringBuilder = StringBuilder(
                "ArxSemanticColors(positive=").append(positiveColor).append(", onPositiveContainer=").append(onPositiveContainerColor).append(", positiveContainer="
        )
        stringBuilder.append(positiveContainerColor).append(", negative=").append(negativeColor).append(", negativeContainer=")
        stringBuilder.append(negativeContainerColor).append(", warning=").append(warningColor).append(", warningContainer=")
        stringBuilder.append(warningContainerColor).append(", heroGradientTop=").append(heroGradientTopColor).append(", heroGradientBottom=")

        return stringBuilder.append(heroGradientBottomColor).append(")").toString()
    }
}
