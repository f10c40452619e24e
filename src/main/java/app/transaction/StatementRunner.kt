/*
 * Uses one class to hold several unrelated operations, and the integer given at construction picks
 * which one runs on each call. Each database case prepares its SQL on the given connection and
 * closes the statement in a finally block, even if stepping throws. Query cases read the first
 * row, or every row. The delete cases step once and return Unit. The non-database cases cast the
 * argument and work on it directly.
 */
package app.transaction

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.debt.model.CategoryEntity
import kotlinx.serialization.json.JsonBuilder
import java.time.LocalDate

/**
 * Function object that runs one of several small operations, chosen by [`$id`]:
 * the epoch-day key of a dated map entry, a Json builder setting, hex formatting
 * of a byte, and the database statements below.
 */
class StatementRunner(val `$id`: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (`$id`) {
    0 -> {
        // A non-Map.Entry argument or a non-LocalDate key fails the cast with an exception.
        val entry = p1 as Map.Entry<*, *>
        (entry.key as LocalDate).toEpochDay()
    }
    1 -> {
        val obj = p1 as JsonBuilder
        // With this set, JSON fields that have no matching property are skipped instead of failing
        // the decode.
        obj.ignoreUnknownKeys = true
        Unit
    }
    2 -> {
        val b = p1 as Byte
        // Masking with 0xFF turns the signed byte into 0..255, so -1 becomes 255 and prints "ff"
        // rather than "ffffffff". 10 prints "0a".
        java.lang.String.format("%02x", (b.toInt() and 0xFF))
    }
    3 -> {
        val _connection = p1 as SQLiteConnection
        // COALESCE turns the NULL sum of an empty match into 0, and the step check also falls back
        // to 0.
        val _stmt = _connection.prepare("SELECT COALESCE(SUM(currentBalanceCents), 0) FROM accounts WHERE archived = 0")
        try {
            if (_stmt.step()) _stmt.getLong(0) else 0L
        } finally {
            _stmt.close()
        }
    }
    4 -> {
        val _connection = p1 as SQLiteConnection
        // Orders categories by sortOrder, and names break ties with case ignored, so "apple" and
        // "Apple" sort together.
        val _stmt = _connection.prepare("SELECT * FROM categories ORDER BY sortOrder, name COLLATE NOCASE")
        try {
            // Columns are looked up by name once, before the loop, and a missing column throws.
            val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfParentId = getColumnIndexOrThrow(_stmt, "parentId")
            val _columnIndexOfIconKey = getColumnIndexOrThrow(_stmt, "iconKey")
            val _columnIndexOfColorHex = getColumnIndexOrThrow(_stmt, "colorHex")
            val _columnIndexOfIsIncome = getColumnIndexOrThrow(_stmt, "isIncome")
            val _columnIndexOfIsSystem = getColumnIndexOrThrow(_stmt, "isSystem")
            val _columnIndexOfSortOrder = getColumnIndexOrThrow(_stmt, "sortOrder")
            val _result = mutableListOf<CategoryEntity>()
            while (_stmt.step()) {
                // A NULL parentId stays null, and the integer flags become true for any non-zero
                // value.
                val _item: CategoryEntity = CategoryEntity(_stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfName), if (_stmt.isNull(_columnIndexOfParentId)) null else _stmt.getLong(_columnIndexOfParentId), _stmt.getText(_columnIndexOfIconKey), _stmt.getText(_columnIndexOfColorHex), _stmt.getLong(_columnIndexOfIsIncome).toInt() != 0, _stmt.getLong(_columnIndexOfIsSystem).toInt() != 0, _stmt.getLong(_columnIndexOfSortOrder).toInt())
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }
    5 -> {
        val _connection = p1 as SQLiteConnection
        val _stmt = _connection.prepare("DELETE FROM chat_messages")
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
        Unit
    }
    6 -> {
        val _connection = p1 as SQLiteConnection
        val _stmt = _connection.prepare("DELETE FROM goals")
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
        Unit
    }
    7 -> {
        val _connection = p1 as SQLiteConnection
        // Adds the demo-row counts of eight tables. UNION ALL keeps equal counts: with 3 demo
        // accounts and 3 demo goals, UNION would merge the two 3s and lose one.
        val _stmt = _connection.prepare("""
        SELECT COALESCE(SUM(c), 0) FROM (
            SELECT COUNT(*) c FROM accounts WHERE isDemo = 1
            UNION ALL SELECT COUNT(*) FROM transactions WHERE isDemo = 1
            UNION ALL SELECT COUNT(*) FROM debts WHERE isDemo = 1
            UNION ALL SELECT COUNT(*) FROM debt_installments WHERE isDemo = 1
            UNION ALL SELECT COUNT(*) FROM goals WHERE isDemo = 1
            UNION ALL SELECT COUNT(*) FROM credit_cards WHERE isDemo = 1
            UNION ALL SELECT COUNT(*) FROM invoices WHERE isDemo = 1
            UNION ALL SELECT COUNT(*) FROM planned_expenses WHERE isDemo = 1
        )
        """)
        try {
            // The long sum is narrowed to Int.
            if (_stmt.step()) _stmt.getLong(0).toInt() else 0
        } finally {
            _stmt.close()
        }
    }
    8 -> {
        val _connection = p1 as SQLiteConnection
        val _stmt = _connection.prepare("DELETE FROM credit_cards")
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
        Unit
    }
    9 -> {
        val _connection = p1 as SQLiteConnection
        val _stmt = _connection.prepare("DELETE FROM planned_expenses")
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
        Unit
    }
    10 -> {
        val _connection = p1 as SQLiteConnection
        // Removes reconciliations whose transaction will be deleted by case 12. This has to run
        // before case 12, because afterwards the subquery finds no such transactions.
        val _stmt = _connection.prepare("""
        DELETE FROM reconciliations
        WHERE transactionId IN (SELECT id FROM transactions WHERE source != 'OPEN_FINANCE')
        """)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
        Unit
    }
    11 -> {
        val _connection = p1 as SQLiteConnection
        val _stmt = _connection.prepare("DELETE FROM goal_contributions")
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
        Unit
    }
    12 -> {
        val _connection = p1 as SQLiteConnection
        // Keeps OPEN_FINANCE rows, and under SQL's NULL comparison a NULL source matches neither
        // side, so those rows are kept too.
        val _stmt = _connection.prepare("DELETE FROM transactions WHERE source != 'OPEN_FINANCE'")
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
        Unit
    }
    13 -> {
        val _connection = p1 as SQLiteConnection
        val _stmt = _connection.prepare("DELETE FROM invoices")
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
        Unit
    }
    14 -> {
        val _connection = p1 as SQLiteConnection
        val _stmt = _connection.prepare("DELETE FROM debts")
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
        Unit
    }
    15 -> {
        val _connection = p1 as SQLiteConnection
        // Only accounts without a bank connection are removed.
        val _stmt = _connection.prepare("DELETE FROM accounts WHERE bankConnectionId IS NULL")
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
        Unit
    }
    else -> {
        // Any id outside 0..15 falls here and clears debt_installments.
        val _connection = p1 as SQLiteConnection
        val _stmt = _connection.prepare("DELETE FROM debt_installments")
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
        Unit
    }
}
}
