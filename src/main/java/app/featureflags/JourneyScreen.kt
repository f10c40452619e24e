/*
 * Collects the bank plan, the debts and the goals from three view models and passes derived flags
 * and route callbacks to JourneyScreenContent inside a scrolling list. Every navigation goes out
 * as a route string through onOpen, whose default does nothing.
 */
package app.featureflags

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.debt.DebtsViewModel
import app.journey.BankPlanViewModel
import app.journey.JourneyScreenContent
import app.parcel.GoalListViewModel
import app.theme.ArxTheme
import app.ui.ActionLambda

/**
 * "Sua jornada" (route screen 21): the trail whose plan steps are done by the stored data and the bank plan,
 * a bank counted by the plan, a debt and a goal. A done step opens its list; one still to do opens its form
 * or the bank connection.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JourneyScreen(
    onBack: () -> Unit,
    onOpen: (String) -> Unit = {},
    bankPlanViewModel: BankPlanViewModel = hiltViewModel(),
    debtsViewModel: DebtsViewModel = hiltViewModel(),
    goalsViewModel: GoalListViewModel = hiltViewModel(),
) {
    // The plan may be null before it loads; a null plan or a null bank count is read as 0, so the
    // bank shows as not linked.
    val plan by bankPlanViewModel.plan.collectAsStateWithLifecycle()
    // The debt step counts as done once the state holds at least one debt; the goal step works the
    // same way with the goal list.
    val debts by debtsViewModel.uiState.collectAsStateWithLifecycle()
    val goals by goalsViewModel.goals.collectAsStateWithLifecycle()
    // The Scaffold's inner padding is applied to the list, so the content starts below the top
    // bar.
    Scaffold(
        topBar = {
            TopAppBar(title = { Text("Jornada") }, navigationIcon = { IconButton(onClick = onBack) { ActionLambda.BACK_ICON.Content() } })
        },
    ) { inner ->
        LazyColumn(
            Modifier.fillMaxSize().padding(inner),
            contentPadding = PaddingValues(ArxTheme.spacing.screen),
            verticalArrangement = Arrangement.spacedBy(ArxTheme.spacing.md),
        ) {
            // The primary callbacks open the lists ("debts", "goals"), and the secondary ones open
            // the new-item forms ("debt/new", "goal/new").
            JourneyScreenContent(
                bankLinked = (plan?.banks ?: 0) > 0,
                onBankClick = { onOpen("bank/connect") },
                debtsEnabled = debts.debts.isNotEmpty(),
                goalEnabled = goals.isNotEmpty(),
                onAddDebtClick = { onOpen("debts") },
                onAddDebtSecondary = { onOpen("debt/new") },
                onAddGoalClick = { onOpen("goals") },
                onAddGoalSecondary = { onOpen("goal/new") },
            )
        }
    }
}
