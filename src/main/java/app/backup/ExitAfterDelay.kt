package app.backup

import androidx.compose.runtime.MutableState
import app.backup.BackupState.Done
import kotlinx.coroutines.delay
import kotlin.system.exitProcess

// Encerra o app sozinho, um pouco depois do Done. System.exit derruba o processo.
suspend fun exitAfterDelay(state: MutableState<BackupState>) {
    // Only exits when the state is already Done; any other state returns at once.
    if (state.value !is Done) return
    // 1.4 seconds gives the Done screen time to appear before the process dies.
    delay(1400L)
    exitProcess(0)
}
