/*
 * A sync outcome: never run, success, partial or failed.
 */
package app.finance2

enum class SyncResult {
    NEVER, SUCCESS, PARTIAL, FAILED,
}
