package section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.theme.ArxTheme
import app.transaction.MonthSectionContent
import app.transaction.TransactionRow
import app.transaction.TransactionsReloader
import app.transaction.TransactionsViewModel
import core.MonthSwitcher
import kotlinx.coroutines.launch

/**
 * The transactions tab (NavComposables kinds 1 and 2): the month switcher with [onAdd] beside it,
 * the month's transactions grouped by day, newest first, and the confirmation of a deletion, which
 * TransactionsReloader carries out (the account balance is reverted).
 */
@Composable
fun TabSectionRoute(
    onAdd: () -> Unit,
    modifier: Modifier = Modifier,
    navController: NavController? = null,
    viewModel: TransactionsViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val deleteState = remember { mutableStateOf<TransactionRow?>(null) }
    val scope = rememberCoroutineScope()
    val current = state ?: return
    Column(modifier.fillMaxSize()) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = ArxTheme.spacing.md),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MonthSwitcher(current.month, viewModel.period::previousMonth, viewModel.period::nextMonth)
            IconButton(onClick = onAdd) { Icon(Icons.Default.Add, "Nova transação") }
        }
        LazyColumn(Modifier.fillMaxSize()) {
            items(current.byDay.entries.toList(), key = { it.key.toEpochDay() }) { entry -> MonthSectionContent(entry, deleteState) }
        }
    }
    deleteState.value?.let { row ->
        AlertDialog(
            onDismissRequest = { deleteState.value = null },
            title = { Text(row.transaction.description) },
            confirmButton = {
                TextButton(onClick = {
                    deleteState.value = null
                    scope.launch { TransactionsReloader(viewModel).reload(row.transaction.id) }
                }) { Text("Excluir") }
            },
            dismissButton = { TextButton(onClick = { deleteState.value = null }) { Text("Cancelar") } },
        )
    }
}
