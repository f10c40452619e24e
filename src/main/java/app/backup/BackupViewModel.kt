package app.backup

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.backup.restore.BackupManager
import app.backup.restore.WrongPasswordException as InvalidPasswordException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for backup operations.
 *
 * [readBackup] validates the selected backup with the current password and maps
 * the result to a [BackupState].
 */
class BackupViewModel(
    private val context: Context,
    internal val repository: BackupManager,
) : ViewModel() {

    internal val _uiState = MutableStateFlow<BackupState>(BackupState.Idle)
    val uiState: StateFlow<BackupState> = _uiState.asStateFlow()

    /**
     * Held between calls so a later password can re-read the same bytes; cleared by clearBackup.
     */
    internal var backupBytes: ByteArray? = null

    internal var password: CharArray? = null

    /**
     * Stores the selected backup and reads it without a password.
     */
    fun openDocument(bytes: ByteArray) {
        backupBytes = bytes
        // A new document resets the password, so the first read is attempted without one.
        password = null
        restoreBackup { readBackup() }
    }

    /**
     * Reads the stored backup again with the password the user entered.
     */
    fun providePassword(pwd: CharArray) {
        restoreBackup {
            // Assigned inside the coroutine, so readBackup always sees this password even though
            // restoreBackup runs asynchronously.
            password = pwd
            readBackup()
        }
    }

    /**
     * Sets the state to [BackupState.Loading] and runs [block] in the view model scope;
     * the state it returns becomes the new state.
     */
    fun restoreBackup(block: suspend () -> BackupState) {
        // Loading is set synchronously before launch, so observers see it even if block finishes
        // immediately.
        _uiState.value = BackupState.Loading
        viewModelScope.launch {
            try {
                _uiState.value = block()
            } catch (e: Exception) {
                // Any exception from block becomes a message instead of leaving the state stuck at
                // Loading.
                _uiState.value = Message(
                    text = e.message ?: "Erro ao restaurar o backup",
                )
            }
        }
    }

    /** The bytes of the file the user picked. */
    fun readUri(uri: Uri): ByteArray =
        context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            ?: throw IllegalStateException("não consegui ler o arquivo escolhido")

    /** Writes [data] to the file the user picked. */
    suspend fun writeUri(uri: Uri, data: ByteArray) = withContext(Dispatchers.IO) {
        (context.contentResolver.openOutputStream(uri) ?: throw IllegalStateException("não consegui escrever no arquivo escolhido"))
            .use { it.write(data) }
    }

    /** "Substituir dados atuais": restores the backup read and confirmed. */
    fun confirmRestore() {
        viewModelScope.launch { restore() }
    }

    /** "Cancelar": drops the backup read. */
    fun cancel() = clearBackup()

    fun clearBackup() {
        backupBytes = null
        password = null
        _uiState.value = BackupState.Idle
    }

    // ── Private ──────────────────────────────────────────────────────────

    internal suspend fun readBackup(): BackupState {
        // With no stored bytes, for example after clearBackup, the state returns to Idle rather
        // than failing.
        val bytes = backupBytes ?: return BackupState.Idle
        val result = repository.validateBackup(bytes, password)

        return result.fold(
            onSuccess = { summary -> Confirm(summary) },
            onFailure = { e ->
                if (e is InvalidPasswordException) {
                    // A password was already given, so it was the wrong one
                    NeedsPassword(password != null)
                } else {
                    // Failures other than a wrong password are shown as text, falling back to a
                    // generic reason when the exception has no message.
                    Message(
                        text = "Não foi possível ler o backup: ${e.message ?: "arquivo inválido"}",
                    )
                }
            },
        )
    }
}
