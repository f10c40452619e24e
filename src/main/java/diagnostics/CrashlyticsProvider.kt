package diagnostics

/**
 * The crash reporter the DI provides (SwitchingProvider binding 35) to the root settings view model
 * and the application. No crash-reporting SDK is used here, so it reports nowhere.
 */
class CrashlyticsProvider
