/*
 * Pairs a log level with its message text and gives the pair value semantics, so equality and
 * hashing both use level and entry.
 */
package app.log

class LogEvent(val level: LogLevel, val entry: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogEvent) return false

        if(level != other.level) return false
        if(entry != other.entry) return false

        return true
    }

    override fun hashCode(): Int {
        var result = level.hashCode()
        // A multiplier of 31 keeps equal events hashing equally.
        result = 31 * result + entry.hashCode()
        return result
    }

    override fun toString(): String {
        return "OneSignalLogEvent(level=$level, entry=$entry)"
    }
}
