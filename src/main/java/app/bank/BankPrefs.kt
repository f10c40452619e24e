/*
 * Helpers for the bank feature: a stored set of disconnected institutions, a message emitter and
 * the mapping of plan codes to labels.
 */
package app.bank

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Stored as a string set, so adding the same institution twice keeps one entry.
 */
private val DISCONNECTED_INSTITUTIONS = stringSetPreferencesKey("bank_disconnected_institutions")

/** Records [institution] among the banks the user disconnected. */
internal suspend fun DataStore<Preferences>.updateSession(institution: String) {
    // orEmpty covers the first write, when the key is still absent; the read and the write happen
    // inside one edit transaction.
    edit { it[DISCONNECTED_INSTITUTIONS] = it[DISCONNECTED_INSTITUTIONS].orEmpty() + institution }
}

/** Shows [message] to the bank screen (dropped when nothing collects). */
internal fun MutableSharedFlow<String>.show(message: String) = tryEmit(message)

/** The name shown for a plan code (the labels of the profile card). */
internal fun planDisplayName(plan: String): String = when (plan) {
    "plus" -> "Plus"
    "pro" -> "Pro"
    else -> "Grátis"
}
