/*
 * Carries the IV, ciphertext and optional salt from one sealing step.
 */
package app.backup.restore

data class Sealed(val iv: ByteArray, val cipherText: ByteArray, val salt: ByteArray?)
