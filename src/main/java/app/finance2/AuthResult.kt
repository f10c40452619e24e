/*
 * Sealed outcome of an auth call; Success carries no data.
 */
package app.finance2

/** Outcome of an auth call: [Success] or a [Failure] with the message to show. */
sealed interface AuthResult {
    data object Success : AuthResult
}
