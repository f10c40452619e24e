package app.tracking

/**
 * Keeps the id of the signed-in user for diagnostics. The build has no crash or analytics SDK to
 * hand it to, so it is only held here.
 */
object UserIdRecorder {
    @Volatile
    var userId: String? = null
        private set

    fun record(id: String) {
        userId = id
    }
}
