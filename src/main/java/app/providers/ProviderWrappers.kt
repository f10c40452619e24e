package app.providers

import app.injection.AppComponent
import app.injection.SwitchingProvider
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/** Singleton bindings of the application component: one cached SwitchingProvider per id. */
object ProviderWrappers {
    @JvmStatic
    fun <T : Any> create(component: AppComponent, id: Int): Provider<T> = DoubleCheck.provider<T>(SwitchingProvider(component, id))
}
