/*
 * Emits the body of a debt card into the caller's column. Variant 0 gives a compact layout and
 * every other variant gives a full one. Row and column nodes are built by hand. Each node is
 * opened with startReusableNode, then created or reused, then given a measure policy, local map,
 * key hash and modifier. Its children are then emitted and the node is closed with end(true), so
 * opens and closes must pair up in nesting order. Theme values come from the typography, color and
 * spacing locals through composer.consume. Both layouts finish with a progress bar of paid over
 * total installments.
 */
package app.debt

import amount.AmountViews
import androidx.compose.foundation.layout.LayoutWeightElement
import badge.BadgeTone
import checks.Preconditions
import components.Components
import debtui.DebtComposables
import helpers.ComposeHelpers
import layout.Arrangements
import layout.ColumnContentScope
import layout.ColumnPolicies
import layout.RowPolicies
import material.ColorLocals
import material.ColorSet
import material.Texts
import material.TypographyLocals
import material.TypographySet
import app.finance2.Debt
import app.finance2.DebtStatus
import money.MoneyFormat
import node.NodeSetters
import runtime.NodeUpdater
import runtime.UiComposer
import app.theme.ArxSpacing as Spacing
import theme.SpacingLocals
import ui.Alignments
import ui.ModifierBase
import ui.ModifierMaterializer
import widgets.Widgets

// Card bodies for a debt: variant 0 shows the remaining balance, others the full summary.
class DebtCardContent(
    val debt: Debt,
    val variant: Int,
) : (ColumnContentScope, UiComposer, Int) -> Unit {
    override fun invoke(scope: ColumnContentScope, composer: UiComposer, changed: Int) {
        when (variant) {
            0 -> {
                // The skip test is the same in both layouts: changed masked with 0x11 must equal
                // 16 and the composer must be skipping. For example, changed 16 can skip, while 0
                // re-emits the whole card.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val fill = androidx.compose.foundation.layout.c_2.a
                    // With the space-between arrangement, the "Saldo restante" label sits at the
                    // row's start and the balance at its end, both aligned to the top.
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spaceBetween, Alignments.top, composer, 6)
                    // The key hash, local map and materialized modifier are captured here, and the
                    // setters below write them into the row node.
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocalMap()
                    val modifier = ModifierMaterializer.materialize(composer, fill)
                    val factory = NodeSetters.factory
                    // A new node is created only while the composer is inserting. On recomposition
                    // the node already at this position is reused, so the setters only update it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, NodeSetters.setMeasurePolicy, rowPolicy)
                    NodeUpdater.set(composer, NodeSetters.setLocalMap, locals)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written only for a new node or when the remembered value
                    // differs, so an unchanged node skips the write.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeHelpers.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, NodeSetters.setModifier, modifier)
                    val typographyLocal = TypographyLocals.typography
                    val labelStyle = (composer.consume(typographyLocal) as TypographySet).labelStyle
                    val colorLocal = ColorLocals.colors
                    Texts.text("Saldo restante", null, (composer.consume(colorLocal) as ColorSet).secondaryText, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 65530)
                    // Only remaining is used inside the row. The total and paid counts are read
                    // here for the summary line and the progress fraction after the row closes.
                    val remaining = debt.remainingBalance
                    val total = debt.totalInstallments
                    val paid = debt.paidInstallments
                    AmountViews.amountText(remaining, null, (composer.consume(typographyLocal) as TypographySet).amountStyle,
                        null, false, composer, 0, 26)
                    // Closes the row node. The summary text and the progress bar that follow are
                    // siblings of the row in the caller's column, not its children.
                    composer.end(true)

                    // Example: 3 paid of 12 gives "3 de 12 parcelas • credor: " followed by the
                    // creditor, shown even when the creditor is blank.
                    val summary = "$paid de $total parcelas \u2022 credor: ${debt.creditor}"
                    val captionStyle = (composer.consume(typographyLocal) as TypographySet).captionStyle
                    Texts.text(summary, null, (composer.consume(colorLocal) as ColorSet).secondaryText, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 65530)

                    // A total of 0 or less yields 0 rather than dividing by zero. Otherwise the
                    // ratio is clamped to the range 0 to 1, so 3 of 12 gives 0.25 and 15 of 12
                    // gives 1.0.
                    val fraction = if (total <= 0) 0.0f else (paid.toFloat() / total).coerceIn(0.0f, 1.0f)
                    // The bar label is "Parcela de " followed by the installment amount as
                    // formatted by MoneyFormat.
                    Widgets.progressBar(fraction, "Parcela de " + MoneyFormat.format(debt.installmentAmount), null, 0L, 0L,
                        composer, 0, 28)
                }
            }

            else -> {
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Header row: icon, name and creditor on the left, remaining balance on the right.
                    val fill = androidx.compose.foundation.layout.c_2.a
                    // The header and footer rows share the space-between arrangement and vertical
                    // centering. Their first child therefore sits at the start and their last
                    // child at the end.
                    val spaceBetween = Arrangements.spaceBetween
                    val centerVertically = Alignments.centerVertically
                    val headerPolicy = RowPolicies.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54)
                    val headerKeyHash = composer.compoundKeyHash
                    val headerLocals = composer.currentLocalMap()
                    val headerModifier = ModifierMaterializer.materialize(composer, fill)
                    // One node factory serves all four nodes of this layout: the header row, the
                    // title row, the text column and the footer row.
                    val factory = NodeSetters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Each setter is read once into a local and reused for the title row, the text
                    // column and the footer row.
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    NodeUpdater.set(composer, setMeasurePolicy, headerPolicy)
                    val setLocalMap = NodeSetters.setLocalMap
                    NodeUpdater.set(composer, setLocalMap, headerLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
                        ComposeHelpers.applyCompositeKeyHash(headerKeyHash, composer, headerKeyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    NodeUpdater.set(composer, setModifier, headerModifier)
                    if (!(1.0f > 0.0)) {
                        Preconditions.fail("invalid weight; must be greater than zero")
                    }
                    // A weight of 1 with fill set makes the title row take the header width left
                    // after the balance is measured. This keeps the balance at the row's end.
                    val weight = LayoutWeightElement(1.0f, true)
                    // The spacing local is read inside its own replace group. That group is closed
                    // at once with end(false) because it emits no node.
                    composer.startReplaceGroup(-2121908136)
                    val spacing = composer.consume(SpacingLocals.localSpacing) as Spacing
                    composer.end(false)

                    // spacing.itemGap sets the space between the icon badge and the text column
                    // inside the title row.
                    val titlePolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(spacing.itemGap), centerVertically,
                        composer, 48)
                    val titleKeyHash = composer.compoundKeyHash
                    val titleLocals = composer.currentLocalMap()
                    // The title row's modifier is materialized from the weight element rather than
                    // the shared fill modifier, unlike the header and footer rows.
                    val titleModifier = ModifierMaterializer.materialize(composer, weight)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, setMeasurePolicy, titlePolicy)
                    NodeUpdater.set(composer, setLocalMap, titleLocals)
                    if (composer.inserting || composer.rememberedValue() != titleKeyHash) {
                        ComposeHelpers.applyCompositeKeyHash(titleKeyHash, composer, titleKeyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, setModifier, titleModifier)
                    // The icon badge is the first child of the title row and sits before the name
                    // column.
                    Widgets.iconBadge(DebtComposables.debtIcon(), null, 0L, 0L, 36, composer, 196656, 28)

                    // The column stacks the name above the optional creditor line, aligned to the
                    // start, with an empty modifier.
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentLocalMap()
                    val columnModifier = ModifierMaterializer.materialize(composer, ModifierBase.empty)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, setMeasurePolicy, columnPolicy)
                    NodeUpdater.set(composer, setLocalMap, columnLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        ComposeHelpers.applyCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, setModifier, columnModifier)
                    // The name, installment counts and creditor are read here. paid and total are
                    // reused by the footer text and the progress fraction.
                    val name = debt.name
                    val total = debt.totalInstallments
                    val paid = debt.paidInstallments
                    val creditor = debt.creditor
                    val typographyLocal = TypographyLocals.typography
                    val titleStyle = (composer.consume(typographyLocal) as TypographySet).titleStyle
                    val colorLocal = ColorLocals.colors
                    Texts.text(name, null, (composer.consume(colorLocal) as ColorSet).primaryText, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, titleStyle, composer, 0, 0, 65530)
                    // The creditor line has its own replace group, so the group exists whether or
                    // not the text appears. The text shows only when the creditor is not blank and
                    // differs from the debt name, so a debt named after its creditor shows just
                    // the name.
                    composer.startReplaceGroup(276724668)
                    if (!creditor.isBlank() && creditor != debt.name) {
                        val creditorText = debt.creditor
                        val captionStyle = (composer.consume(typographyLocal) as TypographySet).captionStyle
                        Texts.text(creditorText, null, (composer.consume(colorLocal) as ColorSet).secondaryText, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 65530)
                    }
                    // end(false) closes the creditor group. The two end(true) calls then close the
                    // text column and the title row, in that order.
                    composer.end(false)
                    composer.end(true)
                    composer.end(true)
                    // The balance is emitted after the title row closes, so it becomes the header
                    // row's second child and is placed at its end.
                    AmountViews.amountText(debt.remainingBalance, null,
                        (composer.consume(typographyLocal) as TypographySet).amountStyle, null, false, composer, 0, 26)
                    // Closes the header row. The footer row that follows is a sibling in the
                    // caller's column.
                    composer.end(true)

                    // Footer row: installment count and status badge.
                    val footerPolicy = RowPolicies.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54)
                    val footerKeyHash = composer.compoundKeyHash
                    val footerLocals = composer.currentLocalMap()
                    val footerModifier = ModifierMaterializer.materialize(composer, fill)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, setMeasurePolicy, footerPolicy)
                    NodeUpdater.set(composer, setLocalMap, footerLocals)
                    if (composer.inserting || composer.rememberedValue() != footerKeyHash) {
                        ComposeHelpers.applyCompositeKeyHash(footerKeyHash, composer, footerKeyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, setModifier, footerModifier)
                    // Example: paid 3 and total 12 give "3 de 12 parcelas". Unlike the compact
                    // layout, the creditor is not repeated here.
                    val installments = "$paid de $total parcelas"
                    val captionStyle = (composer.consume(typographyLocal) as TypographySet).captionStyle
                    Texts.text(installments, null, (composer.consume(colorLocal) as ColorSet).secondaryText, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 65530)
                    // Each badge status has its own replace group key, so a status change swaps
                    // the badge's group instead of updating it in place. A status other than
                    // SETTLED, OVERDUE or DUE_SOON gets an empty group and no badge.
                    when (debt.status) {
                        DebtStatus.SETTLED -> {
                            composer.startReplaceGroup(-1063363894)
                            Components.statusBadge("Quitada", null, BadgeTone.Success, null, composer, 390, 26)
                            composer.end(false)
                        }

                        DebtStatus.OVERDUE -> {
                            composer.startReplaceGroup(-1063360662)
                            Components.statusBadge("Atrasada", null, BadgeTone.Danger, null, composer, 390, 26)
                            composer.end(false)
                        }

                        DebtStatus.DUE_SOON -> {
                            composer.startReplaceGroup(-1063357398)
                            Components.statusBadge("Aten\u00e7\u00e3o", null, BadgeTone.Warning, null, composer, 390, 26)
                            composer.end(false)
                        }

                        else -> {
                            composer.startReplaceGroup(-1063354672)
                            composer.end(false)
                        }
                    }
                    // Closes the footer row. The progress bar below is emitted directly into the
                    // caller's column.
                    composer.end(true)

                    // The clamping matches the compact layout: a total of 0 or less gives 0, and
                    // paying more than the total caps the fraction at 1.
                    val fraction = if (total <= 0) 0.0f else (paid.toFloat() / total).coerceIn(0.0f, 1.0f)
                    Widgets.progressBar(fraction, "Parcela de " + MoneyFormat.format(debt.installmentAmount), null, 0L, 0L,
                        composer, 0, 28)
                }
            }
        }
    }
}
