package launcher

import android.content.ComponentName
import android.content.pm.PackageManager

/** The app's own components as ComponentToggler switches them (states as PackageManager numbers them). */
class ComponentHost(@JvmField val packageManager: PackageManager, @JvmField val packageName: String) {
    fun setComponentState(state: Int, className: String) {
        packageManager.setComponentEnabledSetting(ComponentName(packageName, className), state, PackageManager.DONT_KILL_APP)
    }
}
