package plan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.compose.actions.ScreenContent
import app.parcel.GoalListViewModel
import app.theme.ArxTheme
import app.ui.ArxCard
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
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("Metas", style = MaterialTheme.typography.headlineSmall)
            OutlinedButton(onClick = onAdd) {
                Icon(Icons.Default.Add, null)
                Text("Novo", Modifier.padding(start = ArxTheme.spacing.xs))
            }
        }
        goals.forEach { item -> ArxCard(Modifier.clickable { onOpenGoal(item.goal.id) }) { ScreenContent(item.goal, 5)(null) } }
    }
}
