/*
 * Keeps feedback items that could not be sent yet as a JSON list in an app-private file. Each
 * public call holds the same mutex across its whole read-modify-write, so enqueue and saveQueue
 * cannot interleave, and the file I/O runs on the IO dispatcher. A missing or unreadable file
 * reads as an empty queue, and writing an empty list deletes the file.
 */
package app.feedback

import android.content.Context
import com.landevan.financas.data.remote.dto.FeedbackDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.io.File

class FeedbackQueue(context: Context, private val json: Json) {
    private val file = File(context.filesDir, "feedback_queue.json")
    private val mutex = Mutex()

    /**
     * Set to the item count after every read and every write.
     */
    private val _sizeFlow = MutableStateFlow(0)

    suspend fun enqueue(item: FeedbackDto) {
        mutex.withLock {
            val items = readFile().toMutableList()
            // Caps the queue: with 50 stored, adding one gives 51 and takeLast drops the oldest,
            // leaving 50.
            items.add(item)
            // Only the newest entries are kept
            writeFile(items.takeLast(MAX_ITEMS))
        }
    }

    /** Writes [items] in place of the [read] ones; what was queued since [read] was taken stays after them. */
    suspend fun saveQueue(items: List<FeedbackDto>, read: List<FeedbackDto>) {
        mutex.withLock {
            // Items equal to any in read are removed from the current file. Anything left was
            // enqueued later and goes after items. Example: read [a,b], file now [a,b,c], items
            // [b] writes [b,c].
            writeFile(items + readFile().filterNot { it in read })
        }
    }

    suspend fun readQueue(): List<FeedbackDto> = mutex.withLock {
        readFile()
    }

    private suspend fun readFile(): List<FeedbackDto> = withContext(Dispatchers.IO) {
        if (!file.exists()) {
            return@withContext emptyList()
        }
        // A decode failure yields an empty list instead of throwing.
        runCatching {
            json.decodeFromString(
                ListSerializer(FeedbackDto.serializer()),
                file.readText(Charsets.UTF_8)
            )
        }.getOrDefault(emptyList())
            .also { _sizeFlow.value = it.size }
    }

    private suspend fun writeFile(items: List<FeedbackDto>) {
        withContext(Dispatchers.IO) {
            if (items.isEmpty()) {
                // Deleting instead of writing [] means the exists() check in readFile covers the
                // empty case.
                file.delete()
            } else {
                file.writeText(
                    json.encodeToString(ListSerializer(FeedbackDto.serializer()), items),
                    Charsets.UTF_8
                )
            }
            _sizeFlow.value = items.size
        }
    }

    private companion object {
        private const val MAX_ITEMS = 50
    }
}
