/*
 * Pairs the session from before a change with the one after it.
 */
package app.session

data class StateTransition(val previous: Session, val current: Session)
