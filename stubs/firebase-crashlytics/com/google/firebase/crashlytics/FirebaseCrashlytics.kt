// Stand-in for Firebase Crashlytics, which the app calls as `FirebaseCrashlytics.getInstance()`: no crash
// reports are sent anywhere. It only keeps the collection switch the app sets from its privacy setting.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    /** Whether the app currently allows crash reports to be collected. */
    @Volatile
    var isCrashlyticsCollectionEnabled = true
        private set

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        // Held in memory only; real Crashlytics persists this choice across app restarts.
        isCrashlyticsCollectionEnabled = enabled
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
