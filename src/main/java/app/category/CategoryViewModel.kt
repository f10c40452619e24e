/*
 * Mirrors the repository's categories as state and carries user messages; the launch helpers run
 * save and delete in viewModelScope, which cancels them when the view model is cleared.
 */
package app.category

import app.finance.loader.CategoryRepository
import app.finance2.Category
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.launch

class CategoryViewModel(
    val repo: CategoryRepository
) : ViewModel() {

    /**
     * Upstream stays active 5 s after the last collector leaves; the value is an empty list until
     * the repository emits.
     */
    val categories = repo.observeAll().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val events = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val eventFlow: SharedFlow<String> = events

}

fun CategoryViewModel.delete(cat: Category) = viewModelScope.launch { deleteCategory(cat) }

fun CategoryViewModel.save(name: String, existing: Category?, hidden: Boolean) =
    viewModelScope.launch { saveCategory(name, existing, hidden) }
