/*
 * Exports the database as an encrypted backup envelope or as CSV, checks an uploaded backup, and
 * restores one over the live database. Validation and restore follow the same path. Each parses
 * the JSON envelope, validates it, and decrypts the payload with decryptPayload according to its
 * kdf. Each then writes the plaintext to a temp file and deletes that file and its sidecars in a
 * finally block. Restore also saves an encrypted pre-restore copy, closes Room and renames the
 * temp file over the live database. Every failure is returned inside the Result instead of being
 * thrown.
 */
package app.backup.restore

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.finance.loader.AccountRepository
import app.finance.loader.CategoryRepository
import app.finance.loader.TransactionRepository
import app.backup.model.BackupSummary
import app.parcel.DatabaseSwapper
import app.parcel.TransactionUiHelpers
import com.landevan.financas.data.backup.BackupEnvelope
import com.landevan.financas.data.local.ArxDatabase
import java.io.File
import java.io.FileOutputStream
import java.time.Instant
import java.util.Base64
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Fields marked internal stay readable by the Continuation objects, which receive this instance.
 */
class BackupManager(
    internal val context: Context,
    private val database: ArxDatabase,
    internal val json: Json,
    internal val transactionRepository: TransactionRepository,
    internal val accountRepository: AccountRepository,
    internal val categoryRepository: CategoryRepository,
) {
    /**
     * Standard Base64 with padding; it encodes the iv and payload of the pre-restore envelope.
     */
    internal val base64Encoder = Base64.getEncoder()
    private val decoder = Base64.getDecoder()

    /** The database as a backup file: encrypted with [password], or with the device's key when null. */
    suspend fun exportBackup(password: CharArray?): ByteArray = withContext(Dispatchers.IO) {
        BackupEncryptContinuation.run(this@BackupManager, password)
    }

    /** Every transaction as CSV, newest first (CsvExportContinuation). */
    suspend fun exportTransactionsCsv(): ByteArray = withContext(Dispatchers.IO) { CsvExportContinuation.run(this@BackupManager) }

    /**
     * Reads data as UTF-8 JSON and returns row counts taken from a decrypted copy in cacheDir. Any
     * exception, including WrongPasswordException, becomes Result.failure.
     */
    suspend fun validateBackup(data: ByteArray, password: CharArray?): Result<BackupSummary> = withContext(Dispatchers.IO) {
        runCatching {
            val envelope = json.decodeFromString(BackupEnvelope.serializer(), data.decodeToString())
            envelope.validate().getOrThrow()
            val decrypted = decryptPayload(envelope, password)
            val temp = File.createTempFile("nexuro-restore-", ".db", context.cacheDir)
            try {
                // Syncing makes the bytes durable before SQLite opens the file by path.
                FileOutputStream(temp).use { it.write(decrypted); it.fd.sync() }
                DatabaseSwapper.rejectAttachedSidecars(temp, envelope.roomVersion)
                readSummary(temp, envelope)
            } finally {
                temp.delete()
                // Opening the temp file with SQLite may create -wal, -shm or -journal files beside
                // it, so these are removed too.
                sidecars(temp).forEach(File::delete)
            }
        }
    }

    suspend fun restoreBackup(data: ByteArray, password: CharArray?): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val envelope = json.decodeFromString(BackupEnvelope.serializer(), data.decodeToString())
            envelope.validate().getOrThrow()
            val decrypted = decryptPayload(envelope, password)
            // The temp file sits in the database directory so the renameTo below stays on one
            // filesystem.
            val temp = File.createTempFile("restore-", ".db", databaseFile().parentFile)
            try {
                FileOutputStream(temp).use { it.write(decrypted); it.fd.sync() }
                DatabaseSwapper.restoreDatabaseBackup(context, temp, envelope.roomVersion)
                // Runs before the database is closed, because it checkpoints through the open Room
                // connection.
                createPreRestoreBackup()
                database.close()
                check(temp.renameTo(databaseFile())) { "não foi possível substituir o banco" }
                // These sidecars belong to the replaced file and must not be paired with the
                // restored one.
                listOf("-wal", "-shm", "-journal").forEach { File(databaseFile().path + it).delete() }
            } finally {
                // After a successful rename the temp path no longer exists, so this delete simply
                // returns false.
                temp.delete()
                sidecars(temp).forEach(File::delete)
            }
        }
    }

    // Flushes the WAL into the main database file; fails if the database is in use.
    internal fun checkpointWal() {
        database.openHelper.writableDatabase.query("PRAGMA wal_checkpoint(TRUNCATE)").use { c ->
            check(c.moveToFirst() && c.getInt(0) == 0) { "banco ocupado; tente novamente" }
        }
    }
    /**
     * A missing iv becomes an empty array. "none" returns the decoded payload as is. "keystore"
     * uses AES-GCM with a 128-bit tag and the device key. A GCM tag failure under "pbkdf2" becomes
     * WrongPasswordException.
     */
    internal fun decryptPayload(envelope: BackupEnvelope, password: CharArray?): ByteArray {
        val iv = envelope.iv?.let(decoder::decode) ?: ByteArray(0)
        val payload = decoder.decode(envelope.payload)
        return when (envelope.kdf) {
            "none" -> payload
            "keystore" -> {
                val key = TransactionUiHelpers.getOrCreateBackupKey(false) ?: error("chave de backup do aparelho não existe")
                Cipher.getInstance("AES/GCM/NoPadding").apply {
                    init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
                }.doFinal(payload)
            }
            "pbkdf2" -> {
                // A password-protected backup with no password is reported the same way as a wrong
                // password.
                if (password == null) throw WrongPasswordException()
                val salt = requireNotNull(envelope.salt?.let(decoder::decode)) { "backup com senha sem salt" }
                try {
                    TransactionUiHelpers.decryptBackup(Sealed(iv, payload, salt), password)
                } catch (e: AEADBadTagException) { throw WrongPasswordException() }
            }
            else -> error("kdf desconhecido: ${envelope.kdf}")
        }
    }
    /**
     * Opened read-only so counting never writes to the file. Each count comes from the fixed table
     * names listed here.
     */
    internal fun readSummary(file: File, envelope: BackupEnvelope): BackupSummary =
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            BackupSummary(envelope.createdAt, envelope.appVersion, db.countRows("accounts"), db.countRows("transactions"), db.countRows("categories"), db.countRows("credit_cards"), db.countRows("debts"), db.countRows("debt_installments"), db.countRows("goals"), db.countRows("planned_expenses"))
        }
    /**
     * A table with no first row counts as 0. A missing table makes rawQuery throw.
     */
    private fun SQLiteDatabase.countRows(table: String): Int = rawQuery("SELECT COUNT(*) FROM $table", null).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    private fun createPreRestoreBackup() {
        checkpointWal()
        // The whole file is loaded into memory and sealed with the device key, so the envelope has
        // kdf "keystore" and no salt.
        val encrypted = TransactionUiHelpers.encryptBackup(databaseFile().readBytes())
        val envelope = BackupEnvelope(createdAt = Instant.now().toString(), kdf = "keystore", iv = base64Encoder.encodeToString(encrypted.iv), payload = base64Encoder.encodeToString(encrypted.cipherText))
        val dir = File(context.filesDir, "backups").apply { mkdirs() }
        // Only the two newest existing backups are kept.
        dir.listFiles()?.sortedByDescending { it.lastModified() }?.drop(2)?.forEach(File::delete)
        File(dir, "pre-restore-${System.currentTimeMillis()}.nexuro").writeBytes(json.encodeToString(BackupEnvelope.serializer(), envelope).encodeToByteArray())
    }
    private fun sidecars(db: File) = listOf("-wal", "-shm", "-journal").map { File(db.path + it) }

    /**
     * Serves as both the source of the pre-restore copy and the target of the rename.
     */
    internal fun databaseFile(): File = context.getDatabasePath("arx-financas.db")
}
