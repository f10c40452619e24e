/*
 * Declares one suspending call that assembles the ChatContext the assistant works from.
 */
package app.context

import app.finance2.ChatContext

/** Gathers the numbers the assistant answers from. */
interface ChatContextBuilder {
    suspend fun build(): ChatContext
}
