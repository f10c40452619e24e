/*
 * Writes each emitted card list into the view model's cards state and only then clears loading, so
 * loading ends after the new list is set.
 */
package app.cards

import kotlinx.coroutines.flow.FlowCollector

/** Shows the loaded company cards and ends the loading state (CardsRefreshCoroutine). */
class CardsCollector(private val viewModel: CreditCardViewModel) : FlowCollector<List<CompanyCard>> {
    override suspend fun emit(value: List<CompanyCard>) {
        viewModel.cards.value = value
        viewModel.loading.value = false
    }
}
