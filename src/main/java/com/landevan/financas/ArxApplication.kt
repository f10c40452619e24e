/*
 * Owns the app-wide dependency component, injects itself when created, and gives WorkManager a
 * configuration built on the injected worker factory. It also starts two collectors that last as
 * long as the app. One keeps crash collection in line with the privacy preference; the other
 * schedules the notification check each time the database reports a change.
 */
package com.landevan.financas

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkerFactory
import app.injection.AppComponent
import app.injection.ArxApplicationInjector
import app.injection.CrashlyticsCollectionSetter
import app.notification.NotificationDependencies
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder
import diagnostics.CrashlyticsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The application: holds the one [AppComponent], injects itself from it, gives WorkManager the
 * app's worker factories and keeps Crashlytics' collection in step with the privacy setting.
 */
class ArxApplication : Application(), GeneratedComponentManagerHolder, Configuration.Provider {
    /**
     * The manager builds the component from the application context module and hands it out
     * through generatedComponent.
     */
    private val componentManager = ApplicationComponentManager { AppComponent(ApplicationContextModule(this)) }

    lateinit var crashReporter: CrashlyticsProvider
    lateinit var workerFactory: WorkerFactory

    /**
     * SupervisorJob keeps a failure in one collector from cancelling the other; nothing here
     * cancels the scope, so both keep running while the process lives.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Reads workerFactory, which is set only by the injection in onCreate; a read before then
     * throws for an uninitialised lateinit.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        (generatedComponent() as ArxApplicationInjector).injectArxApplication(this)
        // Injection has already run here, so both lateinit fields are set by the time the base
        // class's onCreate runs.
        super.onCreate()
        val component = generatedComponent() as AppComponent
        scope.launch {
            component.privacyPreferencesProvider.get().crashFlow.collect(CrashlyticsCollectionSetter(this@ArxApplication))
        }
        // The notification check runs 30 s after the data changes (and once for the data found at
        // start): Room's announcement of a change, as the insights read it.
        scope.launch {
            component.insightDatabaseHolderProvider.get().changes().collect { NotificationDependencies.schedule(this@ArxApplication) }
        }
    }
}
