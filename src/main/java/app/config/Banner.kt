package app.config

/** A banner of the app config, shown until the user dismisses it. */
data class Banner(
    val id: String,
    val title: String,
    val message: String,
    val imageUrl: String?,
    val ctaLabel: String?,
    val ctaUrl: String?,
)
