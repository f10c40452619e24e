/*
 * Builds the backup tab body from three parts: an export card, an import card and, below them, the
 * state of a restore. The launchers and isExporting come from the caller, so the sections start
 * the system file pickers and share the export flag without owning either. restoreState is read
 * inside the lambda, so each change to it picks again among the spinner, the failure text and the
 * done text.
 */
package app.compose.actions

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.backup.BackupState
import app.backup.message
import app.screens.BackupExportSection
import app.screens.BackupImportSection
import app.ui.ArxCard

// ── Backup ───────────────────────────────────────────────────────────────

internal fun backupTabContent(
    exportLauncher: ActivityResultLauncher<String>,
    isExporting: MutableState<Boolean>,
    importLauncher: ActivityResultLauncher<Array<String>>,
    mimeType: String,
    restoreState: State<BackupState>,
): @Composable (Modifier) -> Unit = {
    ArxCard { BackupExportSection(exportLauncher, isExporting) }
    ArxCard { BackupImportSection(importLauncher, mimeType) }
    when (val state = restoreState.value) {
        // Only Loading, Failed and Done draw anything; every other restore state leaves this area
        // empty.
        BackupState.Loading -> Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The full-width Column is there only to center the spinner horizontally.
            CircularProgressIndicator()
        }
        is BackupState.Failed -> Text(
            state.message,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.primary,
        )
        // The message announces a restart, but this screen only shows it; the restart itself is
        // not triggered here.
        BackupState.Done -> Text(
            "Pronto! O Nexuro vai reiniciar…",
            style = MaterialTheme.typography.bodyMedium,
        )
        else -> Unit
    }
}
