/*
 * Base activity that supplies Hilt's activity component and view-model factory. componentManager
 * creates the ActivityComponentManager lazily, and onCreate takes the SavedStateHandleHolder from
 * it that onDestroy later clears.
 */
package app.injection

import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.landevan.financas.MainActivity

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

abstract class ViewModelActivity : FragmentActivity(), GeneratedComponentManagerHolder {
    @JvmField
    var viewModelHolder: SavedStateHandleHolder? = null
    @JvmField
    val componentLock = Any()
    @Volatile
    @JvmField
    var componentManagerHolder: ActivityComponentManager? = null

    final override fun generatedComponent(): Any = componentManager().generatedComponent()

    override fun componentManager(): ActivityComponentManager {
        // The unlocked check skips the lock once the manager exists. The check inside the lock
        // stops two threads from each creating one.
        if (componentManagerHolder == null) synchronized(componentLock) {
            if (componentManagerHolder == null) componentManagerHolder = ActivityComponentManager(this)
        }
        return componentManagerHolder!!
    }

    /**
     * Hilt's factory gets the superclass factory as its fallback.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (application is GeneratedComponentManager<*>) {
            // The retained component manager keeps the holder across configuration changes.
            val holder = componentManager().savedStateHandleHolder
            viewModelHolder = holder
            // Hand the activity's creation extras to the retained holder on first creation only
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // The holder stays null when the application is not a GeneratedComponentManager, so
        // nothing is cleared.
        viewModelHolder?.clear()
    }

    @JvmField
    var injected: Boolean = false

    init {
        // The cast means every instance must be a MainActivity. The listener fires once a context
        // is available during creation.
        addOnContextAvailableListener(MainActivityCallback(this as MainActivity))
    }
}
