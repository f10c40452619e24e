/*
 * Supplies the inside of outlined add buttons as a row-content callback. Each variant shows the
 * add icon, then a spacer, then a label. Variant 0 shows "Adicionar", variant 1 shows "Novo", and
 * any other variant also shows "Adicionar". The spacer's size comes from the spacing passed in, so
 * the gap follows the theme values handed to each instance.
 */
package app.debt

import components.Components
import layout.RowContentScope
import layout.Spacers
import material.IconView
import material.Texts
import runtime.UiComposer
import app.theme.ArxSpacing as Spacing
import ui.ModifierBase

// Content of the outlined "add" buttons: an add icon, a gap and a label chosen by variant.
class OutlinedButtonContent(
    val spacing: Spacing,
    val variant: Int,
) : (RowContentScope, UiComposer, Int) -> Unit {
    override fun invoke(scope: RowContentScope, composer: UiComposer, changed: Int) {
        when (variant) {
            0 -> {
                // The content is skipped only when changed masked with 0x11 equals 16 and the
                // composer is skipping. Any other flags, 0 for example, emit the icon, the gap and
                // the label again.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    IconView.icon(Components.addIcon(), null, null, 0L, composer, 48, 12)
                    val gap = spacing.iconGap
                    // The spacer's modifier is built from ModifierBase.empty and spacing.iconGap,
                    // which separates the icon from the label.
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.o(ModifierBase.empty, gap))
                    Texts.text("Adicionar", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
            }

            1 -> {
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // This branch differs from variant 0 only in its label text.
                    IconView.icon(Components.addIcon(), null, null, 0L, composer, 48, 12)
                    val gap = spacing.iconGap
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.o(ModifierBase.empty, gap))
                    Texts.text("Novo", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
            }

            else -> {
                // Every variant other than 0 and 1 reaches this branch and shows the same
                // "Adicionar" label as variant 0.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    IconView.icon(Components.addIcon(), null, null, 0L, composer, 48, 12)
                    val gap = spacing.iconGap
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.o(ModifierBase.empty, gap))
                    Texts.text("Adicionar", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
            }
        }
    }
}
