package app.download

/**
 * Preferências do auto-update:
 *
 *  - `ignored_version_code`: último versionCode ignorado.
 *  - `ignored_version_code_at`: instante em que esse versionCode foi ignorado.
 *  - `notified_update_version_code`: último versionCode já notificado ao
 *    usuário.
 */
class UpdatePreferences(private val dataStore: Q1.i_2<U1.b_2>) {

    /**
     * Returns 0 when the key was never written, so 0 also means nothing was ignored.
     */
    suspend fun getIgnoredVersionCodeAt(): Long =
        tc.Y_2.n(dataStore.data).c(ignoredVersionCodeAtKey) ?: 0L

    /**
     * A stored code of 0 cannot be told apart from an absent key.
     */
    suspend fun getIgnoredVersionCode(): Int =
        tc.Y_2.n(dataStore.data).c(ignoredVersionCodeKey) ?: 0

    /**
     * Each getter reads a single snapshot of the store instead of observing later changes.
     */
    suspend fun getNotifiedVersionCode(): Int =
        tc.Y_2.n(dataStore.data).c(notifiedVersionCodeKey) ?: 0

    companion object {
        private val ignoredVersionCodeKey: U1.g_2<Int> = U1.g_2("ignored_version_code")
        private val ignoredVersionCodeAtKey: U1.g_2<Long> = U1.g_2("ignored_version_code_at")
        private val notifiedVersionCodeKey: U1.g_2<Int> = U1.g_2("notified_update_version_code")
    }
}
