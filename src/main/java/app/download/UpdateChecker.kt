package app.download

/**
 * Decides from the published update info and the stored notification state
 * which update, if any, is offered.
 */
class UpdateChecker(
    private val repository: UpdateRepository,
    private val prefs: UpdatePreferences
) {
    /**
     * * Below the minimum version code, or `mandatory` with a newer `versionCode` → [MandatoryUpdate].
     * * `versionCode` not newer than this build → [NoUpdate].
     * * A version other than the one stored in [UpdatePreferences] → [OptionalUpdate].
     * * The stored version, noted less than 24 hours before [nowMs] → [NoUpdate],
     *   otherwise [OptionalUpdate].
     *
     * A failed fetch yields [NoUpdate].
     *
     * @param nowMs current time in milliseconds.
     */
    suspend fun checkUpdate(nowMs: Long): UpdateState {
        val info = repository.fetchUpdateInfo().getOrNull() ?: return NoUpdate
        // The minimum version check comes first, so a forced update is offered even when the user
        // ignored it.
        if (CURRENT_VERSION_CODE < info.minimumVersionCode ||
            (info.mandatory && info.versionCode > CURRENT_VERSION_CODE)) return MandatoryUpdate(info)
        if (info.versionCode <= CURRENT_VERSION_CODE) return NoUpdate
        // A version other than the one noted is always offered, whatever the stored time.
        if (prefs.getIgnoredVersionCode() != info.versionCode) return OptionalUpdate(info)
        val elapsed = nowMs - prefs.getIgnoredVersionCodeAt()
        // A negative elapsed time, as after a clock change, also re-offers the update; 0 to
        // 86,400,000 ms suppresses it.
        return if (elapsed !in 0..CHECK_INTERVAL_MILLIS) OptionalUpdate(info) else NoUpdate
    }

    private companion object {
        /** Version code of this build. */
        const val CURRENT_VERSION_CODE = 44
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms.
         */
        const val CHECK_INTERVAL_MILLIS: Long = 24L * 60L * 60L * 1000
    }
}
