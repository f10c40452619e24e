package app.finance2

/** An error with a message. */
data class Failure(val message: String) : AuthResult
