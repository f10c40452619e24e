// Stand-in for the push SDK the app calls as `push.PushSdk` (the shape of OneSignal 5's
// `OneSignal.Notifications.requestPermission(fallbackToSettings)`): no push SDK is used here.
// There is no push service: a permission request is only counted and answers "not granted".
package push

object PushSdk {
    val notifications = Notifications()

    class Notifications {
        /** How many times the app asked for the notification permission. */
        @Volatile
        var permissionRequests = 0
            private set

        // Never prompts and always answers false; OneSignal shows the system permission prompt.
        suspend fun requestPermission(fallbackToSettings: Boolean = false): Boolean {
            permissionRequests++
            return false
        }
    }
}
