/*
 * Keeps the category editor's state here: whether it is open, the category being edited (null for
 * a new one), the name and the checkbox value. The same MutableState objects go to
 * CategoryListContent, so the list and this editor card share one set of values. Saving calls the
 * view model's save extension and closes the card, and the events it produces reach the snackbar
 * through showCategoryEvents, started when the screen enters composition.
 */
package app.collections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.category.CancelButtonLabel
import app.category.CategoryListContent
import app.category.CategoryViewModel
import app.category.SaveButtonLabel
import app.category.save
import app.category.showCategoryEvents
import app.finance2.Category
import app.ui.ArxCard
import components.ScreenScaffold

/**
 * "Categorias": the list of CategoryListContent, the editor card it opens above the list ("Nova categoria"/"Editar categoria",
 * the title of SectionContent kind 7) and the view model's messages in the snackbar.
 */
@Composable
fun CollectionsScreen(onBack: () -> Unit, viewModel: CategoryViewModel = hiltViewModel()) {
    // Passed on as a State and not read here, so this screen itself never reads the list.
    val categories = viewModel.categories.collectAsStateWithLifecycle()
    // None of these use rememberSaveable, so an open editor and its typed text are lost on a
    // configuration change.
    val showEditor = remember { mutableStateOf(false) }
    val editing = remember { mutableStateOf<Category?>(null) }
    val nameInput = remember { mutableStateOf("") }
    val hiddenInput = remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on the view model, so the event collection starts once per instance and is cancelled
    // when the screen leaves composition.
    LaunchedEffect(viewModel) { viewModel.showCategoryEvents(snackbarHostState) }

    ScreenScaffold("Categorias", onBack, snackbarHost = { SnackbarHost(snackbarHostState) }) {
        if (showEditor.value) {
            ArxCard(highlighted = true) {
                // The title depends only on editing, so opening the editor for a new category
                // needs editing set to null.
                Text(if (editing.value == null) "Nova categoria" else "Editar categoria", style = MaterialTheme.typography.titleMedium)
                OutlinedTextField(nameInput.value, { nameInput.value = it }, Modifier.fillMaxWidth(), label = { Text("Nome") }, singleLine = true)
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The checkbox labelled "Receita" drives hiddenInput, which save receives as
                    // its third argument.
                    Checkbox(hiddenInput.value, { hiddenInput.value = it })
                    Text("Receita")
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    // Cancel only hides the card; the name, the checkbox and editing keep their
                    // values until something sets them again.
                    TextButton(onClick = { showEditor.value = false }) { CancelButtonLabel() }
                    // The card closes right after save is called, without waiting for a result;
                    // the name is passed on exactly as typed, even when empty.
                    TextButton(onClick = {
                        viewModel.save(nameInput.value, editing.value, hiddenInput.value)
                        showEditor.value = false
                    }) { SaveButtonLabel() }
                }
            }
        }
        CategoryListContent(categories, viewModel, showEditor, editing, nameInput, hiddenInput)
    }
}
