/*
 * AssistantResult variant that carries only a reason string.
 */
package app.finance2

data class Unavailable(val reason: String) : AssistantResult
