/*
 * One constant per switchable feature; AppConfig.flags keys its on/off values by these constants.
 */
package app.config

/** Features the backend's app config can turn on or off (GET app/config, "features"). */
enum class AppFeature {
    LUMI, BANK_SYNC, NEW_HOME, PDF_EXPORT, WIDGET, INSIGHTS, SMART_NOTIFICATIONS, LUMI_INSIGHTS,
    MONTHLY_SUMMARY, DYNAMIC_WIDGET, ADS,
}
