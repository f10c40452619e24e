/*
 * A Message2Block variant carrying the text of one snackbar message.
 */
package app.debt

data class Message(val text : String) : Message2Block
