package app.injection

import android.os.Bundle

import androidx.lifecycle.e0_2

import com.landevan.financas.MainActivity

import java.util.Objects

abstract class ViewModelActivity : Z1.p_2(), za.b_2 {
    @JvmField
    var viewModelHolder: n.X_2? = null
    @JvmField
    val componentLock = Any()
    @Volatile
    @JvmField
    var componentManagerHolder: xa.b_2? = null

    final override fun b(): Any = componentManager().b()

    fun componentManager(): xa.b_2 {
        // Double-checked locking: the volatile field makes the unlocked read see a fully built
        // manager, and the lock keeps concurrent callers from creating two.
        if (componentManagerHolder == null) synchronized(componentLock) {
            if (componentManagerHolder == null) componentManagerHolder = xa.b_2(this, 0)
        }
        return componentManagerHolder!!
    }

    final override fun c(): e0_2 {
        val e0 = super.c()
        val entryPoint = g8.d_2.s(this, wa.a_2::class.java) as ActivityComponentImpl
        return wa.f_2(
            entryPoint.createClassNameMap(),
            Objects.requireNonNull(e0),
            i3.e_2(13, entryPoint.appComponent, entryPoint.activityComponent)
        )
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (application is za.b_2) {
            val viewModelComponent = componentManager().d as xa.b_2
            val factory = wa.c_2(viewModelComponent.d as Z1.p_2, 1)
            val vmProvider = g0.i_2(
                viewModelComponent.b.f(),
                factory,
                viewModelComponent.b.d()
            )
            val key = xa.d_2::class.qualifiedName ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key must match the provider's default key format so the same retained holder is
            // returned across configuration changes.
            val holder = (vmProvider.m("androidx.lifecycle.ViewModelProvider.DefaultKey:$key", xa.d_2::class) as xa.d_2).c
            viewModelHolder = holder
            // Hand the activity's creation extras to the retained holder on first creation only
            if (holder.b == null) {
                // Only set when empty, so a recreated activity keeps the extras stored at first
                // creation.
                holder.b = d()
            }
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Clears the extras reference so the retained holder does not keep this destroyed
        // activity's data.
        viewModelHolder?.b = null
    }

    @JvmField
    var injected: Boolean = false

    init {
        // Runs during construction, before onCreate, so the callback is registered for the first
        // lifecycle event; assumes this is always a MainActivity.
        l(MainActivityCallback(this as MainActivity))
    }
}
