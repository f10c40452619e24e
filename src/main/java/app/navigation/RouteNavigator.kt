/*
 * Wraps a NavController in a one-argument callback whose action is fixed by kind. Each call casts
 * its argument to the type that kind expects, so a wrong type throws ClassCastException. Kind 0
 * only sets options on a NavOptionsBuilder, and the rest navigate.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import model.FeedbackType
import app.routing.navigateTo

// kind selects which navigation action this instance performs
class RouteNavigator(val navController: NavController, val kind: Int) : (Any?) -> Unit {
    constructor(owner: AnimatedContentScope, navController: NavController, kind: Int) : this(navController, kind)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val options = value as NavOptionsBuilder
                // Pops back to the graph's start destination and saves the popped entries' state,
                // which restoreState then brings back instead of stacking new copies.
                options.popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                options.launchSingleTop = true
                options.restoreState = true
            }
            1 -> {
                val destination = value as Destination
                navigateTo(navController, destination)
            }
            2, 6, 7 -> {
                val route = value as String
                // Only these kinds swallow failures from navigate, so an unknown route does
                // nothing here.
                runCatching { navController.navigate(route) }
            }
            // With value 42L the route is account/42, and a null value yields account/null.
            3 -> navController.navigate("account/${value as Long?}")
            4 -> navController.navigate("card/${value as Long?}")
            5 -> {
                val plan = value as String
                navController.navigate("billing/" + plan)
            }
            8 -> {
                val id = value as String
                AssistantState.selectedId.value = id
                navController.navigate("assistant")
            }
            9 -> {
                val type = value as FeedbackType
                navController.navigate("feedback/" + type.name.lowercase())
            }
            10 -> navController.navigate("debt/${value as Long?}")
            11 -> navController.navigate("goal/${value as Long?}")
            else -> {
                val route = value as String
                navController.navigate(route)
            }
        }
    }
}
