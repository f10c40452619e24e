/*
 * Holds a default lifecycle-owner factory that always throws IllegalStateException when invoked.
 */
package app.lifecycle

import androidx.lifecycle.LifecycleOwner

class LocalLifecycleOwnerMissing {
    companion object {
        val DEFAULT: () -> LifecycleOwner = {
            error("CompositionLocal LocalLifecycleOwner not present")
        }
    }
}
