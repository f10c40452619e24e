/*
 * Draws either a small icon-and-label chip or a confirm text button, picked by kind. It uses two
 * untyped slots and a Long whose meaning depends on kind. For kind 0, the slots hold an optional
 * ImageVector and a label String, and the Long holds packed color bits. For other kinds, the slots
 * hold an ItemsViewModel and a Boolean MutableState, and the Long is an item id passed to
 * ConfirmClickAction.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.items.ConfirmClickAction
import app.ui.items.ItemsComposables
import app.ui.items.ItemsViewModel
import app.theme.LocalSpacing

/** Composable content lambdas, one per [kind]. */
class ContentLambda(
    @JvmField val first: Any?,
    @JvmField val value: Long,
    @JvmField val second: Any?,
    @JvmField val kind: Int
) {
    @Composable
    fun Content() {
        when (kind) {
            0 -> {
                val spacing = LocalSpacing.current
                val horizontalPadding = spacing.xs
                // Spacing is read again from the composition local; each read comes back with the
                // same Spacing for this position in the tree.
                val spacing1 = LocalSpacing.current
                val verticalPadding = spacing1.xxs
                val spacing2 = LocalSpacing.current
                val arrangement = Arrangement.spacedBy(spacing2.xxs)
                // These casts throw if a caller passes the wrong types; in particular, second must
                // be a non-null String.
                val icon = first as ImageVector?
                val text = second as String
                Row(
                    modifier = Modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding),
                    horizontalArrangement = arrangement,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With no icon only the label is drawn, and spacedBy adds no gap because the
                    // row has a single child.
                    if (icon != null) {
                        Icon(
                            icon,
                            null,
                            Modifier.size(14.dp),
                            Color(value.toULong())
                        )
                    }
                    Text(
                        text,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
            else -> {
                val viewModel = first as ItemsViewModel
                val id = value
                @Suppress("UNCHECKED_CAST")
                val state = second as MutableState<Boolean>
                // The click action is rebuilt only when viewModel or id changes, so recompositions
                // reuse one instance.
                val onClick = remember(viewModel, id) { ConfirmClickAction(viewModel, id, state) }
                TextButton(
                    onClick = onClick,
                    content = ItemsComposables.actionButtonContent
                )
            }
        }
    }
}
