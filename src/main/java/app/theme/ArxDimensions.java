package app.theme;

import A.h_2;

import f0.c_2;

import g1.f_2;

/**
 * Fixed component sizes; values are in dp, as toString prints them through the dp formatter.
 */
public final class ArxDimensions {
    public final float buttonHeight;
    public final float inputHeight;
    public final float iconBadgeSize;
    public final float statusChipHeight;
    public final float bottomNavHeight;
    public final float fabSize;
    public final float minTouchTarget;
    public final float cardElevation = 0;
    public final float cardBorderWidth = 1;

    /**
     * Every instance holds the same values, so any two instances compare equal.
     */
    public ArxDimensions() {
        this.buttonHeight = 52;
        this.inputHeight = 52;
        this.iconBadgeSize = 40;
        this.statusChipHeight = 28;
        this.bottomNavHeight = 64;
        this.fabSize = 56;
        this.minTouchTarget = 48;
    }

    @Override
    public final boolean equals(Object object) {
        // The same reference falls through to the final return true.
        if (this == object) {}

        else if (!(object instanceof ArxDimensions)) {
            return false;
        }

        else {
            ArxDimensions that = (ArxDimensions) object;

            // Compares every field, including the two fixed card values, so equals stays
            // consistent with hashCode.
            return f_2.a(this.buttonHeight, that.buttonHeight)
                    && f_2.a(this.inputHeight, that.inputHeight)
                    && f_2.a(this.iconBadgeSize, that.iconBadgeSize)
                    && f_2.a(this.statusChipHeight, that.statusChipHeight)
                    && f_2.a(this.bottomNavHeight, that.bottomNavHeight)
                    && f_2.a(this.fabSize, that.fabSize)
                    && f_2.a(this.minTouchTarget, that.minTouchTarget)
                    && f_2.a(this.cardElevation, that.cardElevation)
                    && f_2.a(this.cardBorderWidth, that.cardBorderWidth);
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain over all nine fields in declaration order; the last field
        // is added without multiplying.
        int result = Float.hashCode(this.buttonHeight) * 31;
        result = c_2.b(this.inputHeight, result, 31);
        result = c_2.b(this.iconBadgeSize, result, 31);
        result = c_2.b(this.statusChipHeight, result, 31);
        result = c_2.b(this.bottomNavHeight, result, 31);
        result = c_2.b(this.fabSize, result, 31);
        result = c_2.b(this.minTouchTarget, result, 31);
        result = c_2.b(this.cardElevation, result, 31);

        return Float.hashCode(this.cardBorderWidth) + result;
    }

    @Override
    public final String toString() {
        String buttonHeightDp = f_2.b(this.buttonHeight);
        String inputHeightDp = f_2.b(this.inputHeight);
        String iconBadgeSizeDp = f_2.b(this.iconBadgeSize);
        String statusChipHeightDp = f_2.b(this.statusChipHeight);
        String bottomNavHeightDp = f_2.b(this.bottomNavHeight);
        String fabSizeDp = f_2.b(this.fabSize);
        String minTouchTargetDp = f_2.b(this.minTouchTarget);
        String cardElevationDp = f_2.b(this.cardElevation);
        String cardBorderWidthDp = f_2.b(this.cardBorderWidth);

        StringBuilder stringBuilder = h_2.n(
                "ArxDimensions(buttonHeight=", buttonHeightDp, ", inputHeight=", inputHeightDp, ", iconBadgeSize="
        );
        h_2.s(stringBuilder, iconBadgeSizeDp, ", statusChipHeight=", statusChipHeightDp, ", bottomNavHeight=");
        h_2.s(stringBuilder, bottomNavHeightDp, ", fabSize=", fabSizeDp, ", minTouchTarget=");
        h_2.s(stringBuilder, minTouchTargetDp, ", cardElevation=", cardElevationDp, ", cardBorderWidth=");

        return c_2.p(stringBuilder, cardBorderWidthDp, ")");
    }
}
