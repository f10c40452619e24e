/*
 * The connection states; an exhaustive when must cover all five.
 */
package app.finance2

enum class ConnectionStatus {
    PENDING, CONNECTED, LOGIN_ERROR, ERROR, DISCONNECTED,
}
