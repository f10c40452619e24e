/*
 * Converts a serialized remote configuration into the app's AppConfig object. Every top-level
 * field has a default, so a payload without features, maintenance or banners still decodes.
 * toAppConfig then fills each unsent feature flag from AppConfig.DEFAULT, turns the maintenance
 * fields into a mode, and copies the banners field by field.
 */
package com.landevan.financas.data.remote.dto

import app.config.AppConfig
import app.config.AppFeature
import app.config.Banner
import app.config.MaintenanceMode
import kotlinx.serialization.Serializable

@Serializable
data class AppConfigDto(
    val features: FeaturesDto = FeaturesDto(),
    val maintenance: MaintenanceDto = MaintenanceDto(),
    val banners: List<BannerDto> = emptyList(),
) {
    fun toAppConfig(): AppConfig {
        // Flags not sent by the server fall back to the default configuration.
        val defaults = AppConfig.DEFAULT.flags
        // Each of the eleven listed features takes the server value when it is non-null; otherwise
        // getValue reads the default and throws if DEFAULT has no entry for that key.
        val flags = mapOf(
            AppFeature.LUMI to (features.lumiEnabled ?: defaults.getValue(AppFeature.LUMI)),
            AppFeature.BANK_SYNC to (features.bankSyncEnabled ?: defaults.getValue(AppFeature.BANK_SYNC)),
            AppFeature.NEW_HOME to (features.newHomeEnabled ?: defaults.getValue(AppFeature.NEW_HOME)),
            AppFeature.PDF_EXPORT to (features.pdfExportEnabled ?: defaults.getValue(AppFeature.PDF_EXPORT)),
            AppFeature.WIDGET to (features.widgetEnabled ?: defaults.getValue(AppFeature.WIDGET)),
            AppFeature.INSIGHTS to (features.insightsEnabled ?: defaults.getValue(AppFeature.INSIGHTS)),
            AppFeature.SMART_NOTIFICATIONS to (features.smartNotificationsEnabled ?: defaults.getValue(AppFeature.SMART_NOTIFICATIONS)),
            AppFeature.LUMI_INSIGHTS to (features.lumiInsightsEnabled ?: defaults.getValue(AppFeature.LUMI_INSIGHTS)),
            AppFeature.MONTHLY_SUMMARY to (features.monthlySummaryEnabled ?: defaults.getValue(AppFeature.MONTHLY_SUMMARY)),
            AppFeature.DYNAMIC_WIDGET to (features.dynamicWidgetEnabled ?: defaults.getValue(AppFeature.DYNAMIC_WIDGET)),
            AppFeature.ADS to (features.adsEnabled ?: defaults.getValue(AppFeature.ADS)),
        )

        // Only an enabled value of exactly true starts maintenance, so null and false both give
        // NONE. Mode text ignores case and outer spaces, so " full " gives FULL, and any other or
        // missing mode gives ONLINE_FEATURES_ONLY.
        val mode = when {
            maintenance.enabled != true -> MaintenanceMode.NONE
            maintenance.mode?.trim()?.uppercase() == "FULL" -> MaintenanceMode.FULL
            maintenance.mode?.trim()?.uppercase() == "NONE" -> MaintenanceMode.NONE
            else -> MaintenanceMode.ONLINE_FEATURES_ONLY
        }

        // A null maintenance message becomes an empty string.
        return AppConfig(
            flags = flags,
            maintenanceMode = mode,
            maintenanceMessage = maintenance.message.orEmpty(),
            banners = banners.map {
                // Banners keep server order and are copied one to one, without filtering.
                Banner(
                    id = it.id,
                    title = it.title,
                    message = it.message,
                    imageUrl = it.imageUrl,
                    ctaLabel = it.ctaLabel,
                    ctaUrl = it.ctaUrl,
                )
            },
        )
    }
}
