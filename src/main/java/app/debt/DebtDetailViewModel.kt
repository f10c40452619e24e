/*
 * Exposes one debt's details as a StateFlow and runs the delete and pay actions for that debt. The
 * debt id comes from saved state and feeds the repository queries. The top-level action functions
 * read the id, the repositories and the message flow back through internal members.
 */
package app.debt

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.finance.loader.AccountRepository
import app.finance.loader.DebtRepository
import app.payment.DebtPaymentService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DebtDetailViewModel(
    savedStateHandle : SavedStateHandle,
    internal val debtRepository : DebtRepository,
    accountRepository : AccountRepository,
    internal val paymentService : DebtPaymentService,
) : ViewModel() {
    /**
     * A missing or non-numeric "debtId" argument falls back to 0, e.g. "abc" gives 0L.
     */
    internal val debtId = savedStateHandle.get<String>("debtId").orEmpty().toLongOrNull() ?: 0L

    /**
     * Starts from an empty state and emits a real state only once all three sources have emitted.
     * Upstream collection stays alive for 5 seconds after the last subscriber leaves.
     */
    val uiState : StateFlow<DebtDetailUiState> =
        combine(
            debtRepository.observeDebt(debtId),
            debtRepository.observeInstallments(debtId),
            accountRepository.observeAccounts(includeArchived = false),
            ::DebtDetailUiState,
        )
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), DebtDetailUiState(null, emptyList(), emptyList()))

    /**
     * The extra buffer lets tryEmit succeed without suspending while up to four messages wait for
     * slow collectors. With no collector, emitted messages are not kept.
     */
    internal val messages = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val messageFlow : SharedFlow<String> = messages

    /**
     * Launched in viewModelScope, so the work is cancelled when the ViewModel is cleared.
     */
    fun deleteDebt(onDeleted: () -> Unit) {
        viewModelScope.launch {
            deleteDebtAction(this@DebtDetailViewModel, onDeleted)
        }
    }

    fun payInstallment(accountId : Long?, installmentId : Long) {
        viewModelScope.launch {
            payInstallmentAction(this@DebtDetailViewModel, accountId, installmentId)
        }
    }
}
