/*
 * Event that carries a single text message for the transactions screen.
 */
package app.transaction

data class Message(
    val text: String
) : TransactionsEvent
