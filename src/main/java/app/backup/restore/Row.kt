/*
 * Holds one transaction line, with its amount in integer cents.
 */
package app.backup.restore

data class Row(
    val date: String, val type: String, val description: String,
    val category: String, val account: String, val amountCents: Long, val source: String,
)
