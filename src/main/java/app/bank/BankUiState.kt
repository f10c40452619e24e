/*
 * Immutable snapshot of the bank screen: loading and token-request flags, connections, connect
 * token, disconnected institutions and current plan.
 */
package app.bank

import app.provider.model.ProviderConnection
import com.landevan.financas.data.remote.dto.BankPlanDto

data class BankUiState(
    val isLoading: Boolean,
    val requestingToken: Boolean,
    val connections: List<ProviderConnection>,
    val connectToken: String?,
    val updatingAccess: Boolean,
    val disconnectedInstitutions: List<String>,
    val plan: BankPlanDto,
)
