/*
 * Handles a broadcast that names a state and parses it into a Granularity, using NORMAL when the
 * name is missing or unknown. It then asks ComponentToggler to update the app's component states
 * through a ComponentHost built from the package manager and package name. Any failure is logged,
 * not rethrown.
 */
package com.landevan.financas.data.engagement

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.startup.ComponentToggler
import app.startup.MoodMapper
import launcher.ComponentHost
import app.finance2.Granularity

/**
 * Broadcast receiver that rotates the launcher icon to match the requested MascotState.
 * Unknown or missing states fall back to NORMAL.
 */
class LauncherIconReceiver : BroadcastReceiver() {

    /**
     * Kept in the companion so every receiver instance shares one toggler, which also serves as
     * the lock.
     */
    companion object {
        private val toggler = ComponentToggler()
    }

    override fun onReceive(context: Context, intent: Intent?) {
        android.util.Log.d("LauncherIconReceiver", "onReceive called, intent=$intent")
        
        // Intents with any other action are ignored.
        if (intent == null || intent.action != "com.landevan.financas.action.UPDATE_LAUNCHER_ICON") return

        val stateName = intent.getStringExtra("com.landevan.financas.extra.MASCOT_STATE")
        // For example, "FOO" makes valueOf throw, and getOrDefault turns that into NORMAL.
        val state = stateName?.let {
            runCatching { 
                // An unknown value falls back to NORMAL.
                Granularity.valueOf(it) 
            }.getOrDefault(Granularity.NORMAL)
        } ?: Granularity.NORMAL

        android.util.Log.d("LauncherIconReceiver", "Applying MascotState.$state")
        
        // Update component states directly
        synchronized(toggler) {
            try {
                val packageManager = context.packageManager
                val packageName = context.packageName
                // The alias is computed only for the log line that follows.
                val targetAlias = MoodMapper.mapType(state)
                android.util.Log.d("LauncherIconReceiver", "applyMascotState: state=$state, targetAlias=$targetAlias")
                // The returned Boolean chooses the log level: info when something changed, debug
                // otherwise.
                ComponentToggler.updateComponentStates(
                    toggler,
                    ComponentHost(packageManager, packageName),
                    state
                ).let { changed ->
                    if (changed) {
                        android.util.Log.i("LauncherIconReceiver", "Rotated launcher icon to match MascotState.$state")
                    } else {
                        android.util.Log.d("LauncherIconReceiver", "No change needed, already in state $state")
                    }
                }
            } catch (throwable: Throwable) {
                // Catching Throwable keeps a failed update from escaping onReceive.
                android.util.Log.e("LauncherIconReceiver", "Failed to rotate launcher icon for state $state", throwable)
            }
        }
    }
}
