/*
 * Turns each collected value into a snackbar or a call to onDone. Kind 0 treats values as
 * Message2Block and any other kind as app.transaction.TransactionsEvent. A value of the other type
 * throws ClassCastException at the cast.
 */
package app.debt

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

class MessageCollector(private val owner: SnackbarHostState, private val onDone: () -> Unit, private val kind: Int) : FlowCollector<Any> {

    override suspend fun emit(value : Any) {
        when (kind) {
            // showSnackbar suspends until the snackbar is dismissed, so the next value waits
            // behind it.
            0 -> when (val q = value as Message2Block) {
                is Message -> owner.showSnackbar(q.text)
                NoMessage -> onDone()
            }
            else -> when (val z = value as app.transaction.TransactionsEvent) {
                is app.transaction.Message -> owner.showSnackbar(z.text)
                app.transaction.NoMessage -> onDone()
            }
        }
    }
}
