package app.parcel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usecase.GoalProgress
import app.usecase.GoalProgressUseCase
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The goals tab: every goal with its progress. */
class GoalListViewModel(progressUseCase: GoalProgressUseCase) : ViewModel() {
    val goals: StateFlow<List<GoalProgress>> = progressUseCase.observeGoals()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
}
