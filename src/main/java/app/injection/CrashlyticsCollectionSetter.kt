package app.injection

import com.landevan.financas.ArxApplication
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Aplica ao Crashlytics o consentimento de coleta recebido, a cada mudança do valor.
 */
class CrashlyticsCollectionSetter(
    private val application: ArxApplication,
) : suspend (Boolean) -> Unit {
    /**
     * Runs on every emitted value, so the last consent received is the one Crashlytics keeps; the
     * flag is never cached here.
     */
    override suspend fun invoke(enabled: Boolean) {
        // Falha se o crashReporter ainda não foi inicializado.
        application.crashReporter
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
    }
}
