/*
 * A session with an id, a private token and a mutable keep-signed-in flag.
 */
package app.session

class Session(val id: String, private val token: String, var keepSignedIn: Boolean)
