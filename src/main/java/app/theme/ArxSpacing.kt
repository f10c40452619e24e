/*
 * Defines the spacing steps that ArxTheme provides through LocalSpacing, with aliases so screens
 * can read the same step under several names. All eight steps are set in init, so every instance
 * is equal. equals, hashCode and toString cover just those eight, like a data class.
 */
package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing scale in dp; screen reuses the lg value of 24.
 */
class ArxSpacing {
    val xxs: Dp
    val xs: Dp
    val sm: Dp
    val md: Dp
    val lg: Dp
    val xl: Dp
    val xxl: Dp
    val screen: Dp

    init {
        // The steps grow unevenly: 4 to 10 is +6, then +6, +4, +4, +8 and +8.
        this.xxs = 4.dp
        this.xs = 10.dp
        this.sm = 16.dp
        this.md = 20.dp
        this.lg = 24.dp
        this.xl = 32.dp
        this.xxl = 40.dp
        this.screen = 24.dp
    }

    // The names other screens read for the same steps.
    val XS: Dp get() = xs
    val small: Dp get() = sm
    val medium: Dp get() = md
    val screenPadding: Dp get() = screen
    /**
     * screenPadding and gutter both read screen, so a different screen value moves both.
     */
    val gutter: Dp get() = screen

    override fun equals(other: Any?): Boolean {
        // The same reference falls through to the final return true.
        if (this === other) {}

        else if (other !is ArxSpacing) {
            return false
        }

        else {
            val that = other

            // The aliases are excluded because they derive from these fields.
            return this.xxs == that.xxs
                    && this.xs == that.xs
                    && this.sm == that.sm
                    && this.md == that.md
                    && this.lg == that.lg
                    && this.xl == that.xl
                    && this.xxl == that.xxl
                    && this.screen == that.screen
        }

        return true
    }

    override fun hashCode(): Int {
        // 31-multiplier chain over the eight fields; screen is added last without multiplying.
        var result = this.xxs.hashCode() * 31
        result = (result + this.xs.hashCode()) * 31
        result = (result + this.sm.hashCode()) * 31
        result = (result + this.md.hashCode()) * 31
        result = (result + this.lg.hashCode()) * 31
        result = (result + this.xl.hashCode()) * 31
        result = (result + this.xxl.hashCode()) * 31

        return this.screen.hashCode() + result
    }

    override fun toString(): String {
        val xxsDp = this.xxs.toString()
        val xsDp = this.xs.toString()
        val smDp = this.sm.toString()
        val mdDp = this.md.toString()
        val lgDp = this.lg.toString()
        val xlDp = this.xl.toString()
        val xxlDp = this.xxl.toString()
        val screenDp = this.screen.toString()

        val stringBuilder = StringBuilder(
                "ArxSpacing(xxs=").append(xxsDp).append(", xs=").append(xsDp).append(", sm="
        )
        stringBuilder.append(smDp).append(", md=").append(mdDp).append(", lg=")
        stringBuilder.append(lgDp).append(", xl=").append(xlDp).append(", xxl=")

        // The output ends like "xxl=40.0.dp, screen=24.0.dp)".
        return stringBuilder.append(xxlDp).append(", screen=").append(screenDp).append(")").toString()
    }
}
