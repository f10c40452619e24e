/*
 * Bundles unrelated helpers behind one class whose `kind` field picks the behaviour of several
 * instance methods. Companion functions share the queue in `Mc.c_2.h` and the condition
 * `Mc.c_2.k`: `scheduleTimeout` sets a node's deadline, inserts it and may signal, while
 * `awaitTimeout` reads slot 1 as the front and either waits or removes a due node. The other
 * companion functions build byte strings from hex, UTF-8 text or array slices, and build paths
 * from strings or files. Instance methods trim or collapse stack traces, log install result codes,
 * pick a clock, and compare two version numbers.
 */
package app.insights2

import app.finance.CategoryAvg
import app.finance.CategorySpend
import app.finance.FinancialInsight
import app.finance.InsightInputs
import app.finance.InsightType
import app.finance.PreferenceSnapshot
import app.finance.Priority
import app.finance2.LinearProjection
import app.money.CurrencyFormatter
import app.money.Money
import android.content.Context
import android.os.SystemClock
import android.util.Log
import java.io.File
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Behaviour of `g`, `h`, `c`, `currentTime` and `chooseVersion` depends on `kind`; no other state
 * is kept.
 */
class InsightComposer(val kind: Int) : A6.c_2, F2.c_2, Vb.h_2, G5.c_2, H6.a_2 {

    /**
     * Both arguments are discarded, so every instance built this way has kind 16.
     */
    constructor(kind: Int, extra: Int) : this(16)

    companion object {

        @JvmStatic
        fun scheduleTimeout(node: Mc.c_2, timeoutNanos: Long, hasDeadline: Boolean) {
            // The shared instance and its daemon thread are created lazily on the first call only.
            if (Mc.c_2.i == null) {
                Mc.c_2.i = Mc.c_2()
                val thread = G5.f_2("Okio Watchdog")
                thread.isDaemon = true
                thread.start()
            }
            val now = System.nanoTime()
            // With both a timeout and a deadline the earlier wins: a 5 s timeout against a
            // deadline 3 s away gives now + 3 s. With neither, the call throws `AssertionError`.
            if (timeoutNanos != 0L && hasDeadline) {
                node.g = minOf(timeoutNanos, node.c() - now) + now
            } else if (timeoutNanos != 0L) {
                node.g = now + timeoutNanos
            } else {
                if (!hasDeadline) {
                    throw AssertionError()
                }
                node.g = node.c()
            }
            // The array is used from index 1 (slot 0 is never read here), so the count is
            // incremented before the capacity check and the new node goes at index `size`.
            val queue = Mc.c_2.h
            val size = queue.b + 1
            queue.b = size
            @Suppress("UNCHECKED_CAST")
            val nodes = queue.c as Array<Mc.c_2?>
            // O heap dobra de tamanho quando enche.
            if (size == nodes.size) {
                // For example, with a capacity of 8, reaching a count of 8 copies the contents
                // into 16 slots.
                val grown = arrayOfNulls<Mc.c_2>(size * 2)
                nodes.copyInto(grown)
                queue.c = grown
            }
            queue.h(size, node)
            // The waiting side is signalled only when `node.f` is 1.
            if (node.f == 1) {
                Mc.c_2.k.signal()
            }
        }

        @JvmStatic
        fun isNotClassFile(path: Mc.A_2): Boolean {
            return !path.b().endsWith(".class", true)
        }

        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimeout(): Mc.c_2? {
            val queue = Mc.c_2.h
            @Suppress("UNCHECKED_CAST")
            val node = (queue.c as Array<Mc.c_2?>)[1]
            // An empty front slot means nothing is queued. It waits up to `Mc.c_2.l` milliseconds.
            // If the queue is still empty and at least `Mc.c_2.m` nanoseconds have passed, it
            // returns the shared instance. Otherwise it returns null and the caller is expected to
            // call again.
            if (node == null) {
                val startNanos = System.nanoTime()
                Mc.c_2.k.await(Mc.c_2.l, TimeUnit.MILLISECONDS)
                @Suppress("UNCHECKED_CAST")
                if ((queue.c as Array<Mc.c_2?>)[1] == null && System.nanoTime() - startNanos >= Mc.c_2.m) {
                    return Mc.c_2.i
                }
                return null
            }
            val now = System.nanoTime()
            val waitNanos = node.g - now
            // A front node that is not yet due causes a wait for the remaining nanoseconds. Null
            // is returned even if the wait ends early, so the deadline is checked again on the
            // next call.
            if (waitNanos > 0L) {
                Mc.c_2.k.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }
            queue.o(node)
            node.e = 2
            return node
        }

        @JvmStatic
        fun decodeHex(hex: String): Mc.j_2 {
            // An odd length throws `IllegalArgumentException`, so "0a1b" gives 2 bytes and "0a1"
            // fails.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }
            val byteCount = hex.length / 2
            val bytes = ByteArray(byteCount)
            for (index in 0 until byteCount) {
                val charIndex = index * 2
                // The first character's value is shifted left 4 and added to the second's, then
                // truncated to a byte.
                val high = Nc.b_2.a(hex[charIndex]) shl 4
                bytes[index] = (Nc.b_2.a(hex[charIndex + 1]) + high).toByte()
            }
            return Mc.j_2(bytes)
        }

        @JvmStatic
        fun defaultSettings(timeProvider: x2.h_2): G6.b_2 {
            val sessionData = G5.k(8, 1)
            val featureFlags = G6.a_2(true, false, false)
            // 3,600,000 ms puts the expiry one hour after the current wall-clock time.
            // `timeProvider` is not used.
            val expiresAt = System.currentTimeMillis() + 3600000
            return G6.b_2(expiresAt, sessionData, featureFlags, 10.0, 1.2, 60)
        }

        @JvmStatic
        fun encodeUtf8(text: String): Mc.j_2 {
            val bytes = text.toByteArray(Charsets.UTF_8)
            val byteString = Mc.j_2(bytes)
            // The source text is stored in `c` alongside its encoded bytes.
            byteString.c = text
            return byteString
        }

        @JvmStatic
        fun toPath(path: String, normalize: Boolean): Mc.A_2 {
            val buffer = Mc.g_2()
            buffer.A0(path)
            return Nc.c_2.d(buffer, normalize)
        }

        @JvmStatic
        fun fromFile(file: File): Mc.A_2 {
            val path = file.toString()
            // The file's string form is used without normalisation.
            return toPath(path, false)
        }

        @JvmStatic
        fun byteStringOf(offset: Int, bytes: ByteArray, byteCount: Int): Mc.j_2 {
            var count = byteCount
            // Valor sentinela para "até o fim do array".
            if (count == -1234567890) {
                count = bytes.size
            }
            Mc.b_2.e(bytes.size, offset, count)
            // `count` is a length from `offset`, so offset 2 with count 3 copies indices 2 to 4.
            // `copyOfRange` makes a new array, so later writes to `bytes` do not reach the result.
            return Mc.j_2(bytes.copyOfRange(offset, count + offset))
        }
    }

    private fun ignoreDiagnostic() {}

    private fun ignoreResult(code: Int, data: Any?) {}

    override fun a() {}

    override fun b(): String? {
        return null
    }

    override fun c(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        when (kind) {
            18 -> {
                var trace = elements
                // Mantém só o início e o fim de pilhas muito longas.
                if (trace.size > 1024) {
                    val trimmed = arrayOfNulls<StackTraceElement>(1024)
                    System.arraycopy(trace, 0, trimmed, 0, 512)
                    System.arraycopy(trace, trace.size - 512, trimmed, 512, 512)
                    @Suppress("UNCHECKED_CAST")
                    trace = trimmed as Array<StackTraceElement>
                }
                return trace
            }
            else -> {
                // Recolhe sequências de quadros repetidas, guardando no máximo 10 repetições seguidas.
                val seenAt = HashMap<StackTraceElement, Int>()
                // The output can never exceed the input, so a buffer of the input's size suffices.
                val buffer = arrayOfNulls<StackTraceElement>(elements.size)
                var size = 0
                var repeats = 1
                var index = 0
                while (index < elements.size) {
                    val element = elements[index]
                    val previousIndex = seenAt[element]
                    var nextIndex: Int
                    var windowSize = 0
                    var repeated = false
                    // A frame seen before sets a window equal to the distance back to its last
                    // sighting. It counts as a repeat only if the whole window fits in the array
                    // and matches element by element. For A B A B, at index 2 the window is 2 and
                    // A B matches A B.
                    if (previousIndex != null) {
                        windowSize = index - previousIndex
                        if (index + windowSize <= elements.size) {
                            repeated = true
                            for (offset in 0 until windowSize) {
                                if (elements[previousIndex + offset] != elements[index + offset]) {
                                    repeated = false
                                    break
                                }
                            }
                        }
                    }
                    if (repeated) {
                        // Starting from 1, copies happen while `repeats` is below 10. After that,
                        // matching windows are skipped without being copied, though `index` still
                        // advances past them.
                        if (repeats < 10) {
                            System.arraycopy(elements, index, buffer, size, windowSize)
                            size += windowSize
                            repeats++
                        }
                        nextIndex = windowSize - 1 + index
                    } else {
                        buffer[size] = elements[index]
                        size++
                        repeats = 1
                        nextIndex = index
                    }
                    seenAt[element] = index
                    index = nextIndex + 1
                }
                val result = arrayOfNulls<StackTraceElement>(size)
                System.arraycopy(buffer, 0, result, 0, size)
                @Suppress("UNCHECKED_CAST")
                return if (size < elements.size) result as Array<StackTraceElement> else elements
            }
        }
    }

    override fun d(name: String, value: Long) {}

    override fun e(context: Context, moduleId: String, flag: Boolean): Int {
        return G5.e_2.d(context, moduleId, flag)
    }

    override fun f(context: Context, moduleId: String): Int {
        return G5.e_2.a(context, moduleId)
    }

    override fun g() {
        when (kind) {
            // Kind 5 suppresses this log message.
            5 -> {}
            else -> {
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
            }
        }
    }

    override fun h(code: Int, data: Any?) {
        when (kind) {
            5 -> {}
            else -> {
                val message = when (code) {
                    1 -> "RESULT_INSTALL_SUCCESS"
                    2 -> "RESULT_ALREADY_INSTALLED"
                    3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                    4 -> "RESULT_NOT_WRITABLE"
                    5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                    6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                    7 -> "RESULT_IO_EXCEPTION"
                    8 -> "RESULT_PARSE_EXCEPTION"
                    10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                    11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                    else -> ""
                }
                // Codes 6, 7 and 8 are logged as errors with `data` cast to `Throwable?`, so
                // `data` must then be a `Throwable` or null. Code 9 and unknown codes log an empty
                // message.
                if (code != 6 && code != 7 && code != 8) {
                    Log.d("ProfileInstaller", message)
                } else {
                    Log.e("ProfileInstaller", message, data as Throwable?)
                }
            }
        }
    }

    fun currentTime(): Long {
        return when (kind) {
            // Kind 22 uses time since boot, which is unaffected by wall-clock changes. Values from
            // the two kinds cannot be compared with each other.
            22 -> SystemClock.elapsedRealtime()
            else -> System.currentTimeMillis()
        }
    }

    fun chooseVersion(context: Context, moduleId: String, versions: G5.c_2): G5.d_2 {
        when (this.kind) {
            12 -> {
                val result = G5.d_2()
                result.b = versions.e(context, moduleId, true)
                // Kind 12 asks `e` first. A nonzero answer sets `c` to 1 without consulting `f`.
                // Otherwise `c` becomes -1 only if `f` is nonzero, and is left unset when both are
                // zero.
                if (result.b != 0) {
                    result.c = 1
                } else {
                    result.a = versions.f(context, moduleId)
                    if (result.a != 0) {
                        result.c = -1
                    }
                }
                return result
            }
            else -> {
                val result = G5.d_2()
                result.a = versions.f(context, moduleId)
                val remote = versions.e(context, moduleId, true)
                result.b = remote
                val local = result.a
                if (local == 0 && remote == 0) {
                    result.c = 0
                    return result
                }
                // Ties favour local: local 5 and remote 5 give -1, while local 3 and remote 5 give
                // 1.
                result.c = if (local >= remote) -1 else 1
                return result
            }
        }
    }
}
