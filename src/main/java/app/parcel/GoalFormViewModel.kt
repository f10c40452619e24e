package app.parcel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.finance.loader.GoalRepository
import app.finance2.Bill
import app.finance2.ContributionSource
import app.finance2.GoalRecord
import app.money.Money
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/** The new-goal form. */
class GoalFormViewModel(private val goalRepository: GoalRepository) : ViewModel() {
    private val messages = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val messageFlow: SharedFlow<String> = messages

    private val savedEvents = MutableSharedFlow<Long>(extraBufferCapacity = 1)

    /** The id of each goal saved; the screen closes on it. */
    val saved: SharedFlow<Long> = savedEvents

    /**
     * Creates the goal; amounts in cents. What is already saved goes in as a first contribution,
     * since a goal's saved amount is the sum of its contributions.
     */
    fun save(name: String, target: Long, saved: Long, monthly: Long) {
        viewModelScope.launch {
            if (name.isBlank()) {
                messages.tryEmit("Informe um nome")
                return@launch
            }
            if (target <= 0L) {
                messages.tryEmit("Informe o valor alvo")
                return@launch
            }
            val id = goalRepository.save(
                Bill(name = name.trim(), targetAmount = Money(target), monthlyContribution = monthly.takeIf { it > 0L }?.let(::Money), icon = "savings"),
            )
            if (saved > 0L) {
                goalRepository.addContribution(
                    GoalRecord(goalId = id, amount = Money(saved), date = goalRepository.clock.today(), origin = ContributionSource.ADJUSTMENT),
                )
            }
            messages.tryEmit("Meta criada")
            savedEvents.tryEmit(id)
        }
    }
}
