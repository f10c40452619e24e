/*
 * Exposes the organizations, a loading flag, an error message and two more loading flags as
 * read-only state flows, and launches a one-shot organization refresh in the view model scope on
 * creation. The mutable flows stay public so the refresh coroutine can write to them directly.
 */
package app.cards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.BankApi
import runtime.AppRuntimeState as OrganizationContext
import com.landevan.financas.data.remote.dto.OrganizationDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class OrganizationViewModel(
    val api: BankApi,
    val organizationContext: OrganizationContext,
) : ViewModel() {
    val organizations = MutableStateFlow<List<OrganizationDto>>(emptyList())
    val organizationsState = organizations.asStateFlow()
    val loading = MutableStateFlow(true)
    val loadingState = loading.asStateFlow()
    /**
     * Null means no error; only a failed fetch sets a message.
     */
    val error = MutableStateFlow<String?>(null)
    val errorState = error.asStateFlow()
    val profileLoading = MutableStateFlow(false)
    val profileLoadingState = profileLoading.asStateFlow()
    val invoicesLoading = MutableStateFlow(false)
    val invoicesLoadingState = invoicesLoading.asStateFlow()

    init {
        viewModelScope.launch {
            OrganizationsRefreshCoroutine(this@OrganizationViewModel).run()
        }
    }
}
