/*
 * Exception carrying a numeric code, optional message and detail; its own message stays null.
 */
package app.error

class ApiException(
    val code: Int,
    val errorMessage: String? = null,
    val detail: Int? = null,
) : Exception()
