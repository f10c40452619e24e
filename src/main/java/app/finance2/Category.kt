package app.finance2

/**
 * A transaction category; parentId is null for a top-level category.
 */
data class Category(
    val id: Long,
    val name: String,
    val parentId: Long?,
    val iconKey: String,
    val colorHex: String,
    val isIncome: Boolean,
    val isSystem: Boolean,
    val sortOrder: Int,
) {
    /** The flag the category screens read as hidden: the category is shown with the "Receita" badge. */
    val hidden: Boolean get() = isIncome
}
