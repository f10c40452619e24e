package app.cards

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.transformLatest

class CardsRefreshCoroutine(
    private val viewModel: CreditCardViewModel,
) {
    /**
     * Collects until cancelled, so this never returns while the organization flow stays open.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun run() {
        // Each emitted list goes to CardsCollector, which runs only for the latest organization's
        // completed load.
        viewModel.organizationContext.activeOrganizationId
            // Reloads the cards whenever the organization changes, dropping any load still running
            .transformLatest { organization ->
                emit(viewModel.creditCardRepository.getCompanyCards(organization))
            }
            .collect(CardsCollector(viewModel))
    }
}
