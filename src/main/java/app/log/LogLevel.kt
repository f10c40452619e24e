/*
 * Declares log levels in ascending verbosity; fromName matches a name ignoring case and returns
 * null for null or unknown names.
 */
package app.log

import java.util.Locale

enum class LogLevel {
    NONE,
    FATAL,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    VERBOSE
    ;

    companion object {
        fun fromName(name: String?): LogLevel? {
            return try {
                valueOf(name?.uppercase(Locale.ROOT) ?: return null)
            } catch (ex: IllegalArgumentException) {
                return null
            }
        }
    }
}
