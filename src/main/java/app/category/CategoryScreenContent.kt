/*
 * Renders the category list: a full-width button that opens a blank editor, then one card per
 * category with its name, a "Receita" badge when hidden is set, and edit and delete actions. The
 * caller owns the editor's four MutableState values, and both the new and edit actions fill the
 * inputs and target before setting showEditor. Deletion is handed to the view model.
 */
package app.category

import app.finance2.Category
import app.ui.ArxBadge
import app.ui.ArxCard
import app.ui.StatusTone as BadgeTone
import app.theme.LocalSpacing as LocalArxSpacing
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun CategoryListContent(
    categories: State<List<Category>>,
    viewModel: CategoryViewModel,
    showEditor: MutableState<Boolean>,
    editing: MutableState<Category?>,
    nameInput: MutableState<String>,
    hiddenInput: MutableState<Boolean>
) {
    // Opens the editor empty for a new category
    val onNew = remember {
        {
            // Clearing the target and inputs keeps values from an earlier edit out of the new
            // form.
            editing.value = null
            nameInput.value = ""
            hiddenInput.value = false
            showEditor.value = true
        }
    }
    Button(onClick = onNew, modifier = Modifier.fillMaxWidth()) { NewCategoryButtonLabel() }
    // Reading categories.value subscribes this composable, so the list recomposes whenever a new
    // list arrives; an empty list leaves only the button.
    for (category in categories.value) {
        ArxCard {
            CategoryRow(category, viewModel, showEditor, editing, nameInput, hiddenInput)
        }
    }
}

@Composable
fun CategoryRow(
    category: Category,
    viewModel: CategoryViewModel,
    showEditor: MutableState<Boolean>,
    editing: MutableState<Category?>,
    nameInput: MutableState<String>,
    hiddenInput: MutableState<Boolean>
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val spacing = LocalArxSpacing.current
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(spacing.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = category.name,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
            // The badge follows the hidden flag, which saving writes into isIncome.
            if (category.hidden) {
                ArxBadge("Receita", tone = BadgeTone.Success)
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // Opens the editor prefilled with this category
            val onEdit = remember(category) {
                {
                    // Keying on category rebuilds this lambda when the row's category changes, so
                    // the editor is prefilled from the current item.
                    editing.value = category
                    nameInput.value = category.name
                    hiddenInput.value = category.hidden
                    showEditor.value = true
                }
            }
            TextButton(onClick = onEdit) { EditButtonLabel() }
            // System categories cannot be removed
            if (!category.isSystem) {
                // The trailing Unit makes the lambda return Unit instead of the Job from delete,
                // matching onClick's type.
                val onDelete = remember(viewModel, category) { { viewModel.delete(category); Unit } }
                TextButton(onClick = onDelete) { DeleteButtonLabel() }
            }
        }
    }
}
