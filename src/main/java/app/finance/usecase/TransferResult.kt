/*
 * Three failure cases that carry no ids, and Created, which holds both entry ids.
 */
package app.finance.usecase

/** Outcome of TransactionLookup.createTransferPair. */
sealed interface TransferResult {
    /**
     * Data objects: each is a single instance with a generated toString, so it can be matched by
     * type in a when.
     */
    data object InvalidAmount : TransferResult
    data object SameAccount : TransferResult
    data object AccountNotFound : TransferResult

    /** Both entries were stored: the outgoing one on the source account, the incoming one on the target. */
    data class Created(val outgoingId: Long, val incomingId: Long) : TransferResult
}
