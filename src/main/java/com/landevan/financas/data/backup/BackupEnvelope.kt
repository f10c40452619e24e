/*
 * Defines a serializable backup header that carries version metadata and a string payload, and
 * checks whether a loaded backup can be restored. The secondary constructor builds an encrypted
 * envelope, and validate reports the first failed check as a failure Result instead of throwing.
 */
package com.landevan.financas.data.backup

import kotlinx.serialization.Serializable

@Serializable
data class BackupEnvelope(
    val magic: String = "NEXURO-BACKUP",
    val formatVersion: Int = 1,
    val createdAt: String,
    val appVersion: String,
    val appVersionCode: Int,
    val roomVersion: Int,
    val encrypted: Boolean,
    val kdf: String,
    val salt: String? = null,
    val iv: String? = null,
    val payload: String,
) {
    /** Builds an encrypted envelope stamped with the current app and database versions. */
    constructor(
        createdAt: String,
        kdf: String,
        salt: String? = null,
        iv: String?,
        payload: String,
    ) : this(
        createdAt = createdAt,
        appVersion = "1.3.7",
        appVersionCode = 44,
        roomVersion = 9,
        encrypted = true,
        kdf = kdf,
        salt = salt,
        iv = iv,
        payload = payload,
    )

    /** Validates the envelope's magic, versions and payload. */
    fun validate(): Result<Unit> = runCatching {
        require(magic == "NEXURO-BACKUP") { "arquivo não é um backup do Nexuro" }
        // The range 1..1 accepts only format 1.
        require(formatVersion in 1..1) {
            "formato de backup não suportado ($formatVersion)"
        }
        // Backups from a newer database schema are refused, while equal or older ones pass; for
        // example, roomVersion 9 passes and 10 fails.
        require(roomVersion <= 9) {
            "backup de uma versão mais nova do app (banco v$roomVersion)"
        }
        require(payload.isNotBlank()) { "backup vazio" }
    }
}
