/*
 * Sets up the root composables of the app. ThemedContent reads the stored theme mode and passes
 * both view models and a few remembered holders down to MainNavigationScreen inside ArxTheme.
 * AccountScreen owns the nav controller and wires the bottom bar, floating button, nav host and
 * quick-actions sheet around it. It also reports each route change to its view model, follows
 * pending deep-link routes once the graph exists, and asks for the notification permission
 * whenever the view model's flag turns true. Most state goes down as State or MutableState
 * objects, so the children read and write it without recomposing this level.
 */
@file:JvmName("DashboardKt")

package app.ui2

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.navigation.DeepLinks as NavigationEvents
import app.navigation.TopLevelDestination
import app.confirmemail.ui.OnboardingViewModel
import app.settings.SettingsViewModel as RootViewModel
import app.theme.ArxTheme

@Composable
fun ThemedContent(
    viewModel: OnboardingViewModel = hiltViewModel(),
    rootViewModel: RootViewModel = hiltViewModel()
) {
    // The theme mode is unwrapped with by, so a change to it recomposes ThemedContent and picks
    // the theme again.
    val uiState by rootViewModel.themeMode.collectAsStateWithLifecycle()
    // Both are kept as State objects, not unwrapped, so their values are read only where the
    // screens below use them.
    val userState = viewModel.uiState.collectAsStateWithLifecycle()
    val rootState = rootViewModel.profileName.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // Remembered here, above the whole navigation tree, so the dialog flag and its pending value
    // outlast recompositions of the screens that set them.
    val showDialog = remember { mutableStateOf(false) }
    val pendingValue = remember { mutableStateOf<Any?>(null) }
    // "light" and "dark" force the theme, and any other stored value follows the system setting.
    val prefMode = if (uiState == "light") false else (if (uiState == "dark") true else isSystemInDarkTheme())

    ArxTheme.ArxThemeContent(darkTheme = prefMode) {
        MainNavigationScreen(rootViewModel, scope, viewModel, rootState, showDialog, pendingValue, userState)
    }
}

@Composable
fun AccountScreen(
    profileName: String,
    userPlan: String,
    onSaveProfileName: (String) -> Unit,
    viewModel: RootViewModel = hiltViewModel()
) {
    val navController = rememberNavController()
    // Reading the back stack entry as state recomposes this screen on every navigation, which
    // refreshes destination, route and isTopLevel together.
    val backStackEntry = navController.currentBackStackEntryAsState().value
    val destination = backStackEntry?.destination
    val route = destination?.route
    // The bottom bar and floating button use this flag to tell top-level routes apart from nested
    // screens. A null route, before the first destination is set, counts as not top-level.
    val isTopLevel = TopLevelDestination.entries.any { it.route == route }

    // Restarts on each route change and also runs for the first value, so the view model hears
    // every route in order, a null route included.
    LaunchedEffect(route) {
        viewModel.onRouteChanged(route)
    }

    val pendingRoute = NavigationEvents.pendingRoute.collectAsStateWithLifecycle()
    // Keyed on the pending route value, so the same route emitted again in a row does not navigate
    // a second time. It waits for the NavHost's graph (no route yet before it is set) and skips the
    // route already shown, as after the activity is recreated.
    LaunchedEffect(pendingRoute.value, route == null) {
        pendingRoute.value?.takeIf { route != null && it != route }?.let { navController.navigate(it) }
    }

    // Plain remember: the sheet closes if the activity is recreated, while fabExpanded below is
    // saved and survives recreation.
    val showQuickActions = remember { mutableStateOf(false) }
    val fabExpanded = rememberSaveable { mutableStateOf(false) }
    val shouldRequestPermission by viewModel.permissionState.collectAsStateWithLifecycle()
    // The launcher has to be registered during composition, before the effect below can launch it.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        viewModel.onPermissionResult(granted)
    }
    // Runs when the flag turns true. The launcher result goes back to the view model through
    // onPermissionResult.
    LaunchedEffect(shouldRequestPermission) {
        if (shouldRequestPermission) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    Scaffold(
        bottomBar = { AppBottomBar(destination, navController, isTopLevel) },
        floatingActionButton = {
            AppFloatingButton(isTopLevel, route, profileName, fabExpanded, navController, showQuickActions)
        },
        content = { padding -> AppNavHost(navController, profileName, userPlan, onSaveProfileName, padding) }
    )

    // Picking an action closes the sheet first and then navigates, so the sheet does not stay open
    // over the new route.
    if (showQuickActions.value) {
        QuickActionsSheet(
            onDismiss = { showQuickActions.value = false },
            onSelect = { selectedRoute ->
                showQuickActions.value = false
                navController.navigate(selectedRoute)
            }
        )
    }
}


