/*
 * Carries one attachment as a base64 string plus its MIME type.
 */
package app.finance2

data class AiAttachment(
    val base64: String,
    val mime: String,
)
