/*
 * Builds an encrypted JSON backup of the database file. After a WAL checkpoint it reads the raw
 * bytes and seals them one of two ways: with an AES-GCM key derived from the password, or, when
 * there is no password, through TransactionUiHelpers.encryptBackup. It then base64-encodes the
 * salt, IV and ciphertext into a timestamped BackupEnvelope.
 */
package app.backup.restore

import app.parcel.TransactionUiHelpers
import com.landevan.financas.data.backup.BackupEnvelope
import java.security.SecureRandom
import java.time.Instant
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/** Exportacao em JSON cifrado. */
internal object BackupEncryptContinuation {
    suspend fun run(t: BackupManager, password: CharArray?): ByteArray {
        /* força flush do WAL para o arquivo principal antes de ler */
        t.checkpointWal()

        val base64 = t.base64Encoder
        val raw = t.databaseFile().readBytes()

        val sealed = if (password != null) {
            // Each export gets a fresh random 16-byte salt, which is stored in the envelope so the
            // same key can be derived again from the password.
            val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
            // PBKDF2 with 210,000 iterations and a 256-bit output gives an AES-256 key.
            val spec = PBEKeySpec(password, salt, 210_000, 256)
            val keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
            spec.clearPassword()
            val key = SecretKeySpec(keyBytes, "AES")
            // AES-GCM needs an IV that is never reused under the same key, so each export draws a
            // new random 12-byte IV and uses a 128-bit tag.
            val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
            val c = Cipher.getInstance("AES/GCM/NoPadding")
            c.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
            Sealed(iv = iv, cipherText = c.doFinal(raw), salt = salt)
        } else {
            TransactionUiHelpers.encryptBackup(raw)
        }

        // The kdf field records which sealing path was taken. The salt stays null whenever the
        // Sealed value carries none.
        val envelope = BackupEnvelope(
            createdAt = Instant.now().toString(),
            kdf = if (password != null) "pbkdf2" else "keystore",
            salt = sealed.salt?.let { base64.encodeToString(it) },
            iv = base64.encodeToString(sealed.iv),
            payload = base64.encodeToString(sealed.cipherText)
        )
        return t.json.encodeToString(BackupEnvelope.serializer(), envelope).toByteArray(Charsets.UTF_8)
    }
}
