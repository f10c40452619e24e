/*
 * A single method receives the running application instance to inject into.
 */
package app.injection

import com.landevan.financas.ArxApplication

/** Injects the members of [ArxApplication]; the application component implements it. */
interface ArxApplicationInjector {
    fun injectArxApplication(application: ArxApplication)
}
