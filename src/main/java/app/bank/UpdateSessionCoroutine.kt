/*
 * Passes the connection id to updateSession on the DataStore, with no access check.
 */
package app.bank

internal class UpdateSessionCoroutine(
    private val viewModel: BankViewModel,
    private val connectionId: String,
) {
    suspend operator fun invoke() {
        viewModel.dataStore.updateSession(connectionId)
    }
}
