/*
 * Runs one of many unrelated small actions chosen by an integer kind and returns that action's
 * result, or Unit where the action is done only for its effect. Each call reads the payload given
 * at construction and casts it to the type its kind expects, so a payload of the wrong type fails
 * with ClassCastException. Kinds 0 through 20 have their own branches, and any other kind falls to
 * the lock-screen branch. Only kind 6 calls the private jar reader, which finds a zip's end of
 * central directory record, follows an optional Zip64 record, and reads the central directory to
 * build a file system over one jar.
 */
package app.data.dispatch

import app.core.TypedHolder
import feedback.FeedbackViewModel
import feedback.SubmitFeedback
import flag.FlagHolder
import holder.LazyHolder
import app.lock.LockState
import app.lock.LockViewModel
import kotlinx.coroutines.flow.update
import kotlinx.serialization.descriptors.SerialDescriptor
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections
import java.util.concurrent.Callable
import javax.net.ssl.SSLPeerUnverifiedException
import android.app.job.JobScheduler
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import androidx.work.impl.WorkDatabase

/**
 * Holds a fixed kind and payload, so every invoke on the same instance repeats the same branch on
 * the same object.
 */
class TaskInvoker(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // The payload is never reassigned, so each branch casts this one reference.
        val ctx = payload
        return when (kind) {
            0 -> {
                ctx as Bc.e_2
                // Builds a descriptor with the serial name kotlinx.serialization.Polymorphic and
                // no type-parameter descriptors, passing an ArgumentInvoker over the same payload
                // as the last argument.
                val polymorphicDescriptorWithOffsets = hc.a_2.i(
                    "kotlinx.serialization.Polymorphic",
                    Dc.c_2.j,
                    emptyArray<SerialDescriptor>(),
                    ArgumentInvoker(ctx, 0),
                )
                Dc.b_2(polymorphicDescriptorWithOffsets, ctx.a)
            }
            1 -> {
                ctx as Dc.g_2
                Fc.W_2.e(ctx, ctx.j)
            }
            2 -> {
                (ctx as Runnable).run()
                Unit
            }
            3 -> {
                (ctx as Callable<*>).call()
            }
            4 -> {
                (ctx as G2.I_2).d()
            }
            5 -> {
                (ctx as i3.c_2).b(":memory:")
            }
            6 -> {
                // The payload supplies both the class loader that is searched and the file-system
                // value paired with each root.
                val h = ctx as Nc.h_2
                val classLoader = h.c
                val fs = h.d
                // Asking for the empty resource name yields one URL per root; only those with the
                // file protocol are kept, each turned into a path paired with the file system.
                val libsDeferred = Collections.list(classLoader.getResources("")).mapNotNull { url ->
                    if (url.protocol == "file") {
                        Pair(fs, Q6.f_2.q(File(url.toURI())))
                    } else null
                }
                // Each jar on the class path is found through its manifest URL; readJarEntry
                // returns null for non-jar URLs, so mapNotNull drops them.
                val classDeferred = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF")).mapNotNull { url ->
                    readJarEntry(url.toString(), fs)
                }
                // Jar roots come first in the returned list, then directory roots.
                classDeferred + libsDeferred
            }
            7 -> {
                val ctx = ctx as R2.h_2
                // The name is resolved under the no-backup files directory only when it is
                // non-null and flag d is set; otherwise it is passed on unchanged, null included.
                val g: SQLiteOpenHelper = if (ctx.b != null && ctx.d) {
                    val dbPath = File(ctx.a.noBackupFilesDir, ctx.b).absolutePath
                    R2.g_2(ctx.a, dbPath, c7.c_2(16), ctx.c, ctx.e)
                } else {
                    R2.g_2(ctx.a, ctx.b, c7.c_2(16), ctx.c, ctx.e)
                }
                // The write-ahead logging setting is applied to the new helper before it is
                // returned.
                g.setWriteAheadLoggingEnabled(ctx.q)
                g
            }
            8 -> {
                val ctx = ctx as Array<*>
                ctx.iterator()
            }
            9 -> {
                val db = ctx as a3.n_2
                j3.b_2.a(db)
                Unit
            }
            10 -> {
                val ctx = ctx as a3.q_2
                val workDatabase: WorkDatabase = ctx.j
                // This extra cancelAll runs only on API level 34 and above, before the per-id
                // cancellation below.
                if (Build.VERSION.SDK_INT >= 34) {
                    d3.a_2.b(ctx.h).cancelAll()
                }
                val appContext    = ctx.h
                // The string is the system service name for JobScheduler.
                val jobScheduler = appContext.getSystemService("jobscheduler") as JobScheduler
                val jobListIds   =
                    d3.c_2.e(appContext, jobScheduler)
                        ?.map { it.id        }
                // A null or empty id list skips the loop, so nothing is cancelled one by one.
                if (!jobListIds.isNullOrEmpty()) {
                    for (id in jobListIds) {
                        d3.c_2.a(jobScheduler, id)
                    }
                }

                val workSpecDao = workDatabase.C()
                val database = workSpecDao.a
                database.b()
                val statement = workSpecDao.n
                val stmt = statement.a()
                // The outer finally hands the statement back through u even when the inner steps
                // throw, and the inner finally makes sure r runs after c whether or not a or v
                // completes.
                try {
                    database.c()
                    try {
                        stmt.a()
                        database.v()
                    } finally {
                        database.r()
                    }
                } finally {
                    statement.u(stmt)
                }

                // This runs only after the statement work above has finished without throwing.
                a3.h_2.b(ctx.i, workDatabase, ctx.l)
                Unit
            }
            11 -> {
                val ctx = ctx as FlagHolder
                ctx.flag.m(null, true)
                Unit
            }
            12 -> {
                val stateFlow = ctx as Y.V0_2<*>
                (stateFlow.value as Number).toFloat()
            }
            13 -> {
                val vm = ctx as FeedbackViewModel
                val state = vm.uiState.value
                // Submission starts only when no submit is in progress and the text check fails.
                // Setting isSubmitting to true before launching makes a second call during an
                // in-flight submit do nothing.
                if (!state.isSubmitting && !nc.m_2.i0(state.text)) {
                    vm.uiState.update { it.copy(isSubmitting = true) }
                    qc.E_2.z(
                        androidx.lifecycle.W_2.j(vm), null, null,
                        SubmitFeedback(vm, state, null),
                        3,
                    )
                }
                Unit
            }
            14 -> {
                val ctx = ctx as String
                // Passes true only for the exact string free; any other string, including an empty
                // one, passes false.
                Y.b_2.t(ctx == "free")
            }
            15 -> {
                ctx
            }
            16 -> {
                val t = ctx as Y.d0_2
                // Writes back one less than the current value, so 5 becomes 4.
                t.i(t.h() - 1)
                Unit
            }
            17 -> {
                val ssl = ctx as () -> Any?
                try {
                    // Only SSLPeerUnverifiedException becomes an empty list. Other exceptions, and
                    // a result that is not a List, propagate to the caller.
                    ssl.invoke() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }
            18 -> {
                ctx as List<*>
            }
            19 -> {
                val ctx = ctx as Http2Connection
                try {
                    ctx.H.l(2, 0, false)
                } catch (e: IOException) {
                    // An IOException from the write is passed on with PROTOCOL_ERROR for both
                    // codes and the exception as the cause, instead of being thrown.
                    ctx.a(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
                }
                Unit
            }
            20 -> {
                val d    : LazyHolder = ctx as LazyHolder
                // Reading value forces the lazy delegate on first use; later calls reuse the
                // stored result.
                val byVal: Mc.g_2 = (d.delegate as Lazy<*>).value as Mc.g_2
                TypedHolder(byVal)
            }
            else -> { val d = ctx as LockViewModel
                // Any kind not matched above, negative or above 20, treats the payload as a
                // LockViewModel and sets it to UNLOCKED.
                d.state.m(null, LockState.UNLOCKED)
                Unit
            }
        }
    }

    /**
     * Opens the jar named by a `jar:file:...!` manifest URL as a zip file system and pairs it
     * with the resource root; returns null for URLs that do not point into a jar file.
     */
    private fun readJarEntry(url: String, fs: Mc.n_2): Pair<Mc.L_2, Mc.A_2>? {
        // For jar:file:/a/b.jar!/META-INF/MANIFEST.MF, the prefix check passes, substring from 4
        // to the bang gives file:/a/b.jar, and that URI becomes the zip path.
        if (!url.startsWith("jar:file:")) return null
        val separator = nc.m_2.k0(6, url, "!")
        if (separator == -1) return null
        val zipPath = Q6.f_2.q(File(URI.create(url.substring(4, separator))))
        val fileHandle = fs.l(zipPath)
        val zipFileSystem = try {
            // Scan backwards from the end of the file for the end of central directory record.
            var scanOffset = fileHandle.size() - 22
            if (scanOffset < 0L) {
                throw IOException("not a zip: size=${fileHandle.size()}")
            }
            // The probe may move back by up to 65536 bytes to allow for a trailing comment, and
            // never below offset 0; for a 100-byte file the stop offset is 0.
            val stopOffset = maxOf(scanOffset - 65536L, 0L)
            var record: Nc.f_2
            var commentByteCount: Int
            while (true) {
                val source = Mc.b_2.c(fileHandle.b(scanOffset))
                try {
                    // End of central directory signature.
                    if (source.b() == 101010256) {
                        // Each 16-bit field is masked with 0xffff so it reads as unsigned, from 0
                        // to 65535.
                        val diskNumber = source.j().toInt() and 0xffff
                        val diskWithCentralDir = source.j().toInt() and 0xffff
                        val entryCount = (source.j().toInt() and 0xffff).toLong()
                        val totalEntryCount = (source.j().toInt() and 0xffff).toLong()
                        // Archives that span disks are rejected: both disk fields must be 0, and
                        // the entry count on this disk must equal the total.
                        if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        // Skips the 4-byte central directory size, which the reader does not use.
                        source.skip(4L)
                        // The mask keeps offsets at or above 2^31 positive instead of letting them
                        // go negative.
                        val centralDirectoryOffset = source.b().toLong() and 0xffffffffL
                        commentByteCount = source.j().toInt() and 0xffff
                        record = Nc.f_2(entryCount, centralDirectoryOffset, commentByteCount)
                        source.k(commentByteCount.toLong())
                        break
                    }
                } finally {
                    source.close()
                }
                // On a signature mismatch the probe moves back one byte at a time until the stop
                // offset.
                scanOffset--
                if (scanOffset < stopOffset) {
                    throw IOException("not a zip: end of central directory signature not found")
                }
            }

            // The Zip64 locator is 20 bytes long and sits right before the classic record. It is
            // looked for only when that position is above 0.
            val zip64LocatorOffset = scanOffset - 20
            if (zip64LocatorOffset > 0L) {
                Mc.b_2.c(fileHandle.b(zip64LocatorOffset)).use { locator ->
                    // Zip64 end of central directory locator signature.
                    if (locator.b() == 117853008) {
                        val diskWithZip64Eocd = locator.b()
                        val zip64EocdOffset = locator.h()
                        // The third locator field must be exactly 1 total disk, or the archive
                        // counts as spanned.
                        if (locator.b() != 1 || diskWithZip64Eocd != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        Mc.b_2.c(fileHandle.b(zip64EocdOffset)).use { zip64Eocd ->
                            // Zip64 end of central directory record signature.
                            val signature = zip64Eocd.b()
                            if (signature != 101075792) {
                                throw IOException(
                                    "bad zip: expected " + Nc.b_2.c(101075792) + " but was " + Nc.b_2.c(signature),
                                )
                            }
                            // Skips the 8-byte record size and the two 2-byte version fields.
                            zip64Eocd.skip(12L)
                            val diskNumber = zip64Eocd.b()
                            val diskWithCentralDir = zip64Eocd.b()
                            val entryCount = zip64Eocd.h()
                            if (entryCount != zip64Eocd.h() || diskNumber != 0 || diskWithCentralDir != 0) {
                                throw IOException("unsupported zip: spanned")
                            }
                            // Skips the 8-byte central directory size.
                            zip64Eocd.skip(8L)
                            val centralDirectoryOffset = zip64Eocd.h()
                            // The Zip64 record replaces the entry count and offset, but the
                            // comment length still comes from the classic record.
                            record = Nc.f_2(entryCount, centralDirectoryOffset, commentByteCount)
                        }
                    }
                }
            }

            val entries = ArrayList<Nc.j_2>()
            Mc.b_2.c(fileHandle.b(record.b)).use { source ->
                for (index in 0L until record.a) {
                    val entry = Nc.b_2.d(source)
                    // An entry whose local header starts at or past the central directory cannot
                    // be valid, so the whole jar is rejected.
                    if (entry.h >= record.b) {
                        throw IOException("bad zip: local file header offset >= central directory offset")
                    }
                    if (Q6.f_2.j(entry.a)) {
                        entries.add(entry)
                    }
                }
            }
            Mc.L_2(zipPath, fs, Nc.b_2.b(entries))
        } catch (e: Throwable) {
            try {
                fileHandle.close()
            } catch (closeError: Throwable) {
                e.addSuppressed(closeError)
            }
            throw e
        }
        // A failure to close the handle after a successful read is ignored.
        try {
            fileHandle.close()
        } catch (e: Throwable) {
        }
        // The jar's file system is paired with the fixed value Nc.h_2.f, while directory roots are
        // paired with the path found for them.
        return Pair(zipFileSystem, Nc.h_2.f)
    }
}
