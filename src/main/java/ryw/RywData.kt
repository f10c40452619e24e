/*
 * Pairs a rywToken string with a rywDelay Long that may be null.
 */
package ryw

data class RywData(
    val rywToken: String,
    val rywDelay: Long?
)
