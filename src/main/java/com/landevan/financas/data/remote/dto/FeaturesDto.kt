/*
 * Serializable holder of feature on/off flags, with one nullable Boolean per feature.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Every flag defaults to null, so a flag missing from the decoded payload stays null rather than
 * becoming false.
 */
@Serializable
data class FeaturesDto(
    val lumiEnabled: Boolean? = null,
    val bankSyncEnabled: Boolean? = null,
    val newHomeEnabled: Boolean? = null,
    val pdfExportEnabled: Boolean? = null,
    val widgetEnabled: Boolean? = null,
    val insightsEnabled: Boolean? = null,
    val smartNotificationsEnabled: Boolean? = null,
    val lumiInsightsEnabled: Boolean? = null,
    val monthlySummaryEnabled: Boolean? = null,
    val dynamicWidgetEnabled: Boolean? = null,
    val adsEnabled: Boolean? = null,
)
