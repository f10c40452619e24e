package more

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.more.MoreMenuScreen
import app.more.PlanCacheViewModel

/** The "Mais" tab (NavComposables kind 6): the menu, whose items hand their route to onOpen. The NavHost already pads the tab. */
@Composable
fun TabMoreRoute(
    onOpen: (String) -> Unit,
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: PlanCacheViewModel = hiltViewModel(),
) {
    MoreMenuScreen(onOpen, modifier, PaddingValues(), viewModel)
}
