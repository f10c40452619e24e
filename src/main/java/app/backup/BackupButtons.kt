/*
 * Holds composable lambdas that each render one fixed label, for use as button content inside a
 * row.
 */
package app.backup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Content of the backup screen's buttons. */
internal object BackupButtons {
    /**
     * Each lambda has a RowScope receiver, so it fits the content slot of Material3 buttons.
     */
    val exportBackupButton: @Composable RowScope.() -> Unit = { Text("Exportar backup") }
    val restoreBackupButton: @Composable RowScope.() -> Unit = { Text("Restaurar backup") }
    val exportCsvButton: @Composable RowScope.() -> Unit = { Text("Exportar CSV") }
    val replaceDataButton: @Composable RowScope.() -> Unit = { Text("Substituir dados atuais") }
    val cancelTextButton: @Composable RowScope.() -> Unit = { Text("Cancelar") }
    /**
     * Renders the same label as cancelTextButton.
     */
    val cancelButtonFallback: @Composable RowScope.() -> Unit = { Text("Cancelar") }
}
