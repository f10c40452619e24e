/*
 * Binds a CategoryEntity to an update that rewrites every categories column, matched on id.
 * Placeholder order follows the SET list, with the WHERE id as the ninth and last slot.
 */
package app.database

import app.debt.model.CategoryEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

public class CategoryUpdateAdapter : EntityDeleteOrUpdateAdapter<Any>() {
  public override fun createQuery(): String =
      "UPDATE `categories` SET `id` = ?,`name` = ?,`parentId` = ?,`iconKey` = ?,`colorHex` = ?,`isIncome` = ?,`isSystem` = ?,`sortOrder` = ? WHERE `id` = ?"

  public override fun bind(statement: SQLiteStatement, `value`: Any) {
    val _value = value as CategoryEntity
    val _tmp = _value.id
    // The same id fills SET slot 1 and WHERE slot 9, so the row is found by its current id and its
    // key stays unchanged.
    statement.bindLong(1, _tmp)
    statement.bindText(2, _value.name)
    val _tmpParentId: Long? = _value.parentId
    if (_tmpParentId == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpParentId)
    }
    statement.bindText(4, _value.iconKey)
    statement.bindText(5, _value.colorHex)
    val _tmp_1: Int = if (_value.isIncome) 1 else 0
    statement.bindLong(6, _tmp_1.toLong())
    val _tmp_2: Int = if (_value.isSystem) 1 else 0
    statement.bindLong(7, _tmp_2.toLong())
    statement.bindLong(8, _value.sortOrder.toLong())
    statement.bindLong(9, _tmp)
  }
}
