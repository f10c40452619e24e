package app.transaction

/** What the transaction form tells its screen: a message to show, or that it is done. */
sealed interface TransactionsEvent

/** The transaction was saved: the screen closes. */
data object NoMessage : TransactionsEvent
