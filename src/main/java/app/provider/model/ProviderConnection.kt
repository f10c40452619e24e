/*
 * Provider connection record where every field except id may be null.
 */
package app.provider.model

import java.time.Instant

data class ProviderConnection(
    val id: String,
    val institutionName: String?,
    val status: String?,
    val lastUpdatedAt: Instant?,
)
