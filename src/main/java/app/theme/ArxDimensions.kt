/*
 * Holds the fixed component sizes that ArxTheme provides through LocalArxShapes. Hand-written
 * equals, hashCode and toString behave like a data class over all nine values. Seven sizes are set
 * in init and the two card values at their declaration, so every instance carries the same
 * numbers.
 */
package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Fixed component sizes; values are in dp, as toString prints them through the dp formatter.
 */
class ArxDimensions {
    val buttonHeight: Dp
    val inputHeight: Dp
    val iconBadgeSize: Dp
    val statusChipHeight: Dp
    val bottomNavHeight: Dp
    val fabSize: Dp
    val minTouchTarget: Dp
    /**
     * These two initialise at their declaration, before init runs; both are constants, so the
     * order has no effect on the result.
     */
    val cardElevation = 0.dp
    val cardBorderWidth = 1.dp

    /**
     * Every instance holds the same values, so any two instances compare equal.
     */
    init {
        this.buttonHeight = 52.dp
        this.inputHeight = 52.dp
        this.iconBadgeSize = 40.dp
        this.statusChipHeight = 28.dp
        this.bottomNavHeight = 64.dp
        this.fabSize = 56.dp
        this.minTouchTarget = 48.dp
    }

    override fun equals(other: Any?): Boolean {
        // The same reference falls through to the final return true.
        if (this === other) {}

        else if (other !is ArxDimensions) {
            return false
        }

        else {
            val that = other

            // Compares every field, including the two fixed card values, so equals stays
            // consistent with hashCode.
            return this.buttonHeight == that.buttonHeight
                    && this.inputHeight == that.inputHeight
                    && this.iconBadgeSize == that.iconBadgeSize
                    && this.statusChipHeight == that.statusChipHeight
                    && this.bottomNavHeight == that.bottomNavHeight
                    && this.fabSize == that.fabSize
                    && this.minTouchTarget == that.minTouchTarget
                    && this.cardElevation == that.cardElevation
                    && this.cardBorderWidth == that.cardBorderWidth
        }

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier chain over all nine fields in declaration order; the last field
        // is added without multiplying.
        var result = this.buttonHeight.hashCode() * 31
        // Example for three fields a, b and c: ((a*31 + b)*31) + c. Overflow wraps silently in Int
        // arithmetic, which is harmless for a hash.
        result = (result + this.inputHeight.hashCode()) * 31
        result = (result + this.iconBadgeSize.hashCode()) * 31
        result = (result + this.statusChipHeight.hashCode()) * 31
        result = (result + this.bottomNavHeight.hashCode()) * 31
        result = (result + this.fabSize.hashCode()) * 31
        result = (result + this.minTouchTarget.hashCode()) * 31
        result = (result + this.cardElevation.hashCode()) * 31

        return this.cardBorderWidth.hashCode() + result
    }

    override fun toString(): String {
        // Each Dp formats itself; for example, 52.dp prints as "52.0.dp".
        val buttonHeightDp = this.buttonHeight.toString()
        val inputHeightDp = this.inputHeight.toString()
        val iconBadgeSizeDp = this.iconBadgeSize.toString()
        val statusChipHeightDp = this.statusChipHeight.toString()
        val bottomNavHeightDp = this.bottomNavHeight.toString()
        val fabSizeDp = this.fabSize.toString()
        val minTouchTargetDp = this.minTouchTarget.toString()
        val cardElevationDp = this.cardElevation.toString()
        val cardBorderWidthDp = this.cardBorderWidth.toString()

        val stringBuilder = StringBuilder(
                "ArxDimensions(buttonHeight=").append(buttonHeightDp).append(", inputHeight=").append(inputHeightDp).append(", iconBadgeSize="
        )
        stringBuilder.append(iconBadgeSizeDp).append(", statusChipHeight=").append(statusChipHeightDp).append(", bottomNavHeight=")
        stringBuilder.append(bottomNavHeightDp).append(", fabSize=").append(fabSizeDp).append(", minTouchTarget=")
        stringBuilder.append(minTouchTargetDp).append(", cardElevation=").append(cardElevationDp).append(", cardBorderWidth=")

        // The output ends like "..., cardBorderWidth=1.0.dp)" and lists the fields in declaration
        // order.
        return stringBuilder.append(cardBorderWidthDp).append(")").toString()
    }
}
