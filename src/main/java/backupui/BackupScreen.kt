/*
 * Drives the backup screen from BackupViewModel's UI state: the tab content starts exports and
 * imports, system file pickers return the chosen document, and dialogs follow local flags or the
 * current state. An export goes through the prompt, then the password held in state, then the
 * create-document picker, then backupToUri in the ViewModel's scope. An import goes through the
 * open-document picker and readBackupFile; the state may then ask for a password (NeedsPassword)
 * or show the summary (Confirm), and cancel, providePassword and confirmRestore move it on.
 */
package backupui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.backup.BackupButtons
import app.backup.BackupViewModel
import app.backup.Confirm
import app.backup.NeedsPassword
import app.backup.backupToUri
import app.backup.exitAfterDelay
import app.backup.exportCsvTo
import app.backup.model.BackupSummary
import app.backup.readBackupFile
import app.backup.restore.WrongPasswordException
import app.compose.actions.backupTabContent
import components.ScreenScaffold
import java.time.LocalDate
import kotlinx.coroutines.launch

/**
 * "Backup e dados" (route backup; DispatchLambda case 5 calls it): backupTabContent's cards, the
 * password prompt of an export (its result is BackupLambda kind 0's: an empty password exports with
 * the device's key), the file pickers (FileResultHandler's kinds and DaoCallDispatcher kind 2's
 * export), the password a protected backup asks and the summary to confirm before its data replace
 * the current ones. Once restored, the app closes itself (exitAfterDelay).
 */
@Composable
fun BackupScreen(onBack: () -> Unit, viewModel: BackupViewModel = hiltViewModel()) {
    // Collected with the lifecycle, so state updates are not gathered while the screen is below
    // the started state.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    val isExporting = remember { mutableStateOf(false) }
    // Carries the export password from the prompt to the picker's callback, which runs later; null
    // means no password.
    val pendingPassword = remember { mutableStateOf<CharArray?>(null) }
    // A null uri means the picker was dismissed, and nothing is written. The write runs in the
    // ViewModel's scope, so leaving this composition does not cancel it.
    val backupLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri ->
        if (uri != null) viewModel.viewModelScope.launch { viewModel.backupToUri(uri, pendingPassword.value) }
    }
    // The CSV export and, below, the backup read are both handed to restoreBackup as a block that
    // does the file work and then yields the ViewModel's UI state at that moment.
    val csvLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/csv")) { uri ->
        if (uri != null) viewModel.restoreBackup { viewModel.exportCsvTo(uri); viewModel.uiState.value }
    }
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) viewModel.restoreBackup { viewModel.readBackupFile(uri); viewModel.uiState.value }
    }
    // Once restored (Done), the app ends itself shortly after; exitAfterDelay reads the state it is handed.
    LaunchedEffect(state.value) { exitAfterDelay(mutableStateOf(state.value)) }

    ScreenScaffold("Backup e dados", onBack) {
        backupTabContent(csvLauncher, isExporting, importLauncher, "*/*", state)(Modifier)
    }
    // The export prompt is shown only while isExporting is true; both its dismiss and its confirm
    // clear the flag.
    if (isExporting.value) {
        TextFieldContent("Exportar backup", "Sem senha, o backup só abre neste aparelho.", "Senha (opcional)", true, { isExporting.value = false }) { chars ->
            pendingPassword.value = if (chars == null || chars.isEmpty()) null else chars
            isExporting.value = false
            // Order matters: the password is stored and the dialog closed before the picker opens,
            // because the picker's callback reads pendingPassword. The suggested name ends with
            // today's date in ISO year-month-day form.
            backupLauncher.launch("finapp-backup-${LocalDate.now()}.finapp")
        }
    }
    // Only NeedsPassword and Confirm draw a dialog; in every other state the screen shows just the
    // tab content.
    when (val current = state.value) {
        is NeedsPassword -> TextFieldContent(
            "Restaurar backup",
            if (current.wrong) WrongPasswordException().message.orEmpty() else "Este backup tem senha.",
            "Senha do backup",
            false,
            viewModel::cancel,
        ) { chars -> if (chars != null) viewModel.providePassword(chars) }
        is Confirm -> AlertDialog(
            onDismissRequest = viewModel::cancel,
            title = { Text("Restaurar este backup?") },
            text = { BackupSummaryContent(current.summary) },
            confirmButton = { Button(onClick = viewModel::confirmRestore, content = BackupButtons.replaceDataButton) },
            dismissButton = { TextButton(onClick = viewModel::cancel, content = BackupButtons.cancelTextButton) },
        )
    }
}

/**
 * A password prompt (TextFieldContent, redrawn by TextFieldContentRestart): [title] over
 * [subtitle], the "Senha" field with [hint]; its confirm button (PasswordScreenContent) takes
 * [title] as its label and is enabled when [allowEmpty] or once something is typed.
 */
@Composable
private fun TextFieldContent(
    title: String,
    subtitle: String,
    hint: String,
    allowEmpty: Boolean,
    onDismiss: () -> Unit,
    onResult: (CharArray?) -> Unit,
) {
    // The typed text lives only while this dialog is in composition, so each new prompt starts
    // empty. It becomes a CharArray only when confirm is pressed, so onResult here never receives
    // null.
    val password = remember { mutableStateOf("") }
    // Back or a tap outside the dialog calls onDismiss, the same action as the cancel button.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(subtitle)
                OutlinedTextField(
                    password.value,
                    { password.value = it },
                    label = { Text("Senha") },
                    placeholder = { Text(hint) },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                )
            }
        },
        confirmButton = {
            Button(onClick = { onResult(password.value.toCharArray()) }, enabled = allowEmpty || password.value.isNotEmpty()) { Text(title) }
        },
        dismissButton = { TextButton(onClick = onDismiss, content = BackupButtons.cancelButtonFallback) },
    )
}

/** What the backup holds (SectionContent kind 1), with the warning that it replaces the data. */
@Composable
private fun BackupSummaryContent(summary: BackupSummary) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // take(10) keeps the first ten characters of exportedAt, such as the date part of an ISO
        // timestamp "YYYY-MM-DDThh:mm"; a shorter string is shown whole.
        Text("De ${summary.exportedAt.take(10)} · Contavo ${summary.appVersion}", style = MaterialTheme.typography.bodySmall)
        Text("${summary.accountCount} contas · ${summary.transactionCount} transações · ${summary.categoryCount} categorias")
        Text("${summary.debtCount} dívidas (${summary.installmentCount} parcelas) · ${summary.goalCount} metas")
        Text("${summary.cardCount} cartões · ${summary.plannedExpenseCount} despesas planejadas")
        Text(
            "Isso SUBSTITUI todos os dados atuais. Um backup de segurança do estado atual é guardado antes.",
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
