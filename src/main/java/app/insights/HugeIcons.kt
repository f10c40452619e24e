/*
 * Exposes Material icons under the names the insights screens use.
 */
package app.insights

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.ui.graphics.vector.ImageVector

/** The icons the insights screens name, drawn with Material's. */
object HugeIcons {
    val CheckmarkCircle: ImageVector get() = Icons.Outlined.CheckCircle
}
