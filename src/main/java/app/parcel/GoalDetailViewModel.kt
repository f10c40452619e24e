package app.parcel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.finance.loader.GoalRepository
import app.finance2.GoalRecord
import app.money.Money
import app.usecase.GoalProgressUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** A goal's detail (route "goal/{goalId}"): its history, deposits, withdrawals and delete. */
class GoalDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val goalRepository: GoalRepository,
    progressUseCase: GoalProgressUseCase,
) : ViewModel() {
    /** A missing or non-numeric "goalId" becomes 0, which matches no goal. */
    val goalId: Long = savedStateHandle.get<Any>("goalId")?.toString()?.toLongOrNull() ?: 0L

    val uiState: StateFlow<GoalDetailUi> = progressUseCase.observeGoal(goalId)
        .map { p -> if (p == null) GoalDetailUi() else GoalDetailUi(p.goal, p.contributions.sortedByDescending { it.date }, p.progress, p.forecast) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), GoalDetailUi())

    private val messages = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val messageFlow: SharedFlow<String> = messages

    /** Puts [amount] cents into the goal. */
    fun deposit(amount: Long) = contribute(amount, "Valor guardado")

    /** Takes [amount] cents out of the goal. */
    fun withdraw(amount: Long) = contribute(-amount, "Valor retirado")

    private fun contribute(cents: Long, done: String) {
        viewModelScope.launch {
            if (cents == 0L) {
                messages.tryEmit("Informe um valor")
                return@launch
            }
            goalRepository.addContribution(GoalRecord(goalId = goalId, amount = Money(cents), date = goalRepository.clock.today()))
            messages.tryEmit(done)
        }
    }

    fun delete(onDeleted: () -> Unit) {
        viewModelScope.launch {
            goalRepository.delete(goalId)
            messages.tryEmit("Meta excluída")
            onDeleted()
        }
    }
}
