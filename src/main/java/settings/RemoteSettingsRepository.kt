package settings

import app.config.AppConfig
import app.config.AppFeature
import app.remote.BankApi
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.landevan.financas.data.remote.dto.AppConfigDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/**
 * The backend's app config (GET app/config): feature flags, maintenance and banners. The last
 * answer is kept in the DataStore as its JSON, so it holds across starts and offline;
 * [AppConfig.DEFAULT] stands until the backend has answered once.
 */
class RemoteSettingsRepository(
    private val api: BankApi,
    private val dataStore: DataStore<Preferences>,
    private val json: Json,
) {
    fun observe(): Flow<AppConfig> = dataStore.data.map { prefs ->
        // A stored answer that no longer decodes counts as none.
        prefs[CONFIG_KEY]?.let { runCatching { json.decodeFromString<AppConfigDto>(it).toAppConfig() }.getOrNull() }
            ?: AppConfig.DEFAULT
    }.distinctUntilChanged()

    /** A flag missing from the config reads as off. */
    fun isEnabled(feature: AppFeature): Flow<Boolean> = observe().map { it.flags[feature] ?: false }

    /** Fetches the config and keeps it; false when the backend could not be reached. */
    suspend fun refresh(): Boolean = runCatching {
        val dto = api.getAppConfig("personal")
        dataStore.edit { it[CONFIG_KEY] = json.encodeToString(AppConfigDto.serializer(), dto) }
    }.isSuccess

    private companion object {
        val CONFIG_KEY = stringPreferencesKey("remote_app_config")
    }
}
