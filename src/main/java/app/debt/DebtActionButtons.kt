/*
 * Supplies the text of three debt action buttons as a row-content callback, with the label picked
 * by variant. The companion exposes one shared instance per label: Delete is 0, Pay is 1 and Save
 * is 2. Any variant other than 0 or 1 falls through to the Save label. Each branch either skips,
 * when the composer allows it, or emits a single text with default styling.
 */
package app.debt

import layout.RowContentScope
import material.Texts
import runtime.UiComposer

// Labels of the debt action buttons, selected by variant.
class DebtActionButtons(
    val variant: Int,
) : (RowContentScope, UiComposer, Int) -> Unit {
    companion object {
        @JvmField
        val Delete = DebtActionButtons(0)

        @JvmField
        val Pay = DebtActionButtons(1)

        @JvmField
        val Save = DebtActionButtons(2)
    }

    override fun invoke(scope: RowContentScope, composer: UiComposer, changed: Int) {
        when (variant) {
            0 -> {
                // The content is skipped only when changed masked with 0x11 equals 16 and the
                // composer reports it is skipping. For example, changed 16 may skip, while 0 or 17
                // always emits the label.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    Texts.text("Excluir d\u00edvida", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                        131070)
                }
            }

            1 -> {
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    Texts.text("Marcar como paga", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                        131070)
                }
            }

            else -> {
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    Texts.text("Salvar d\u00edvida", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                        131070)
                }
            }
        }
    }
}
