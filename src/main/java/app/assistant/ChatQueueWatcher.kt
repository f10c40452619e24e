/*
 * Animates a lazy list to the last chat item and does nothing when there are no items.
 */
package app.assistant

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

internal suspend fun scrollToLatest(listState: LazyListState, state: MutableState<ChatState>) {
    if (state.value.items.isNotEmpty()) {
        listState.animateScrollToItem(state.value.items.lastIndex)
    }
}
