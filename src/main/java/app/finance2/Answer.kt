/*
 * AssistantResult variant holding reply text and an optional transcript, null by default.
 */
package app.finance2

data class Answer(val text: String, val transcript: String? = null) : AssistantResult
