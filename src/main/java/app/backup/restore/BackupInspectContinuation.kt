/*
 * Checks a backup without touching the live database. It parses and validates the envelope,
 * decrypts the payload into a temp file in the cache directory, and runs
 * DatabaseSwapper.restoreDatabaseBackup on that file with the envelope's roomVersion before
 * reading its summary. Any thrown exception becomes a failed Result.
 */
package app.backup.restore

import app.backup.model.BackupSummary
import app.parcel.DatabaseSwapper
import com.landevan.financas.data.backup.BackupEnvelope
import java.io.File

/** Decifra o backup em um arquivo temporario e constroi o seu resumo. */
internal object BackupInspectContinuation {
    fun run(t: BackupManager, data: ByteArray, password: CharArray?): Result<BackupSummary> = runCatching {
        val c = t.context
        val envelope = t.json.decodeFromString(
            BackupEnvelope.serializer(),
            data.decodeToString()
        )
        envelope.validate().getOrThrow()
        val raw = t.decryptPayload(envelope, password)
        val candidate = File.createTempFile("backup-inspect-", ".db", c.cacheDir)
        candidate.writeBytes(raw)
        try {
            DatabaseSwapper.restoreDatabaseBackup(c, candidate, envelope.roomVersion)
            t.readSummary(candidate, envelope)
        } finally {
            candidate.delete()
            // The SQLite sidecar files next to the temp database are removed as well, even when
            // summary reading throws.
            listOf("-wal", "-shm", "-journal").forEach { File(candidate.path + it).delete() }
        }
    }
}
