package app.parcel

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.RoomDatabase
import com.landevan.financas.data.local.ArxDatabase
import java.io.File
import java.io.IOException

/**
 * Prepares a restored database file (checked, migrated by Room, without Room's identity table) before
 * it replaces the app's database.
 */
object DatabaseSwapper {
    /**
     * Checks a candidate database before it is used: read-only, its version must be the backup's,
     * and SQLite's integrity and foreign-key checks must pass.
     */
    @JvmStatic
    fun rejectAttachedSidecars(file: File, currentVersion: Int) {
        // Flag 1 is SQLiteDatabase.OPEN_READONLY, so a rejected backup is checked without
        // being written to.
        SQLiteDatabase.openDatabase(file.path, null, 1).use { database ->
            if (database.version != currentVersion) {
                // Validation failures throw IllegalArgumentException rather than IOException,
                // so a caller catching only IOException will not handle them.
                throw IllegalArgumentException("versão do banco difere do backup")
            }
            // A healthy database makes integrity_check return "ok" as its first row. No row or
            // any other text rejects the backup.
            database.rawQuery("PRAGMA integrity_check", null).use { cursor ->
                if (!cursor.moveToFirst() || cursor.getString(0) != "ok") {
                    throw IllegalArgumentException("backup corrompido")
                }
            }
            // foreign_key_check returns one row per violation, so any row at all rejects the
            // backup.
            database.rawQuery("PRAGMA foreign_key_check", null).use { cursor ->
                if (cursor.moveToFirst()) {
                    throw IllegalArgumentException("backup contém referências inválidas")
                }
            }
        }
    }

    @JvmStatic
    fun checkpointDatabase(context: Context, file: File) {
        val builder = Room.databaseBuilder(context, ArxDatabase::class.java, file.absolutePath)
        builder.addMigrations(*ArxDatabase.MIGRATIONS)
        // With a TRUNCATE journal, committed data stays in the main database file rather than
        // in a separate write-ahead log.
        builder.setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
        val database = builder.build()
        // The database is closed even when the call inside throws.
        try {
            database.openHelper.writableDatabase
        } finally {
            database.close()
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun restoreDatabaseBackup(context: Context, file: File, currentVersion: Int) {
        rejectAttachedSidecars(file, currentVersion)
        checkpointDatabase(context, file)
        // 0 is SQLiteDatabase.OPEN_READWRITE. The drop runs only after every check has passed
        // and after the first open through the builder, and it is followed by another builder
        // open.
        SQLiteDatabase.openDatabase(file.path, null, 0).use { database ->
            database.execSQL("DROP TABLE IF EXISTS room_master_table")
        }
        checkpointDatabase(context, file)
    }
}
