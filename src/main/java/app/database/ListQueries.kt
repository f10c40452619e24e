/*
 * Runs one of three fixed SELECTs on the SQLiteConnection passed to invoke and maps each row to an
 * entity. Columns are read by name, stored integers become Booleans, and epoch Longs become
 * Instants through the captured object's dateConverters. kind picks both the query and the type
 * captured is cast to, so the two must be paired to match. Kinds 17 and 18 return a full List,
 * while every other kind returns one SyncStateEntity or null. Each statement is opened with use,
 * so it is closed even when a row fails to convert.
 */
package app.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.debt.model.ChatMessageEntity
import app.debt.model.CreditCardEntity
import app.debt.model.SyncStateEntity

/**
 * List queries of three DAOs, [kind] selects which: 17 the chat messages, 18 the credit cards,
 * anything else the "cloud" sync state. (Moved here from app.data.dispatch.DispatchLambda, which
 * held them with unrelated UI and serialization lambdas.)
 */
class ListQueries(
    val captured: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Each branch casts captured first and then p1, so a captured object or argument of the wrong
     * type throws ClassCastException before any query runs.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            17 -> {
                // For kind 17, captured must be a SyncTaskHolder; only its dateConverters is read.
                val lambda = captured as SyncTaskHolder
                val holder = lambda
                (p1 as SQLiteConnection).prepare("SELECT * FROM chat_messages ORDER BY timestamp ASC, id ASC").use { _stmt ->
                    buildList {
                        // getColumnIndexOrThrow resolves each column by name once, before
                        // stepping, and throws if the result has no such column.
                        val id = getColumnIndexOrThrow(_stmt, "id")
                        val text = getColumnIndexOrThrow(_stmt, "text")
                        val fromUser = getColumnIndexOrThrow(_stmt, "fromUser")
                        val timestamp = getColumnIndexOrThrow(_stmt, "timestamp")
                        val imageUri = getColumnIndexOrThrow(_stmt, "imageUri")
                        val fromVoice = getColumnIndexOrThrow(_stmt, "fromVoice")
                        // step advances one row per call and returns false after the last, so the
                        // list holds every row, oldest timestamp first, with id breaking ties.
                        while (_stmt.step()) {
                            // fromUser and fromVoice count any non-zero integer as true. A NULL
                            // timestamp stops the read with IllegalStateException, and no list is
                            // returned.
                            add(
                                ChatMessageEntity(
                                    id = _stmt.getLong(id),
                                    text = _stmt.getText(text),
                                    fromUser = _stmt.getLong(fromUser).toInt() != 0,
                                    timestamp = holder.dateConverters.toInstant(if (_stmt.isNull(timestamp)) null else _stmt.getLong(timestamp)) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL."),
                                    imageUri = if (_stmt.isNull(imageUri)) null else _stmt.getText(imageUri),
                                    fromVoice = _stmt.getLong(fromVoice).toInt() != 0,
                                ),
                            )
                        }
                    }
                }
            }
            // NOCASE compares ASCII letters without case, so a card named "bank" sorts next to
            // "Bank" rather than after every capitalised name.
            18 -> {
                // For kind 18, captured must be a DualStateHolder.
                val lambda = captured as DualStateHolder
                val holder = lambda
                (p1 as SQLiteConnection).prepare("SELECT * FROM credit_cards ORDER BY name COLLATE NOCASE").use { _stmt ->
                    buildList {
                        val id = getColumnIndexOrThrow(_stmt, "id")
                        val name = getColumnIndexOrThrow(_stmt, "name")
                        val institution = getColumnIndexOrThrow(_stmt, "institution")
                        val limitCents = getColumnIndexOrThrow(_stmt, "limitCents")
                        val availableLimitCents = getColumnIndexOrThrow(_stmt, "availableLimitCents")
                        // closingDay and dueDay are read as Long and narrowed to Int.
                        val closingDay = getColumnIndexOrThrow(_stmt, "closingDay")
                        val dueDay = getColumnIndexOrThrow(_stmt, "dueDay")
                        val accountId = getColumnIndexOrThrow(_stmt, "accountId")
                        val isDemo = getColumnIndexOrThrow(_stmt, "isDemo")
                        val createdAt = getColumnIndexOrThrow(_stmt, "createdAt")
                        val updatedAt = getColumnIndexOrThrow(_stmt, "updatedAt")
                        val externalAccountId = getColumnIndexOrThrow(_stmt, "externalAccountId")
                        val organizationId = getColumnIndexOrThrow(_stmt, "organizationId")
                        // Nullable columns (institution, availableLimitCents, accountId,
                        // externalAccountId, organizationId) are checked with isNull first.
                        // createdAt and updatedAt must be present, or the whole read fails.
                        while (_stmt.step()) {
                            add(
                                CreditCardEntity(
                                    id = _stmt.getLong(id),
                                    name = _stmt.getText(name),
                                    institution = if (_stmt.isNull(institution)) null else _stmt.getText(institution),
                                    limitCents = _stmt.getLong(limitCents),
                                    availableLimitCents = if (_stmt.isNull(availableLimitCents)) null else _stmt.getLong(availableLimitCents),
                                    closingDay = _stmt.getLong(closingDay).toInt(),
                                    dueDay = _stmt.getLong(dueDay).toInt(),
                                    accountId = if (_stmt.isNull(accountId)) null else _stmt.getLong(accountId),
                                    isDemo = _stmt.getLong(isDemo).toInt() != 0,
                                    createdAt = holder.dateConverters.toInstant(if (_stmt.isNull(createdAt)) null else _stmt.getLong(createdAt)) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL."),
                                    updatedAt = holder.dateConverters.toInstant(if (_stmt.isNull(updatedAt)) null else _stmt.getLong(updatedAt)) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL."),
                                    externalAccountId = if (_stmt.isNull(externalAccountId)) null else _stmt.getText(externalAccountId),
                                    organizationId = if (_stmt.isNull(organizationId)) null else _stmt.getText(organizationId),
                                ),
                            )
                        }
                    }
                }
            }
            else -> {
                // Every kind other than 17 and 18 lands here, so captured must be a
                // SyncResultConverter.
                val lambda = captured as SyncResultConverter
                val holder = lambda
                (p1 as SQLiteConnection).prepare("SELECT * FROM sync_state WHERE scope = ?").use { _stmt ->
                    buildList {
                        // The scope is fixed to "cloud". Only the first matching row is read, and
                        // an empty result comes back as null through firstOrNull.
                        _stmt.bindText(1, "cloud")
                        val scope = getColumnIndexOrThrow(_stmt, "scope")
                        val lastSyncAt = getColumnIndexOrThrow(_stmt, "lastSyncAt")
                        val lastCursor = getColumnIndexOrThrow(_stmt, "lastCursor")
                        val lastResult = getColumnIndexOrThrow(_stmt, "lastResult")
                        val updatedAt = getColumnIndexOrThrow(_stmt, "updatedAt")
                        // An if rather than a while, so at most one row is added. lastSyncAt may
                        // stay null, but a NULL updatedAt throws.
                        if (_stmt.step()) {
                            // lastResult text goes through parseSyncResult, which is called on the
                            // SyncResultConverter class name, not on holder.
                            add(
                                SyncStateEntity(
                                    scope = _stmt.getText(scope),
                                    lastSyncAt = holder.dateConverters.toInstant(if (_stmt.isNull(lastSyncAt)) null else _stmt.getLong(lastSyncAt)),
                                    lastCursor = if (_stmt.isNull(lastCursor)) null else _stmt.getText(lastCursor),
                                    lastResult = SyncResultConverter.parseSyncResult(_stmt.getText(lastResult)),
                                    updatedAt = holder.dateConverters.toInstant(if (_stmt.isNull(updatedAt)) null else _stmt.getLong(updatedAt)) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL."),
                                ),
                            )
                        }
                    }
                }.firstOrNull()
            }
        }
}
