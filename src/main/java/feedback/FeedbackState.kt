/*
 * Form snapshot the view model publishes and the sheet renders.
 */
package feedback

import model.FeedbackType
import model.SendOutcome

data class State(
    val type: FeedbackType,
    val message: String,
    val includeTechnical: Boolean,
    val sending: Boolean,
    val outcome: SendOutcome?,
)
