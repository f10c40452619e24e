package app.widget

import android.content.Context
import app.insight.InsightPreferences
import app.prefs.PrivacyPrefs
import com.landevan.financas.data.local.ArxDatabase
import settings.RemoteSettingsRepository

/**
 * What the home-screen widget ("Cofrinho") reads (SwitchingProvider binding 37): the data, the
 * hide-values choice, the WIDGET and DYNAMIC_WIDGET flags of the app config and the insight
 * preferences.
 */
class WidgetDependencies(
    val database: ArxDatabase,
    val privacyPrefs: PrivacyPrefs,
    val appConfig: RemoteSettingsRepository,
    val insightPreferences: InsightPreferences,
    val context: Context,
)
