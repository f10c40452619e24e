/*
 * Maps a CategoryEntity onto the eight placeholders of an insert into the categories table, in
 * column order. The entity arrives as Any and is cast, so passing any other type throws
 * ClassCastException.
 */
package app.database

import app.debt.model.CategoryEntity
import androidx.sqlite.SQLiteStatement
import androidx.room.EntityInsertAdapter

public class CategoryInsertAdapter : EntityInsertAdapter<Any>() {
  public override fun createQuery(): String =
      "INSERT INTO `categories` (`id`,`name`,`parentId`,`iconKey`,`colorHex`,`isIncome`,`isSystem`,`sortOrder`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

  public override fun bind(statement: SQLiteStatement, entity: Any) {
    val _value = entity as CategoryEntity
    // The SQL wraps this slot in nullif(?, 0), so an id of 0 stores NULL in the id column and any
    // other id is stored as given.
    statement.bindLong(1, _value.id)
    statement.bindText(2, _value.name)
    val _tmpParentId: Long? = _value.parentId
    if (_tmpParentId == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpParentId)
    }
    statement.bindText(4, _value.iconKey)
    statement.bindText(5, _value.colorHex)
    val _tmp: Int = if (_value.isIncome) 1 else 0
    statement.bindLong(6, _tmp.toLong())
    val _tmp_1: Int = if (_value.isSystem) 1 else 0
    statement.bindLong(7, _tmp_1.toLong())
    statement.bindLong(8, _value.sortOrder.toLong())
  }
}
