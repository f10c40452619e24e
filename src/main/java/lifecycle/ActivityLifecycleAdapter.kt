package lifecycle

import android.app.Activity

/**
 * [ActivityLifecycleCallbacks] base with empty bodies; subclasses override only the
 * callbacks they need.
 */
open class ActivityLifecycleAdapter : ActivityLifecycleCallbacks {
	override fun onActivityStarted(activity: Activity) = Unit

	/**
	 * Final, so subclasses cannot react to the stopped event.
	 */
	final override fun onActivityStopped(activity: Activity) = Unit
}
