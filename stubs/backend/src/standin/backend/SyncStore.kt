// Stand-in for the backend's cloud copy of one user's records (POST sync/push, GET sync/pull): transactions,
// goals, debts and accounts, each record kept with the sequence number of its last change; the pull cursor is
// that number. A push item without externalId is a new record and gets an id; an item older than the stored
// record (by updatedAt) is refused and answered with the stored one.
package standin.backend

import java.time.Instant
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

internal class SyncStore {
    private var seq = 0L
    private val records = KINDS.associateWith { mutableMapOf<String, Pair<Long, JsonObject>>() }

    fun push(body: JsonObject): JsonObject = buildJsonObject {
        for (kind in KINDS) {
            val items = (body[kind] as? JsonArray).orEmpty().map { accept(kind, it.jsonObject) }
            put(kind, JsonArray(items))
        }
    }

    fun pull(since: String?): JsonObject {
        val after = since?.toLongOrNull() ?: 0L
        return buildJsonObject {
            for (kind in KINDS) {
                put(kind, JsonArray(records.getValue(kind).values.filter { it.first > after }.sortedBy { it.first }.map { it.second }))
            }
            put("cursor", seq.toString())
        }
    }

    private fun accept(kind: String, item: JsonObject): JsonObject {
        val store = records.getValue(kind)
        val id = item.str("externalId") ?: "${kind.dropLast(1)}_${seq + 1}"
        val current = store[id]?.second
        val accepted = current == null || !instant(current.str("updatedAt")).isAfter(instant(item.str("updatedAt")))
        if (accepted) store[id] = ++seq to JsonObject(item - "externalId" + ("id" to JsonPrimitive(id)))
        return buildJsonObject {
            put("accepted", accepted)
            put("record", store.getValue(id).second)
        }
    }

    private fun instant(text: String?): Instant = runCatching { Instant.parse(text) }.getOrDefault(Instant.EPOCH)

    private companion object {
        val KINDS = listOf("transactions", "goals", "debts", "accounts")
    }
}
