/*
 * Puts ready-made view models into a fresh ViewModelStore, so a composable that looks one up by
 * its class gets these instances.
 */
package app.testing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** A store owner that already holds [viewModels] under their default keys, as hiltViewModel() looks them up. */
fun viewModelOwner(vararg viewModels: ViewModel): ViewModelStoreOwner {
    val owner = object : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }
    for (vm in viewModels) {
        // Indexing by class stores the factory's instance under that class's default key.
        ViewModelProvider(owner.viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = vm as T
        })[vm.javaClass]
    }
    return owner
}
