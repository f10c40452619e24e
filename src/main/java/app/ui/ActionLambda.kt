/*
 * Draws one of six fixed small UI pieces chosen by an integer kind: a bottom-sheet drag handle, an
 * empty slot, three navigation icons, or an offline notice row. Content reads nothing but kind, so
 * each shared companion instance always draws the same thing. ButtonLambda's snackbar surface
 * reuses the offline row.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.CloudOff
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Composable content lambdas, one per [kind]. */
class ActionLambda(@JvmField val kind: Int) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        // Kinds 0 through 4 match the companion constants. Every other value, negatives included,
        // falls through to the offline notice, so OFFLINE_BANNER's 5 is only one of many values
        // that reach it.
        when (kind) {
            0 -> {
                // The handle takes the theme's outline color instead of its default tint.
                BottomSheetDefaults.DragHandle(color = MaterialTheme.colorScheme.outline)
            }
            // Kind 1 draws nothing, which makes it usable as an empty slot.
            1 -> {
            }
            2 -> {
                // The string is the content description that accessibility services read; it is
                // not drawn as visible text.
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    "Voltar"
                )
            }
            3 -> {
                Icon(
                    Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                    "Mês anterior"
                )
            }
            4 -> {
                Icon(
                    Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    "Próximo mês"
                )
            }
            else -> {
                // The 12dp spacing serves twice: as the row's vertical padding and as the gap
                // between icon and text.
                val horizontalPadding = 16.dp
                val spacing = 12.dp
                Row(
                    modifier = Modifier.padding(horizontal = horizontalPadding, vertical = spacing),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null content description marks the icon as decorative, because the text
                    // beside it carries the meaning.
                    Icon(
                        Icons.Outlined.CloudOff,
                        null
                    )
                    Text(
                        "Sem internet. Você pode continuar usando seus dados salvos.",
                        modifier = Modifier.padding(start = spacing),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }

    companion object {
        @JvmField
        val DRAG_HANDLE = ActionLambda(0)

        @JvmField
        val EMPTY = ActionLambda(1)

        @JvmField
        val BACK_ICON = ActionLambda(2)

        @JvmField
        val PREVIOUS_MONTH_ICON = ActionLambda(3)

        @JvmField
        val NEXT_MONTH_ICON = ActionLambda(4)

        @JvmField
        val OFFLINE_BANNER = ActionLambda(5)
    }
}
