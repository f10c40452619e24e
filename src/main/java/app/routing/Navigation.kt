package app.routing

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.navOptions
import app.navigation.Destination

/**
 * Pops back to the graph's start destination and saves that back stack. launchSingleTop avoids a
 * duplicate copy of the destination, and restoreState brings back its saved stack when a tab is
 * reselected.
 */
fun navigateTo(navController: NavController, destination: Destination) {
    navController.navigate(destination.route, navOptions {
        popUpTo(navController.graph.findStartDestination().id) {
            saveState = true
        }
        launchSingleTop = true
        restoreState = true
    })
}
