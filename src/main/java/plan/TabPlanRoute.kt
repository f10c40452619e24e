package plan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.getValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.compose.actions.ScreenContent
import app.parcel.GoalListViewModel
import app.ui.ArxCard
import app.components.TabHeader
import components.ScreenContainer

/**
 * The goals tab (NavComposables kind 5; the route file calls it TabPlanRoute): "Novo" ([onAdd])
 * and the goal cards of ScreenContent kind 5, each opening its goal ([onOpenGoal]).
 */
@Composable
fun TabPlanRoute(
    onAdd: () -> Unit,
    onOpenGoal: (Long) -> Unit,
    modifier: Modifier = Modifier,
    navController: NavController? = null,
    viewModel: GoalListViewModel = hiltViewModel(),
) {
    val goals by viewModel.goals.collectAsStateWithLifecycle()
    ScreenContainer(PaddingValues()) {
        TabHeader("Metas", "Novo", onAdd)
        goals.forEach { item -> ArxCard(Modifier.clickable { onOpenGoal(item.goal.id) }) { ScreenContent(item.goal, 5)(null) } }
    }
}
