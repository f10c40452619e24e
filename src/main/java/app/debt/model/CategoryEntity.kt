/*
 * Describes one category as an immutable value whose constructor defaults let callers pass only a
 * name.
 */
package app.debt.model

data class CategoryEntity(
    val id: Long = 0,
    val name: String,
    val parentId: Long? = null,
    val iconKey: String = "tag",
    val colorHex: String = "#607D8B",
    val isIncome: Boolean = false,
    val isSystem: Boolean = false,
    val sortOrder: Int = 0,
)
