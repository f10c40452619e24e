package app.screens

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.backup.BackupButtons

/**
 * The backup tab's export card: "Exportar backup" opens the password prompt ([isExporting]), which
 * then picks the file; "Exportar CSV" picks the CSV file through [exportLauncher].
 */
@Composable
fun BackupExportSection(exportLauncher: ActivityResultLauncher<String>, isExporting: MutableState<Boolean>) {
    Button(onClick = { isExporting.value = true }, modifier = Modifier.fillMaxWidth(), content = BackupButtons.exportBackupButton)
    OutlinedButton(onClick = { exportLauncher.launch("finapp-transacoes.csv") }, modifier = Modifier.fillMaxWidth(), content = BackupButtons.exportCsvButton)
}

/** The backup tab's restore card: "Restaurar backup" picks a backup file of [mimeType]. */
@Composable
fun BackupImportSection(importLauncher: ActivityResultLauncher<Array<String>>, mimeType: String) {
    Button(onClick = { importLauncher.launch(arrayOf(mimeType)) }, modifier = Modifier.fillMaxWidth(), content = BackupButtons.restoreBackupButton)
}
