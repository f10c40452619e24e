/*
 * Builds the layers under the theme and the pieces of the main scaffold. MainNavigationScreen
 * starts loading the stored session and nests UpdateContent inside UpdateGate. AppBottomBar,
 * AppFloatingButton and QuickActionsSheet draw only on top-level tabs and hand routes to the
 * NavHostController. AppNavHost registers the tab bodies, then each string of the private routes
 * list under its list index, then the backup screen. All navigation goes through the one
 * controller that AccountScreen creates and passes down, so every route string used here must
 * match a route registered in AppNavHost.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.confirmemail.ui.OnboardingViewModel
import app.finance2.SessionState
import app.navigation.ComposableRouteContent
import app.navigation.RouteAction
import app.navigation.RouteArgAction
import app.navigation.ScreenAction
import app.navigation.TopLevelDestination
import app.navigation.UpdateContent
import app.routing.navigateTo
import app.navigation.UpdateGate
import app.download.UpdateViewModel
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.fillMaxSize
import app.settings.SettingsViewModel
import backupui.BackupScreen
import goals.TabGoalsRoute
import home.TabHomeRoute
import kotlinx.coroutines.CoroutineScope
import more.TabMoreRoute
import plan.TabPlanRoute
import reports.TabReportsRoute
import section.TabSectionRoute

/**
 * The root layers under the theme: the update layer (UpdateGate) over UpdateContent's outermost
 * branch (4), which wraps the offline banner, the maintenance gate and the auth switch that ends in
 * the main scaffold. A stored session shows the spinner until its user is loaded (auth/me), which
 * starts here.
 */
@Composable
fun MainNavigationScreen(
    rootViewModel: SettingsViewModel,
    scope: CoroutineScope,
    viewModel: OnboardingViewModel,
    rootState: State<String>,
    showDialog: MutableState<Boolean>,
    pendingValue: MutableState<Any?>,
    userState: State<SessionState>,
    updateViewModel: UpdateViewModel = hiltViewModel(),
) {
    // Keyed on the view model instance, so the session load runs once per instance and is not
    // repeated on recomposition.
    LaunchedEffect(viewModel) { viewModel.auth.loadSession() }
    UpdateGate(Modifier.fillMaxSize(), updateViewModel) {
        // UpdateContent is built again on each recomposition of the gate's content and then drawn
        // through Content().
        UpdateContent(viewModel, scope, rootViewModel, userState, showDialog, pendingValue, rootState, 4).Content()
    }
}

/** The tabs; nested screens hide the bar. A tab click goes through [navigateTo]. */
@Composable
fun AppBottomBar(destination: NavDestination?, navController: NavHostController, isTopLevel: Boolean) {
    // The early return leaves the Scaffold's bottom bar slot empty on nested screens.
    if (!isTopLevel) return
    NavigationBar {
        // Selection checks the whole hierarchy of the current destination, so a destination nested
        // under a tab's route still highlights that tab. A null destination selects no tab.
        TopLevelDestination.entries.forEach { tab ->
            NavigationBarItem(
                selected = destination?.hierarchy?.any { it.route == tab.route } == true,
                onClick = { navigateTo(navController, tab) },
                icon = { Icon(tab.icon, null) },
                label = { Text(tab.label) },
            )
        }
    }
}

/** On the tabs, opens the quick actions. */
@Composable
fun AppFloatingButton(
    isTopLevel: Boolean,
    route: String?,
    profileName: String,
    fabExpanded: MutableState<Boolean>,
    navController: NavHostController,
    showQuickActions: MutableState<Boolean>,
) {
    // Off the tabs nothing is drawn. The button only sets the flag that AccountScreen watches to
    // show QuickActionsSheet.
    if (!isTopLevel) return
    FloatingActionButton(onClick = { showQuickActions.value = true }) {
        Icon(Icons.Filled.Add, "Adicionar")
    }
}

/** The quick actions of the floating button, with the routes the assistant's actions also open. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuickActionsSheet(onDismiss: () -> Unit, onSelect: (String) -> Unit) {
    // Dismissing the sheet calls onDismiss. Picking an item calls onSelect with its route, and the
    // caller then closes the sheet.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // Each pair is a label and a route. The tx/new routes fill the mode argument of
        // tx/new/{mode} in the graph, and debt/new matches its own registered route.
        listOf(
            "Despesa" to "tx/new/expense",
            "Receita" to "tx/new/income",
            "Transferência" to "tx/new/transfer",
            "Dívida" to "debt/new",
        ).forEach { (label, route) ->
            ListItem(headlineContent = { Text(label) }, modifier = Modifier.clickable { onSelect(route) })
        }
    }
}

/** The routes of ComposableRouteContent, by its index (survey A §J7). */
private val routes = listOf(
    "tx/new/{mode}", "debt/new", "about", "company-cards", "goal/{goalId}", "accounts", "account", "plans",
    "billing/{plan}", "assistant", "privacy", "account/new", "account/{accountId}", "card/new", "card/{cardId}",
    "appearance", "goal/new", "insights", "insights/{id}", "debt/{debtId}", "intelligence", "journey", "security",
    "notifications", "categories", "help", "feedback/{type}", "bank/connect",
)

/**
 * The navigation graph: the tab bodies (the form of NavComposables, kinds 0-6: kinds 1 and 2, the
 * transactions, share one route off the bar) and the routes of ComposableRouteContent.
 */
@Composable
fun AppNavHost(
    navController: NavHostController,
    profileName: String,
    userPlan: String,
    onSaveProfileName: (String) -> Unit,
    padding: PaddingValues,
) {
    // The Scaffold's inner padding goes on the NavHost itself, so every screen sits clear of the
    // bottom bar.
    NavHost(navController, startDestination = TopLevelDestination.HOME.route, modifier = Modifier.padding(padding)) {
        composable(TopLevelDestination.HOME.route) {
            TabHomeRoute(RouteAction(navController, 18), RouteAction(navController, 22), RouteAction(navController, 23))
        }
        composable("transactions") { TabSectionRoute(ScreenAction(navController, 2), navController = navController) }
        composable(TopLevelDestination.REPORTS.route) { TabReportsRoute(ScreenAction(navController, 19), navController) }
        composable(TopLevelDestination.DEBTS.route) {
            TabGoalsRoute(ScreenAction(navController, 20), RouteArgAction(navController, 10), navController = navController)
        }
        composable(TopLevelDestination.GOALS.route) {
            TabPlanRoute(ScreenAction(navController, 21), RouteArgAction(navController, 11), navController = navController)
        }
        composable(TopLevelDestination.MORE.route) { TabMoreRoute(RouteArgAction(navController, 12), navController = navController) }
        // A route's position in the list is the index that ComposableRouteContent receives, so
        // inserting or reordering entries changes which content each route shows. The content is
        // given the composable's scope and back stack entry.
        routes.forEachIndexed { index, route ->
            composable(route) { entry -> ComposableRouteContent(navController, index)(this, entry) }
        }
        // The route table holds no index for the backup screen (DispatchLambda.java kind 5 composes it).
        composable("backup") { BackupScreen(onBack = { navController.popBackStack() }) }
    }
}
