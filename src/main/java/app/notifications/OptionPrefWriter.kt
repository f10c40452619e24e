/*
 * Saves the chosen insight frequency by passing a SetDisplayModeWrite transform to the DataStore
 * edit of the view model's preferences.
 */
package app.notifications

import androidx.datastore.preferences.core.edit
import app.finance.InsightSensitivity
import app.insight.SetDisplayModeWrite

/** Persiste a frequência de insights escolhida. */
internal class OptionPrefWriter(
    private val viewModel: PreferencesViewModel,
    private val option: InsightSensitivity,
) {
    suspend fun write() {
        viewModel.preferences.dataStore.edit(SetDisplayModeWrite(option, null))
    }
}
