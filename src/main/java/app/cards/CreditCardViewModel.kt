/*
 * Holds the company card list and a loading flag as read-only state flows, and starts the card
 * refresh in the view model scope on creation, so it is cancelled when the view model is cleared.
 */
package app.cards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.finance2.CreditCardRepository
import runtime.AppRuntimeState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CreditCardViewModel(
    val creditCardRepository: CreditCardRepository,
    val organizationContext: AppRuntimeState,
) : ViewModel() {
    val cards = MutableStateFlow<List<CompanyCard>>(emptyList())
    val cardsState = cards.asStateFlow()
    /**
     * Starts true, so loading shows before the first cards arrive.
     */
    val loading = MutableStateFlow(true)
    val loadingState = loading.asStateFlow()

    init {
        viewModelScope.launch {
            CardsRefreshCoroutine(this@CreditCardViewModel).run()
        }
    }
}
