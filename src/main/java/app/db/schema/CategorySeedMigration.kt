package app.db.schema

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.debt.model.CategoryEntity

/**
 * Seeds the default categories in a single pass, with every row inserted inside the same try
 * block.
 */
internal object CategorySeedMigration : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
        db.beginTransaction()
        try {
            defaultCategories().forEach { cat ->
                db.execSQL(
                    "INSERT INTO categories (name, parentId, iconKey, colorHex, isIncome, isSystem, sortOrder) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    arrayOf<Any?>(cat.name, cat.parentId, cat.iconKey, cat.colorHex, if (cat.isIncome) 1 else 0, if (cat.isSystem) 1 else 0, cat.sortOrder)
                )
            }
            // Reached only when every insert succeeded; a throwing insert skips this call and goes
            // straight to the finally block.
            db.setTransactionSuccessful()
        } finally {
            // Runs on both success and failure, so this call is never skipped when an insert
            // throws.
            db.endTransaction()
        }
    }
}

/**
 * The categories of a new database: the expense categories offered at onboarding, the system
 * category "Dívidas" that debts are filed under (it cannot be deleted), and the income ones.
 */
internal fun defaultCategories(): List<CategoryEntity> = listOf(
    "Moradia", "Alimentação", "Transporte", "Lazer", "Saúde", "Educação", "Assinaturas", "Outros",
).mapIndexed { i, name -> CategoryEntity(name = name, sortOrder = i) } + listOf(
    CategoryEntity(name = "Dívidas", isSystem = true, sortOrder = 8),
    CategoryEntity(name = "Salário", isIncome = true, sortOrder = 9),
    CategoryEntity(name = "Outras receitas", isIncome = true, sortOrder = 10),
)
