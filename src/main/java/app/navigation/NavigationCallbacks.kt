/*
 * Provides callback objects that wrap a NavController and an integer kind. When invoked, each one
 * navigates to a route chosen by kind or pops the back stack. Screens receive them as plain () ->
 * Unit callbacks, so the kind is fixed when the callback is created. Each class sends any kind it
 * does not list to its else branch. The file also holds the type aliases and an object that reads
 * the pending insight.
 */
package app.navigation

import androidx.navigation.NavController

/**
 * The route callbacks that ComposableRouteContent and the tab bodies hand to their screens (lambda
 * classes of the compiled code that stand in no file); kind picks the action.
 */
class NavAction(private val navController: NavController, private val kind: Int) : () -> Unit {
    /**
     * Only 11, 12, 13 and 15 navigate; every other kind, 14 included, pops the back stack.
     */
    override fun invoke() {
        when (kind) {
            // The accounts screen: "Nova conta", "Conectar banco" and a new card.
            11 -> navController.navigate("account/new")
            12 -> navController.navigate("bank/connect")
            13 -> navController.navigate("card/new")
            // The account screen's "Conhecer planos".
            15 -> navController.navigate("plans")
            else -> navController.popBackStack()
        }
    }
}

/** The back and close callbacks of the route screens: every kind goes back. */
class TransactionRepository(private val navController: NavController, private val kind: Int) : () -> Unit {
    /**
     * The kind is stored but not read, so every instance pops the back stack.
     */
    override fun invoke() {
        navController.popBackStack()
    }
}

/** The home tab's callbacks: the assistant (18), the journey (22) and the bank connection (23). */
class RouteAction(private val navController: NavController, private val kind: Int) : () -> Unit {
    /**
     * Only 18 and 22 are checked; every other kind navigates to bank/connect.
     */
    override fun invoke() {
        navController.navigate(
            when (kind) {
                18 -> "assistant"
                22 -> "journey"
                else -> "bank/connect"
            }
        )
    }
}

/** The other tabs' add buttons: a transaction (2, 12), the plans (19), a debt (20) and a goal (21). */
class ScreenAction(private val navController: NavController, private val kind: Int) : () -> Unit {
    /**
     * Kinds 2 and 12 share a route. Anything other than 2, 12, 19 or 20, including 21, opens
     * goal/new.
     */
    override fun invoke() {
        navController.navigate(
            when (kind) {
                2, 12 -> "tx/new/expense"
                19 -> "plans"
                20 -> "debt/new"
                else -> "goal/new"
            }
        )
    }
}

/** The callbacks with an argument are RouteNavigator's. */
typealias NavCallback = RouteNavigator
typealias RouteArgAction = RouteNavigator

/** A tab of the bottom bar. */
typealias Destination = TopLevelDestination

/** The insight the assistant is asked about: the one a deep link or an insight hands on. */
object AssistantState {
    /**
     * The getter reads DeepLinks.pendingInsight on each access, so callers always see the current
     * value rather than one captured when the object was created.
     */
    val selectedId get() = DeepLinks.pendingInsight
}
