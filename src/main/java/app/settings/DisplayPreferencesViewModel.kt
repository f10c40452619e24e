package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.finance2.Granularity
import app.prefs.PrivacyPrefs
import entitlements.EntitlementSyncDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Display settings (provider id 15): the Lumi mood computed for this month and the launcher icon
 * the user picked over it (empty when none was picked).
 */
class DisplayPreferencesViewModel(
    modeDispatcher: EntitlementSyncDispatcher,
    privacyPrefs: PrivacyPrefs,
) : ViewModel() {
    val mood: StateFlow<Granularity> = modeDispatcher.observeMode()
        .stateIn(viewModelScope, SharingStarted.Eagerly, Granularity.NORMAL)

    val iconOverride: StateFlow<String> = privacyPrefs.iconFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")
}
