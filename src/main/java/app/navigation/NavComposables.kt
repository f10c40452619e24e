/*
 * Selects, by kind, one tab-level composable to call and hands it route-bound callbacks plus
 * navController. Each branch builds its callbacks through rememberAction, so a RouteAction,
 * ScreenAction or RouteArgAction object is created once and then reused across calls until
 * composer.i(route) reports true.
 */
package app.navigation

import E.g0_2
import Y.k
import Y.p_2
import goals.TabGoalsRoute
import home.TabHomeRoute
import more.TabMoreRoute
import plan.TabPlanRoute
import reports.TabReportsRoute
import section.TabSectionRoute
import x2.B_2

/**
 * route is captured by every callback object and navController is forwarded to every tab
 * composable; kind is read on every call to f.
 */
class NavComposables(
    @JvmField val route: B_2,
    @JvmField val navController: g0_2,
    @JvmField val kind: Int,
) : fc.g_2 {

    override fun f(scope: Any?, entry: Any?, composerArg: Any?, changed: Any?): Any? {
        val composer = composerArg as p_2
        // Kinds 0 to 5 map to fixed tabs; any other value, such as 7 or -1, falls to the else
        // branch and TabMoreRoute.
        when (kind) {
            0 -> {
                // Each rememberAction call here sits between V with its own constant and p(false),
                // so new callbacks should follow the same pairing with a distinct constant.
                composer.V(-2080951041)
                // Home receives six RouteAction objects built with codes 18 to 23, in the
                // parameter order shown.
                val push = rememberAction(composer, composer.i(route)) { RouteAction(route, 18) } as fc.a_2
                composer.p(false)
                composer.V(-2080948654)
                val switchTab = rememberAction(composer, composer.i(route)) { RouteAction(route, 19) } as fc.a_2
                composer.p(false)
                composer.V(-2080946593)
                val openNotifications = rememberAction(composer, composer.i(route)) { RouteAction(route, 20) } as fc.a_2
                composer.p(false)
                composer.V(-2080944206)
                val openSearch = rememberAction(composer, composer.i(route)) { RouteAction(route, 21) } as fc.a_2
                composer.p(false)
                composer.V(-2080942090)
                val openHowItWorks = rememberAction(composer, composer.i(route)) { RouteAction(route, 22) } as fc.a_2
                composer.p(false)
                composer.V(-2080939921)
                val openSetup = rememberAction(composer, composer.i(route)) { RouteAction(route, 23) } as fc.a_2
                composer.p(false)
                TabHomeRoute(
                    push,
                    switchTab,
                    openNotifications,
                    openSearch,
                    openHowItWorks,
                    openSetup,
                    null,
                    navController,
                    null,
                    composer,
                    0,
                )
            }
            // Kinds 1 and 2 call the same TabSectionRoute and differ only in the ScreenAction
            // code, 2 here and 12 below.
            1 -> {
                composer.V(-2080933320)
                val openNotifications = rememberAction(composer, composer.i(route)) { ScreenAction(route, 2) } as fc.a_2
                composer.p(false)
                TabSectionRoute(openNotifications, null, navController, null, composer, 0)
            }
            2 -> {
                composer.V(-2080927912)
                val openNotifications = rememberAction(composer, composer.i(route)) { ScreenAction(route, 12) } as fc.a_2
                composer.p(false)
                TabSectionRoute(openNotifications, null, navController, null, composer, 0)
            }
            3 -> {
                composer.V(-2080922612)
                val openNotifications = rememberAction(composer, composer.i(route)) { ScreenAction(route, 19) } as fc.a_2
                composer.p(false)
                TabReportsRoute(openNotifications, navController, composer, 0)
            }
            4 -> {
                composer.V(-2080917102)
                val openAdvisor = rememberAction(composer, composer.i(route)) { ScreenAction(route, 20) } as fc.a_2
                composer.p(false)
                composer.V(-2080915080)
                // RouteArgAction results are cast to fc.c_2 rather than fc.a_2; a result that does
                // not implement that type makes the cast throw ClassCastException.
                val openGoal = rememberAction(composer, composer.i(route)) { RouteArgAction(route, 10) } as fc.c_2
                composer.p(false)
                TabGoalsRoute(openAdvisor, openGoal, null, navController, null, composer, 0)
            }
            5 -> {
                composer.V(-2080907982)
                val openAdvisor = rememberAction(composer, composer.i(route)) { ScreenAction(route, 21) } as fc.a_2
                composer.p(false)
                composer.V(-2080905960)
                val pushInvest = rememberAction(composer, composer.i(route)) { RouteArgAction(route, 11) } as fc.c_2
                composer.p(false)
                TabPlanRoute(openAdvisor, pushInvest, null, navController, null, composer, 0)
            }
            else -> {
                composer.V(-2080899562)
                val push = rememberAction(composer, composer.i(route)) { RouteArgAction(route, 12) } as fc.c_2
                composer.p(false)
                TabMoreRoute(push, null, navController, null, composer, 0)
            }
        }
        return Unit
    }

    // Returns the composer's cached value, creating and storing a new one when
    // the key changed or nothing is cached yet.
    private inline fun rememberAction(composer: p_2, changed: Boolean, create: () -> Any): Any? {
        var value = composer.I()
        // The sentinel is compared by identity; when changed is false and a value is cached,
        // create is not run, so the callback keeps the route it captured first.
        if (changed || value === k.a) {
            value = create()
            // The value is stored so the next call returns this instance instead of allocating
            // again.
            composer.g0(value)
        }
        return value
    }
}
