package lifecycle

import android.app.Activity

/**
 * [ActivityCallbacks] base with empty bodies; subclasses override only the
 * callbacks they need.
 */
open class ActivityLifecycleAdapter : ActivityCallbacks {
	override fun onActivityEvent(activity: Activity) = Unit

	/**
	 * Final, so subclasses cannot react to the stopped event.
	 */
	final override fun onActivityStopped(activity: Activity) = Unit
}
