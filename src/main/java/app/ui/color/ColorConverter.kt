package app.ui.color

/**
 * Stand-in for Compose's `Color(argb: Long)` as WidgetColors calls it from Java: the packed ARGB
 * value, which ColorPair turns into its colours.
 */
object ColorConverter {
    @JvmStatic
    fun fromLong(argb: Long): Long = argb
}
