package app.db.schema

import G2.v_2
import Q2.a_2

/**
 * Seeds the default categories in a single pass, with every row inserted inside the same try
 * block.
 */
internal object CategorySeedMigration : v_2() {
    override fun a(db: a_2) {
        db.m()
        try {
            defaultCategories().forEach { cat ->
                db.H(
                    "INSERT INTO categories (name, parentId, iconKey, colorHex, isIncome, isSystem, sortOrder) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    arrayOf(cat.name, cat.parentId, cat.iconKey, cat.colorHex, if (cat.isIncome) 1 else 0, if (cat.isSystem) 1 else 0, cat.sortOrder)
                )
            }
            // Reached only when every insert succeeded; a throwing insert skips this call and goes
            // straight to the finally block.
            db.G()
        } finally {
            // Runs on both success and failure, so this call is never skipped when an insert
            // throws.
            db.P()
        }
    }
}
