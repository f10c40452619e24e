/*
 * Holds the parsed backend config: one on/off flag per feature, the maintenance mode with its
 * message, and the banners.
 */
package app.config

/** The app config the backend sends (GET app/config), as the app uses it. */
data class AppConfig(
    val flags: Map<AppFeature, Boolean>,
    val maintenanceMode: MaintenanceMode,
    val maintenanceMessage: String,
    val banners: List<Banner>,
) {
    /**
     * For example, DEFAULT maps BANK_SYNC to true and ADS to false, because only ADS fails the it
     * != AppFeature.ADS test.
     */
    companion object {
        /** Used until the backend has answered once: every feature on but ads, no maintenance. */
        val DEFAULT = AppConfig(
            flags = AppFeature.entries.associateWith { it != AppFeature.ADS },
            maintenanceMode = MaintenanceMode.NONE,
            maintenanceMessage = "",
            banners = emptyList(),
        )
    }
}
