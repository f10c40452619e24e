package runtime

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the running app shared by the repositories and view models (SwitchingProvider binding
 * 15): the organization whose data is shown, null for the user's own data.
 */
class AppRuntimeState {
    val activeOrganizationId: MutableStateFlow<String?> = MutableStateFlow(null)
}
