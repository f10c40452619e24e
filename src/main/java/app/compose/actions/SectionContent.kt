/*
 * Renders one small piece of content chosen by sectionIndex, reading or writing a single shared
 * MutableState<Any?>. Most indices produce an add icon button that sets the state to true. The
 * rest read the state and expect a particular type: BankUiState at 5, BankConnection? at 7,
 * Boolean at 9, DebtsUiState at 10 and 11, and a non-null String at 13. A value of the wrong type,
 * or null at 13, makes composition throw, so each caller must pair the index with the state that
 * index expects.
 */
package app.compose.actions

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.bank.BankUiState
import app.debt.DebtsUiState
import app.finance2.BankConnection
import app.ui.AmountText

/**
 * sectionIndex is fixed per instance, so an instance always renders the same branch, and the
 * meaning of stateSource depends on that index.
 */
class SectionContent(
    private val sectionIndex: Int,
    private val stateSource: MutableState<Any?>,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable operator fun invoke(composer: Composer?, changed: Int?) {
        when {
            // Indices 0 to 4, 6, 8, 12 and any unlisted value render this same add button; a click
            // only sets the state to true, leaving the response to whoever observes it.
            sectionIndex == 0 -> IconButton(
                onClick = { stateSource.value = true },
            ) { Icon(Icons.Default.Add, contentDescription = null) }

            sectionIndex == 1 -> IconButton(
                onClick = { stateSource.value = true },
            ) { Icon(Icons.Default.Add, contentDescription = null) }

            sectionIndex == 2 -> IconButton(
                onClick = { stateSource.value = true },
            ) { Icon(Icons.Default.Add, contentDescription = null) }

            sectionIndex == 3 -> IconButton(
                onClick = { stateSource.value = true },
            ) { Icon(Icons.Default.Add, contentDescription = null) }

            sectionIndex == 4 -> IconButton(
                onClick = { stateSource.value = true },
            ) { Icon(Icons.Default.Add, contentDescription = null) }

            sectionIndex == 5 -> {
                // The label depends on synced: true offers to refresh access, false offers to
                // connect a bank.
                val state = stateSource.value as BankUiState
                Text(if (state.synced) "Atualizar acesso" else "Conectar banco")
            }

            sectionIndex == 6 -> IconButton(
                onClick = { stateSource.value = true },
            ) { Icon(Icons.Default.Add, contentDescription = null) }

            sectionIndex == 7 -> {
                // A null value means nothing is being edited, so the title reads as creating a new
                // category.
                val editing = stateSource.value as BankConnection?
                Text(if (editing == null) "Nova categoria" else "Editar categoria")
            }

            sectionIndex == 8 -> IconButton(
                onClick = { stateSource.value = true },
            ) { Icon(Icons.Default.Add, contentDescription = null) }

            // This branch only reads the Boolean to draw the arrow; it never changes the state.
            sectionIndex == 9 -> ExposedDropdownMenuDefaults.TrailingIcon(
                expanded = stateSource.value as Boolean,
            )

            sectionIndex == 10 -> {
                // Indices 10 and 11 read the same DebtsUiState but show different amounts,
                // committedThisMonth here and overdue below, both in titleMedium.
                val state = stateSource.value as DebtsUiState
                AmountText(state.committedThisMonth, style = MaterialTheme.typography.titleMedium)
            }

            sectionIndex == 11 -> {
                val state = stateSource.value as DebtsUiState
                AmountText(state.overdue, style = MaterialTheme.typography.titleMedium)
            }

            sectionIndex == 12 -> IconButton(
                onClick = { stateSource.value = true },
            ) { Icon(Icons.Default.Add, contentDescription = null) }

            sectionIndex == 13 -> {
                // The !! makes a null value throw NullPointerException during composition.
                Text(text = (stateSource.value as String?)!!)
            }

            else -> IconButton(
                onClick = { stateSource.value = true },
            ) { Icon(Icons.Default.Add, contentDescription = null) }
        }
    }
}
