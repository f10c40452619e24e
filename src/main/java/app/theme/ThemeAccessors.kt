package app.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

/** The semantic colours of the enclosing theme. */
@Composable
fun arxColors(): ArxSemanticColors = LocalArxSemanticColors.current

/** The spacing scale of the enclosing theme. */
@Composable
fun arxSpacing(): ArxSpacing = LocalSpacing.current

/** The type scale; ArxTheme keeps Material's default typography, which is this local's default. */
@JvmField
val LocalArxTypography: ProvidableCompositionLocal<Typography> = staticCompositionLocalOf { Typography() }

/** Icon sizes. */
object IconSize {
    val small = 16.dp
}
