/*
 * Acts as a four-argument callback with behaviour chosen by variant. Variants 0 and 1 emit one
 * lazy-list item for the element at the given index of the list held in source: variant 0 renders
 * a debt row and variant 1 an entry row. In those variants, target is the click callback, wrapped
 * in an action remembered per item. Any other variant treats the four arguments as integer bounds
 * and source as the bridge holding the view, the manager and a reusable rect. That variant
 * requests autofill for the id taken from target.
 */
package app.debt

import android.view.autofill.AutofillManager
import autofill.AutofillBridge
import debtui.DebtComposables
import entryui.EntryComposables
import app.finance2.Debt
import model.DebtEntry
import node.AutofillTarget
import runtime.ComposerEmpty
import runtime.UiComposer

// Lazy list item contents (debts and entries) and the autofill request callback.
class DebtListItemContent(
    val variant: Int,
    val source: Any?,
    val target: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        when (variant) {
            0 -> {
                val itemScope = first as androidx.compose.foundation.lazy.a_2
                val index = (second as Number).toInt()
                val composer = third as UiComposer
                val changed = (fourth as Number).toInt()
                val onClick = target as Function1<*, *>
                var dirty: Int
                // The item scope is compared only when changed has no bits under mask 6, recording
                // 4 if it changed and 2 if not. Likewise, 32 or 16 is recorded for the index when
                // mask 0x30 is empty.
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
                }
                // Example: changed 0x80 with scope and index unchanged gives dirty 0x92, which
                // masked with 0x93 equals 146 and lets the item skip. A changed index gives 0xA2,
                // which masks to 0x82, so the row is emitted again.
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    // The list in source must hold a Debt at this index, or the list lookup or the
                    // cast throws.
                    val debt = (source as List<*>)[index] as Debt
                    composer.startReplaceGroup(24199029)
                    composer.startReplaceGroup(277876052)
                    val changedInputs = composer.changed(onClick) or composer.changedInstance(debt)
                    var action = composer.rememberedValue()
                    // The action is rebuilt only when onClick changed, the debt instance changed
                    // or nothing is stored yet. An unchanged row therefore keeps the same action
                    // object.
                    if (changedInputs || action === ComposerEmpty.marker) {
                        action = DebtListItemContentAction(0, onClick, debt)
                        composer.updateRememberedValue(action)
                    }
                    val onItemClick = action as () -> Unit
                    composer.end(false)
                    // The remembered action is passed to debtRow as the row's click handler.
                    DebtComposables.debtRow(debt, onItemClick, composer, 8)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val itemScope = first as androidx.compose.foundation.lazy.a_2
                val index = (second as Number).toInt()
                val composer = third as UiComposer
                val changed = (fourth as Number).toInt()
                val onClick = target as Function1<*, *>
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    // Follows the same flow as variant 0, but the list must hold a DebtEntry at
                    // this index and the row comes from EntryComposables.
                    val entry = (source as List<*>)[index] as DebtEntry
                    composer.startReplaceGroup(229866741)
                    composer.startReplaceGroup(2085625812)
                    val changedInputs = composer.changed(onClick) or composer.changedInstance(entry)
                    var action = composer.rememberedValue()
                    if (changedInputs || action === ComposerEmpty.marker) {
                        action = DebtListItemContentAction(1, onClick, entry)
                        composer.updateRememberedValue(action)
                    }
                    val onItemClick = action as () -> Unit
                    composer.end(false)
                    EntryComposables.entryRow(entry, onItemClick, composer, 8)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                val left = (first as Number).toInt()
                val top = (second as Number).toInt()
                val right = (third as Number).toInt()
                val bottom = (fourth as Number).toInt()
                val bridge = source as AutofillBridge
                // Overwrites the bridge's single rect in place, so every request reuses that one
                // object.
                bridge.rect.set(left, top, right, bottom)
                val holder = bridge.managerHolder
                val view = bridge.view
                val id = (target as AutofillTarget).id
                val rect = bridge.rect
                (holder.manager as AutofillManager).requestAutofill(view, id, rect)
                return Unit
            }
        }
    }
}
