/*
 * Adds the journey screen to a lazy list: a header item first, then the trail split into seasons.
 * Seventeen level steps and three plan items for the bank, debts and goal are joined and chunked
 * into blocks of five. Each block gets a season header and a trail item, both with keys derived
 * from the block index.
 */
package app.journey

import androidx.compose.foundation.lazy.LazyListScope
import app.assistant.conditionalAction
import app.theme.AppIcons as DebtIcons
import app.theme.AppIcons
import app.theme.AppIcons as CursorUtil

fun LazyListScope.JourneyScreenContent(
    bankLinked: Boolean,
    onBankClick: () -> Unit,
    debtsEnabled: Boolean,
    goalEnabled: Boolean,
    onAddDebtClick: () -> Unit,
    onAddDebtSecondary: () -> Unit,
    onAddGoalClick: () -> Unit,
    onAddGoalSecondary: () -> Unit,
) {
    item {
        JourneyHeaderItem.Content()
    }

    val planItems = listOf(
        PlanItem("Conectar banco", AppIcons.bank(), bankLinked, onBankClick),
        PlanItem(
            "Cadastrar dívidas",
            DebtIcons.debts(),
            debtsEnabled,
            conditionalAction(debtsEnabled, onAddDebtClick, onAddDebtSecondary),
        ),
        PlanItem(
            "Definir uma meta",
            CursorUtil.goal(),
            goalEnabled,
            conditionalAction(goalEnabled, onAddGoalClick, onAddGoalSecondary),
        ),
    )
    val levelItems = (4..20).map(::LevelStep)
    // The 20 items give four blocks; the three plan items land last, in indices 15 to 19, so only
    // the fourth season is unlocked.
    val trailSteps = (levelItems + planItems).chunked(5)

    trailSteps.forEachIndexed { index, block ->
        // A season without any plan item is shown as locked
        val seasonLocked = block.none { it is PlanItem }
        item(key = "season-$index") { SeasonHeaderItem.Content(index, seasonLocked) }
        item(key = "trail-$index") {
            JourneyBlockItem(0, block)
        }
    }
}
