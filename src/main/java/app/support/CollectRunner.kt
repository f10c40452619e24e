/*
 * Runs an input session for its owner and request; it never returns normally.
 */
package app.support

import app.input.InputSessions

class CollectRunner(private val scope: SessionOwner, private val body: SessionRequest) {
    suspend fun run(): Nothing = InputSessions.runSession(scope, body)
}
