/*
 * Holds static helpers on an abstract base class, grouped by kind rather than by data flow:
 * little-endian byte packing that feeds a one-time MAC, a font metadata locator, text-style
 * default resolution, several Compose-style composables, coroutine plumbing, a greedy path search
 * over nested maps, and small text and selection utilities. The composables share one pattern.
 * They fold per-argument bits into a dirty mask, may bypass their body when composer.y() allows,
 * fill in omitted arguments, emit layout nodes in a fixed order, and hand the resolved arguments
 * to the scope from composer.r(). readUnsignedInt32LE and writeUnsignedInt32LE back computeMac,
 * and containsText backs both crash-storage helpers. Shared state lives in public companion
 * fields; checkCircleIcon fills cachedCheckCircleIcon on its first call and returns it afterwards.
 */
package app.glance.util

import A.h_2
import B6.u0_2
import E.g0_2
import E.h0_2
import E.l0_2
import R2.c_2
import Rb.A_2
import U0.D_2
import U0.E_2
import U0.L_2
import U0.v_2
import V.C4_2
import V.J4_2
import V.K4
import V.P3_2
import V.Q3_2
import V.d2_2
import V.i0_2
import V.k0_2
import V.u4_2
import V.x3_2
import Vb.d_2
import Vb.j_2
import Y.Y_2
import Y0.i_2
import Y0.q_2
import Y0.r_2
import Y0.u_2
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.os.LocaleList
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.U_2
import d2.W_2
import d2.p_2
import d2.z_2
import app.ui.k
import f1.n_2
import g1.m_2
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Arrays
import java.util.TreeMap
import kotlin.coroutines.coroutineContext
import kotlinx.serialization.KSerializer
import nc.t_2
import qc.C_2
import app.geometry.F_2
import app.geometry.H_2
import app.geometry.K_2
import app.geometry.e_2
import t0.g_2
import x0.f_2

public abstract class Card {

    companion object {
        /**
         * Caches one c_2 wrapper per holder. The stored wrapper is reused while its field a equals
         * the given database, and any other database replaces it, so alternating two databases on
         * one holder builds a new wrapper each time.
         */
        @JvmStatic
        fun getOrCreateDatabaseHolder(refHolder: c7.c_2, database: SQLiteDatabase): c_2 {
            // A null cached value falls through to creation; the cast fails if refHolder.b holds
            // some other type.
            val existing = refHolder.b as c_2?
            if (existing != null && existing.a == database) return existing
            val newHolder = c_2(database)
            refHolder.b = newHolder
            return newHolder
        }

        /**
         * Only continuations of type Xb.c_2 are passed through intercepted(); every other
         * continuation comes back as it is.
         */
        @JvmStatic
        fun interceptedContinuation(continuation: d_2<Any?>): d_2<Any?> {
            return (continuation as? Xb.c_2)?.intercepted() ?: continuation
        }

        /**
         * Returns false outright when the indices run backwards and config.l is set. Otherwise the
         * answer depends only on config.k and on fromIndex not being in config.m, so toIndex
         * matters only for the first check. Example: from 5, to 3 with l true gives false; from 2,
         * to 9 with k true and m holding 2 also gives false.
         */
        @JvmStatic
        fun isIndexInRange(config: G2.a_2, fromIndex: Int, toIndex: Int): Boolean {
            if (fromIndex > toIndex && config.l) {
                return false
            }
            val excluded = config.m
            return config.k && (excluded == null || !excluded.contains(fromIndex))
        }

        /**
         * Used by selectExpiredLegacyEntries and describeCrashStorage to sort entries by the
         * ".otlp" marker; the fixed false is the third argument to t_2.O.
         */
        @JvmStatic
        fun containsText(name: String, text: String): Boolean {
            return t_2.O(name, text, false)
        }

        /**
         * Assembles four bytes starting at offset, least significant first, into a non-negative
         * Long; each byte is masked with 255 so a negative Byte does not sign-extend into higher
         * bits. Example: bytes 01 02 03 04 give 0x04030201, and FF FF FF FF gives 4294967295.
         * offset + 3 must lie inside the array or an index exception follows.
         */
        @JvmStatic
        fun readUnsignedInt32LE(offset: Int, bytes: ByteArray): Long {
            return ((bytes[offset + 3].toLong() and 255) shl 24) or
                (bytes[offset].toLong() and 255) or
                ((bytes[offset + 1].toLong() and 255) shl 8) or
                ((bytes[offset + 2].toLong() and 255) shl 16)
        }

        /**
         * Looks up the coroutine context element stored under z_2.a and, when present, hands
         * content to its method a. Because the return type is Nothing, the throw below is reached
         * whenever a returns, as well as when no element is present.
         */
        @JvmStatic
        suspend fun provideGlanceContent(content: g0.c_2): Nothing {
            val element = coroutineContext[z_2.a] as p_2?
            if (element != null) {
                element.a(content)
            }
            throw IllegalStateException(
                "provideContent requires a ContentReceiver and should only be called from GlanceAppWidget.provideGlance"
            )
        }

        // Looks up the 'meta' table of the font and reads the 'Emji'/'emji' metadata entry from it.
        @JvmStatic
        @Throws(IOException::class)
        fun readMetadataBlock(mappedByteBuffer: MappedByteBuffer): W1.b_2 {
            // Works on a duplicate so the caller's buffer keeps its own position and byte order
            // while the bytes are shared.
            val duplicate = mappedByteBuffer.duplicate()
            // Header fields are read big-endian; the order switches to little-endian only once an
            // accepted metadata entry is found.
            duplicate.order(ByteOrder.BIG_ENDIAN)
            (duplicate as Buffer).position(duplicate.position() + 4)
            // Reads the table count as an unsigned 16-bit value after skipping the first 4 bytes;
            // counts above 100 are rejected before any table record is read.
            val unsignedShort = duplicate.getShort().toInt() and 0xFFFF
            if (unsignedShort > 100) throw IOException("Cannot read metadata.")
            (duplicate as Buffer).position(duplicate.position() + 6)
            var i1 = 0
            var j = -1L
            while (i1 < unsignedShort) {
                // Each record yields a tag and, 8 bytes in, an unsigned offset; the two 4-byte
                // skips step over the other fields so the loop stays aligned to 16-byte records.
                val int = duplicate.getInt()
                (duplicate as Buffer).position(duplicate.position() + 4)
                val unsignedInt = duplicate.getInt().toLong() and 4294967295L
                (duplicate as Buffer).position(duplicate.position() + 4)
                // Compares the tag with a fixed constant and keeps the matching offset in j; j
                // stays -1 when no record matches, which leads to the exception at the end.
                if (1835365473 == int) {
                    j = unsignedInt
                    break
                }
                i1++
            }
            // The position is set to j itself: the amount added is j minus the current position,
            // so the result is absolute.
            if (j != -1L) {
                (duplicate as Buffer).position(duplicate.position() + (j - duplicate.position()).toInt())
                (duplicate as Buffer).position(duplicate.position() + 12)
                val unsignedInt2 = duplicate.getInt().toLong() and 4294967295L
                for (i2 in 0 until unsignedInt2) {
                    // Each entry is 12 bytes: a tag, an unsigned offset relative to the table
                    // start j, and a third word read only to advance.
                    val int2 = duplicate.getInt()
                    val unsignedInt3 = duplicate.getInt().toLong() and 4294967295L
                    duplicate.getInt()
                    // Two tag constants are accepted, and the first match wins without later
                    // entries being read; its data begins at j plus the entry offset.
                    if (1164798569 == int2 || 1701669481 == int2) {
                        (duplicate as Buffer).position((j + unsignedInt3).toInt())
                        val obj = W1.b_2()
                        // From here on the shared buffer, which is also stored in obj.d, reads
                        // little-endian.
                        duplicate.order(ByteOrder.LITTLE_ENDIAN)
                        // Reads the root offset at the current position without moving it. a is
                        // that position plus the root offset, b is a minus the signed int stored
                        // at a, and c is the 16-bit value at b. Example: position 100 holding 8
                        // gives a = 108; if 108 holds 6, b = 102.
                        val int3 = duplicate.getInt(duplicate.position())
                        val i4 = duplicate.position() + int3
                        obj.d = duplicate
                        obj.a = i4
                        val i5 = i4 - duplicate.getInt(i4)
                        obj.b = i5
                        obj.c = (obj.d as ByteBuffer).getShort(i5)
                        return obj
                    }
                }
            }
            // Reached when no table record matches, or when the table holds no accepted entry.
            throw IOException("Cannot read metadata.")
        }

        // Replaces every unspecified attribute of the style with its default value.
        @JvmStatic
        fun resolveTextStyleDefaults(style: L_2, layoutDirection: m_2): L_2 {
            // Builds new span and paragraph objects instead of changing style; style.c is passed
            // through unchanged.
            val spanStyle = style.a
            val foreground = spanStyle.a
            // A foreground equal to n_2.a counts as unset and becomes E_2.d.
            val resolvedForeground = if (foreground == n_2.a) E_2.d else foreground
            val fontSize = spanStyle.b
            // A packed size counts as unset when bits 32 to 39 are all zero; a value with a
            // nonzero byte there is kept. letterSpacing and lineHeight use the same test.
            val resolvedFontSize = if ((fontSize and 0xff00000000L) == 0L) E_2.a else fontSize
            val fontWeight = spanStyle.c ?: u_2.e
            // A missing font style falls back to packed 0 and a missing synthesis to 65535.
            val fontStyle = q_2(spanStyle.d?.a ?: 0)
            val fontSynthesis = r_2(spanStyle.e?.a ?: 65535)
            val fontFamily = spanStyle.f ?: i_2.a
            val fontFeatureSettings = spanStyle.g ?: ""
            var letterSpacing = spanStyle.h
            if ((letterSpacing and 0xff00000000L) == 0L) {
                letterSpacing = E_2.b
            }
            val baselineShift = f1.a_2(spanStyle.i?.a ?: 0.0f)
            val geometricTransform = spanStyle.j ?: f1.q_2.c
            var localeList = spanStyle.k_2
            // Only a null locale list triggers the shared cache lookup; a style that carries its
            // own list never takes the lock.
            if (localeList == null) {
                val localeCache = b1.c_2.a
                val platformLocales = LocaleList.getDefault()
                // The cache is read and written under the lock on localeCache.d, so the cached
                // list and the platform list it was built from are updated together.
                localeList = synchronized(localeCache.d as U_2) {
                    // Reuse requires the same LocaleList instance (===), not an equal one; a new
                    // instance from LocaleList.getDefault() rebuilds the list even if it holds the
                    // same locales.
                    val cached = localeCache.c as b1.b_2?
                    if (cached != null && platformLocales === localeCache.b) {
                        cached
                    } else {
                        // Wraps each platform locale in order; an empty platform list gives an
                        // empty b1.b_2.
                        val size = platformLocales.size()
                        val locales = ArrayList<b1.a_2>(size)
                        for (index in 0 until size) {
                            val locale = platformLocales.get(index)
                            locales.add(b1.a_2(locale))
                        }
                        val created = b1.b_2(locales)
                        localeCache.b = platformLocales
                        localeCache.c = created
                        created
                    }
                }
            }
            val background = spanStyle.l
            // A background of 16L is the unset marker here and is swapped for E_2.c.
            val resolvedBackground = if (background == 16L) E_2.c else background
            val textDecoration = spanStyle.m ?: f1.l_2.b
            val shadow = spanStyle.n ?: H_2.d
            val platformSpanStyle = spanStyle.o
            val drawStyle = spanStyle.p ?: g_2.a
            val resolvedSpanStyle = D_2(
                resolvedForeground, resolvedFontSize, fontWeight, fontStyle, fontSynthesis, fontFamily,
                fontFeatureSettings, letterSpacing, baselineShift, geometricTransform, localeList,
                resolvedBackground, textDecoration, shadow, platformSpanStyle, drawStyle,
            )
            val paragraphStyle = style.b
            var textAlign = paragraphStyle.a
            // Int.MIN_VALUE marks an unset alignment and is replaced by 5.
            if (textAlign == Int.MIN_VALUE) {
                textAlign = 5
            }
            val direction = paragraphStyle.b
            // Direction 3 and Int.MIN_VALUE both depend on layoutDirection: ordinal 0 maps to 4 or
            // 1 and ordinal 1 to 5 or 2, while any other ordinal throws P0.e_2. Every other
            // direction is kept. Example: direction 3 with ordinal 1 yields 5.
            val textDirection = if (direction == 3) {
                when (layoutDirection.ordinal) {
                    0 -> 4
                    1 -> 5
                    else -> throw P0.e_2()
                }
            } else if (direction == Int.MIN_VALUE) {
                when (layoutDirection.ordinal) {
                    0 -> 1
                    1 -> 2
                    else -> throw P0.e_2()
                }
            } else {
                direction
            }
            val lineHeight = paragraphStyle.c
            val resolvedLineHeight = if ((lineHeight and 0xff00000000L) == 0L) v_2.a else lineHeight
            val textIndent = paragraphStyle.d ?: f1.r_2.c
            val platformParagraphStyle = paragraphStyle.e
            val lineHeightStyle = paragraphStyle.f
            val lineBreak = paragraphStyle.g
            // A line break of 0 and hyphens of Int.MIN_VALUE are the unset markers for those two
            // fields.
            val resolvedLineBreak = if (lineBreak == 0) f1.e_2.b else lineBreak
            val hyphens = paragraphStyle.h
            val resolvedHyphens = if (hyphens == Int.MIN_VALUE) 1 else hyphens
            val textMotion = paragraphStyle.i ?: f1.t_2.c
            val resolvedParagraphStyle = U0.u_2(
                textAlign, textDirection, resolvedLineHeight, textIndent, platformParagraphStyle,
                lineHeightStyle, resolvedLineBreak, resolvedHyphens, textMotion,
            )
            return L_2(resolvedSpanStyle, resolvedParagraphStyle, style.c)
        }

        /**
         * Keeps, in input order, entries that fail containsText against ".otlp" and whose age now
         * - b is at least minAge. Example: with now 10000 and minAge 5000, an entry with b 4000
         * (age 6000) is kept and one with b 6000 (age 4000) is not. Empty input gives an empty
         * list.
         */
        @JvmStatic
        fun selectExpiredLegacyEntries(list: List<e8.h_2>, now: Long, minAge: Long): ArrayList<e8.h_2> {
            val arrayList: ArrayList<e8.h_2> = ArrayList()
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (!containsText(next.a, ".otlp") && now - next.b >= minAge) {
                    arrayList.add(next)
                }
            }
            return arrayList
        }

        /**
         * Stores the low 32 bits of value at offset, least significant byte first, and drops
         * higher bits. Example: 0x1_0000_0102 writes 02 01 00 00.
         */
        @JvmStatic
        fun writeUnsignedInt32LE(bytes: ByteArray, value: Long, offset: Int) {
            var remaining = value
            for (index in 0..3) {
                bytes[offset + index] = (0xffL and remaining).toByte()
                remaining = remaining shr 8
            }
        }

        /**
         * Walks the IDs returned by W_2(context).a for the widget's class and calls x4.g_2.f for
         * each. An ID must be a d2.c_2 whose appWidgetId is -1 or above. Anything else, including
         * null or an id such as -5, throws IllegalArgumentException after earlier IDs have already
         * been handled.
         */
        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class,
        )
        suspend fun updateAllWidgets(widget: x4.g_2, context: Context) {
            for (glanceId in W_2(context).a(widget.javaClass) as Iterable<*>) {
                val id = glanceId as d2.c_2?
                if (id is d2.c_2) {
                    val appWidgetId = id.a
                    // The negated range excludes Int.MIN_VALUE through -2, leaving -1 and every
                    // non-negative id.
                    if (!(Int.MIN_VALUE <= appWidgetId && appWidgetId < -1)) {
                        x4.g_2.f(widget, context, appWidgetId)
                        continue
                    }
                }
                throw IllegalArgumentException("Invalid Glance ID")
            }
        }

        /**
         * Integer mean of the m field over layoutInfo.k, plus layoutInfo.q; the division
         * truncates, so m values 10 and 11 with q 4 give 21 / 2 + 4 = 14. An empty list divides by
         * zero and throws ArithmeticException.
         */
        @JvmStatic
        fun averageMainAxisSize(layoutInfo: G.v_2): Int {
            val list = layoutInfo.k as List<*>
            var total = 0
            for (index in 0 until list.size) total += (list[index] as G.w_2).m
            return (total / list.size) + layoutInfo.q
        }

        /**
         * Reads the element at index in measureResult.l and returns its p when primary is true,
         * its q otherwise; an out-of-range index throws.
         */
        @JvmStatic
        fun pickLineDimension(primary: Boolean, measureResult: H.p_2, index: Int): Int {
            if (primary) {
                return ((measureResult.l as List<*>)[index] as H.q_2).p
            }
            return ((measureResult.l as List<*>)[index] as H.q_2).q
        }

        /**
         * Wraps completion before invoking block. When its context is the very object j_2.a the
         * wrapper is Wb.d_2; otherwise it is Wb.e_2, which also receives the context. The block
         * result is returned unchanged.
         */
        @JvmStatic
        fun invokeWithContinuation(block: fc.e_2<Any?, Any?, Any?>, receiver: Any?, completion: d_2<Any?>): Any? {
            val context = completion.context
            val continuation: Xb.a_2 =
                if (context === j_2.a) Wb.d_2(completion) else Wb.e_2(completion, context)
            return block.invoke(receiver, continuation)
        }

        /**
         * Bits of defaults mark omitted arguments: 1 for modifier, 2 for selected, 4 for padding.
         * Each argument owns a slot in changed and dirty (0x6, 0x30, 0x180, 0xc00). When a slot is
         * empty, the code fills it with the larger flag if the composer check returns true and
         * with the smaller flag otherwise.
         */
        @JvmStatic
        fun selectableCard(
            modifier: k0.r_2?,
            selected: Boolean,
            padding: g0_2?,
            content: fc.f_2<Any?, Any?, Any?, Any?>,
            composer: Y.p_2,
            changed: Int,
            defaults: Int,
        ) {
            composer.X(1225657296)
            val modifierDefault = defaults and 1
            var dirty: Int
            var resolvedModifier: k0.r_2?
            if (modifierDefault != 0) {
                dirty = changed or 6
                resolvedModifier = modifier
            } else if ((changed and 6) == 0) {
                resolvedModifier = modifier
                dirty = (if (composer.g(modifier)) 4 else 2) or changed
            } else {
                resolvedModifier = modifier
                dirty = changed
            }
            val selectedDefault = defaults and 2
            if (selectedDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(selected)) 32 else 16)
            }
            // A slot already set by the caller is kept; an omitted padding records 128 without
            // asking the composer.
            var resolvedPadding: g0_2?
            if ((changed and 0x180) == 0) {
                val paddingFlag: Int
                if ((defaults and 4) == 0) {
                    resolvedPadding = padding
                    paddingFlag = if (composer.g(padding)) 256 else 128
                } else {
                    resolvedPadding = padding
                    paddingFlag = 128
                }
                dirty = dirty or paddingFlag
            } else {
                resolvedPadding = padding
            }
            var isSelected = selected
            // The content flag is computed only inside this test. 0x493 picks bit 0 and the low
            // bit of each of the four slots, and 1170 (0x492) matches when bit 0 is clear and
            // every slot carries its smaller flag, for example 2, 16, 128 and 1024. Only then, and
            // only if composer.y() is true, the body is replaced by composer.O().
            if (((if ((changed and 0xc00) == 0) dirty or (if (composer.i(content)) 2048 else 1024) else dirty) and 0x493) == 1170 &&
                composer.y()
            ) {
                composer.O()
            } else {
                composer.Q()
                // When bit 0 of changed is set and composer.x() is false, the defaults are not
                // reapplied and the passed values stay.
                if ((changed and 1) != 0 && !composer.x()) {
                    composer.O()
                } else {
                    if (modifierDefault != 0) {
                        resolvedModifier = k0.o_2.a
                    }
                    if (selectedDefault != 0) {
                        isSelected = false
                    }
                    // The default padding is the same spacing.d on all four sides, read from
                    // u4.d_2.b between V and p(false).
                    if ((defaults and 4) != 0) {
                        composer.V(-2121908136)
                        val spacing = composer.k(u4.d_2.b) as u4.e_2
                        composer.p(false)
                        val space = spacing.d
                        resolvedPadding = h0_2(space, space, space, space)
                    }
                }
                composer.q()
                // The !! throws when modifier is null and was not marked as omitted.
                val surfaceModifier = resolvedModifier!!.d(androidx.compose.foundation.layout.c_2.a)
                val shape = (composer.k(Q3_2.a) as P3_2).d
                val containerColor: Long
                // The container color is scheme field F when selected and p otherwise; each branch
                // opens its own V key around the read.
                if (isSelected) {
                    composer.V(-781356063)
                    containerColor = (composer.k(k0_2.a) as i0_2).F
                    composer.p(false)
                } else {
                    composer.V(-781354280)
                    containerColor = (composer.k(k0_2.a) as i0_2).p
                    composer.p(false)
                }
                composer.V(603611098)
                val dimensLocal = u4.g_2.a
                val dimens = composer.k(dimensLocal) as u4.b_2
                composer.p(false)
                val elevation = dimens.h
                composer.V(603611098)
                val dimens2 = composer.k(dimensLocal) as u4.b_2
                composer.p(false)
                val borderWidth = dimens2.i
                // Elevation comes from dimens.h and the border from scheme color B with width
                // dimens.i. The padding and content go into X3.r_2 so the inner part receives
                // them.
                u4_2.a(
                    surfaceModifier, shape, containerColor, 0L, elevation, 0.0f,
                    h.c_2.c((composer.k(k0_2.a) as i0_2).B, borderWidth),
                    g0.d_2.e(-2049978837, X3.r_2(4, resolvedPadding, content), composer),
                    composer, 12582912, 40,
                )
            }
            // When non-null, the scope receives a value built from the resolved modifier,
            // selection and padding plus the original changed and defaults.
            val scope = composer.r()
            if (scope != null) {
                scope.d = k(resolvedModifier, isSelected, resolvedPadding, content, changed, defaults)
            }
        }

        /**
         * Returns a new g1.d_2 with both arguments 1.0 on each call.
         */
        @JvmStatic
        fun defaultDensity(): g1.d_2 {
            return g1.d_2(1.0f, 1.0f)
        }

        /**
         * Defaults bits 8, 0x10 and 0x20 mark background, tint and size as omitted. When taken,
         * each is read from scheme field c, scheme field d or dimens.c, and its dirty slot is
         * cleared so no flag for it is passed on.
         */
        @JvmStatic
        fun circleIcon(
            icon: f_2,
            modifier: k0.r_2?,
            background: Long,
            tint: Long,
            size: Float,
            composer: Y.p_2,
            changed: Int,
            defaults: Int,
        ) {
            var containerColor = background
            var iconColor = tint
            var boxSize = size
            composer.X(1662210647)
            val iconFlags = if ((changed and 6) == 0) (if (composer.g(icon)) 4 else 2) or changed else changed
            // The second slot is checked with null, and slot 2 is forced to 0x180 whatever changed
            // holds.
            var dirty = (if ((changed and 0x30) == 0) (if (composer.g(null)) 32 else 16) or iconFlags else iconFlags) or 0x180
            if ((changed and 0xc00) == 0) {
                val flag = if ((defaults and 8) == 0 && composer.f(containerColor)) 2048 else 1024
                dirty = dirty or flag
            }
            if ((changed and 0x6000) == 0) {
                val flag = if ((defaults and 0x10) == 0 && composer.f(iconColor)) 16384 else 8192
                dirty = dirty or flag
            }
            if ((0x30000 and changed) == 0) {
                val flag = if ((defaults and 0x20) == 0 && composer.d(boxSize)) 131072 else 65536
                dirty = dirty or flag
            }
            // 0x12493 covers bit 0 and the low bit of six slots; 74898 (0x12492) means every slot
            // carries its smaller flag.
            val resolvedModifier: k0.r_2?
            if ((0x12493 and dirty) == 74898 && composer.y()) {
                composer.O()
                resolvedModifier = modifier
            } else {
                composer.Q()
                val companion = k0.o_2.a
                // On this path the omitted arguments keep their passed values, but their dirty
                // slots are still cleared in the same way as on the other path.
                if ((changed and 1) != 0 && !composer.x()) {
                    composer.O()
                    if ((defaults and 8) != 0) {
                        dirty = dirty and 0x1c00.inv()
                    }
                    if ((defaults and 0x10) != 0) {
                        dirty = dirty and 0xe000.inv()
                    }
                    if ((defaults and 0x20) != 0) {
                        dirty = dirty and 0x70000.inv()
                    }
                    resolvedModifier = modifier
                } else {
                    if ((defaults and 8) != 0) {
                        containerColor = (composer.k(k0_2.a) as i0_2).c
                        dirty = dirty and 0x1c00.inv()
                    }
                    if ((defaults and 0x10) != 0) {
                        iconColor = (composer.k(k0_2.a) as i0_2).d
                        dirty = dirty and 0xe000.inv()
                    }
                    if ((defaults and 0x20) != 0) {
                        composer.V(603611098)
                        val dimens = composer.k(u4.g_2.a) as u4.b_2
                        composer.p(false)
                        boxSize = dimens.c
                        dirty = dirty and 0x70000.inv()
                    }
                    resolvedModifier = companion
                }
                composer.q()
                // The box is sized to boxSize on both axes, clipped with L.e_2.a, then given the
                // container color with F_2.a.
                val boxModifier = androidx.compose.foundation.a_2.a(
                    h4.u_2.h(androidx.compose.foundation.layout.c_2.k(resolvedModifier, boxSize), L.e_2.a),
                    containerColor,
                    F_2.a,
                )
                val measurePolicy = E.n_2.d(k0.c_2.e, false)
                // Node emission follows an order reused by the other composables here. It records
                // composer.P, takes the local map and builds the modifier, then creates the node
                // through l when composer.O is true or else calls j0. After that it sets the
                // measure policy and local map, sets the key hash only when inserting or when
                // composer.I() differs, and sets the modifier last.
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materializedModifier = k0.a_2.c(composer, boxModifier)
                val nodeFactory = J0.j_2.b
                composer.Z()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.j0()
                }
                Y.b_2.y(composer, J0.j_2.f, measurePolicy)
                Y.b_2.y(composer, J0.j_2.e, localMap)
                val setCompositeKeyHash = J0.j_2.g
                if (composer.O || composer.I() != compositeKeyHash) {
                    f0.c_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                Y.b_2.y(composer, J0.j_2.d, materializedModifier)
                // The icon is drawn at half the box, so a 40 box gives a 20 icon. The flags keep
                // slots 0 and 1 (0x7e) and move the tint slot from bits 13 to 15 down to bits 10
                // to 12 with shr 3, because tint is the fourth argument of d2_2.b.
                d2_2.b(
                    icon, null, androidx.compose.foundation.layout.c_2.k(companion, 0.5f * boxSize), iconColor, composer,
                    (dirty and 0x7e) or ((dirty shr 3) and 0x1c00), 0,
                )
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = d4.j_2(icon, resolvedModifier, containerColor, iconColor, boxSize, changed, defaults)
            }
        }

        /**
         * Defaults bit 4 marks selected as omitted, and it then becomes false; 0x1b0 fills slots 1
         * and 2 with their larger flags so no composer check is made for them.
         */
        @JvmStatic
        fun labelRow(
            label: String,
            modifier: k0.r_2?,
            selected: Boolean,
            trailing: g0.c_2,
            composer: Y.p_2,
            changed: Int,
            defaults: Int,
        ) {
            var emphasized = selected
            composer.X(780700490)
            val labelFlags = if ((changed and 6) == 0) (if (composer.g(label)) 4 else 2) or changed else changed
            var dirty = labelFlags or 0x30
            val selectedDefault = defaults and 4
            if (selectedDefault != 0) {
                dirty = labelFlags or 0x1b0
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(emphasized)) 256 else 128)
            }
            // Uses the same skip test as selectableCard, 0x493 against 1170.
            val resolvedModifier: k0.r_2?
            if ((dirty and 0x493) == 1170 && composer.y()) {
                composer.O()
                resolvedModifier = modifier
            } else {
                if (selectedDefault != 0) {
                    emphasized = false
                }
                val fillWidth = androidx.compose.foundation.layout.c_2.a
                val measurePolicy = l0_2.a(E.j_2.g, k0.c_2.u, composer, 54)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materializedModifier = k0.a_2.c(composer, fillWidth)
                val nodeFactory = J0.j_2.b
                composer.Z()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.j0()
                }
                Y.b_2.y(composer, J0.j_2.f, measurePolicy)
                Y.b_2.y(composer, J0.j_2.e, localMap)
                val setCompositeKeyHash = J0.j_2.g
                if (composer.O || composer.I() != compositeKeyHash) {
                    f0.c_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                Y.b_2.y(composer, J0.j_2.d, materializedModifier)
                val textStyle: L_2
                // Emphasized text uses style i and color q; otherwise it uses style k and color s.
                // Only the label slot (dirty and 0xe) is forwarded to C4_2.b.
                if (emphasized) {
                    composer.V(-1652439125)
                    textStyle = (composer.k(K4.a) as J4_2).i
                } else {
                    composer.V(-1652437813)
                    textStyle = (composer.k(K4.a) as J4_2).k
                }
                composer.p(false)
                val textColor: Long
                if (emphasized) {
                    composer.V(-1652435478)
                    textColor = (composer.k(k0_2.a) as i0_2).q
                    composer.p(false)
                } else {
                    composer.V(-1652433775)
                    textColor = (composer.k(k0_2.a) as i0_2).s
                    composer.p(false)
                }
                C4_2.b(
                    label, null, textColor, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, textStyle, composer, dirty and 0xe, 0, 65530,
                )
                // trailing is invoked inside the row with flags 6, after the label.
                trailing.invoke(composer, 6)
                composer.p(true)
                resolvedModifier = k0.o_2.a
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = k(label, resolvedModifier, emphasized, trailing, changed, defaults)
            }
        }

        /**
         * Defaults bit 0x10 marks barColor as omitted. When it applies, the bar takes scheme color
         * a and both color slots are cleared with 0xfc00. 0x580 sets the modifier and track flags
         * without a composer check, while progress and caption are always checked.
         */
        @JvmStatic
        fun progressWithCaption(
            progress: Float,
            caption: String,
            modifier: k0.r_2?,
            trackColor: Long,
            barColor: Long,
            composer: Y.p_2,
            changed: Int,
            defaults: Int,
        ) {
            var resolvedTrackColor = trackColor
            var resolvedBarColor = barColor
            var resolvedModifier = modifier
            composer.X(-700742961)
            val baseDirty = changed or (if (composer.d(progress)) 4 else 2) or (if (composer.g(caption)) 32 else 16) or 0x580
            val barFlag = if ((defaults and 0x10) == 0 && composer.f(barColor)) 16384 else 8192
            val dirty = baseDirty or barFlag
            // 0x2493 against 9362 (0x2492) is the skip test across five slots.
            if ((dirty and 0x2493) == 9362 && composer.y()) {
                composer.O()
            } else {
                composer.Q()
                val effectiveModifier: k0.r_2?
                val effectiveDirty: Int
                // When changed bit 0 is set and composer.x() is false, the passed colors stay and
                // only the dirty slots are cleared.
                if ((changed and 1) != 0 && !composer.x()) {
                    composer.O()
                    effectiveModifier = modifier
                    effectiveDirty = if ((defaults and 0x10) != 0) dirty and 0xfc00.inv() else dirty and 0x1c00.inv()
                } else {
                    val colorSchemeLocal = k0_2.a
                    // On this path the track color is read from scheme field r.
                    resolvedTrackColor = (composer.k(colorSchemeLocal) as i0_2).r
                    var flags = dirty and 0x1c00.inv()
                    effectiveModifier = k0.o_2.a
                    if ((defaults and 0x10) != 0) {
                        resolvedBarColor = (composer.k(colorSchemeLocal) as i0_2).a
                        flags = dirty and 0xfc00.inv()
                    }
                    effectiveDirty = flags
                }
                composer.q()
                // The progress and the bounds 0 and 1 go through h4.n_2.k before x.g_2.b, whose
                // result drives the bar.
                val animatedProgress = x.g_2.b(h4.n_2.k(progress, 0.0f, 1.0f), null, composer, 3072, 22)
                val fillWidth = androidx.compose.foundation.layout.c_2.a
                val columnModifier = effectiveModifier!!.d(fillWidth)
                // The column puts 6 units between the bar and the caption.
                val measurePolicy = E.t_2.a(E.j_2.g(6.0f), k0.c_2.w, composer, 6)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materializedModifier = k0.a_2.c(composer, columnModifier)
                val nodeFactory = J0.j_2.b
                composer.Z()
                resolvedModifier = effectiveModifier
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.j0()
                }
                Y.b_2.y(composer, J0.j_2.f, measurePolicy)
                Y.b_2.y(composer, J0.j_2.e, localMap)
                val setCompositeKeyHash = J0.j_2.g
                if (composer.O || composer.I() != compositeKeyHash) {
                    f0.c_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                Y.b_2.y(composer, J0.j_2.d, materializedModifier)
                composer.V(1404783013)
                val progressChanged = composer.g(animatedProgress)
                var progressValue = composer.I()
                // The provider is rebuilt when composer.g reports on the animated value, or when
                // the stored slot still holds the Y.k.a marker from the first pass; otherwise the
                // stored one is reused.
                if (progressChanged || progressValue === Y.k.a) {
                    progressValue = Bc.c_2(animatedProgress, 12)
                    composer.g0(progressValue)
                }
                val progressProvider = progressValue as fc.a_2<Float>
                composer.p(false)
                // The bar is 8 high across the full width, shaped with L.e_2.a(999). The flag
                // shift moves the bar color slot from bits 13 to 15 to bits 7 to 9 (shr 6, mask
                // 0x380), since the bar color is the third argument.
                x3_2.b(
                    progressProvider,
                    h4.u_2.h(androidx.compose.foundation.layout.c_2.c(fillWidth, 8.0f), L.e_2.a(999)),
                    resolvedBarColor, resolvedTrackColor, 0, 0.0f, null,
                    composer, (effectiveDirty shr 6) and 0x380, 112,
                )
                val captionStyle = (composer.k(K4.a) as J4_2).n
                // The caption uses text style n and scheme color s; its slot moves from bits 4 to
                // 6 to bits 1 to 3 through shr 3 and mask 0xe.
                C4_2.b(
                    caption, null, (composer.k(k0_2.a) as i0_2).s, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, captionStyle, composer, (effectiveDirty shr 3) and 0xe, 0, 65530,
                )
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = d4.i_2(progress, caption, resolvedModifier, resolvedTrackColor, resolvedBarColor, changed, defaults)
            }
        }

        /**
         * Builds a new Fc.H_2 from the two serializers on each call.
         */
        @JvmStatic
        fun <K, V> mapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>) =
            Fc.H_2(keySerializer, valueSerializer)

        /**
         * Keeps one e.j_2 callback across recompositions and refreshes its d and e fields instead
         * of replacing it. Because of this, the registration keyed on the callback is not redone
         * each time onBack changes.
         */
        @JvmStatic
        fun predictiveBackHandler(enabled: Boolean, onBack: fc.e_2<Any?, Any?, Any?>, composer: Y.p_2, changed: Int) {
            composer.X(-642000585)
            if ((((if (composer.h(enabled)) 4 else 2) or changed or (if (composer.g(onBack)) 32 else 16)) and 0x13) == 18 &&
                composer.y()
            ) {
                composer.O()
            } else {
                // currentOnBack holds the latest onBack from Y.b_2.x; reading .value below picks
                // up a new lambda without rebuilding the callback.
                val currentOnBack = Y.b_2.x(onBack, composer)
                composer.W(-723524056)
                composer.W(-3687241)
                var scopeHolder = composer.I()
                val empty = Y.k.a
                // The scope holder is created only on the first pass, while the slot still holds
                // Y.k.a, and is reused afterwards.
                if (scopeHolder === empty) {
                    val newScope = Y.b_2.m(composer)
                    val canceller = Y.y_2(newScope)
                    composer.g0(canceller)
                    scopeHolder = canceller
                }
                composer.p(false)
                val coroutineScope = (scopeHolder as Y.y_2).a
                composer.p(false)
                composer.W(-1071578902)
                var callbackValue = composer.I()
                // The callback is created once with the initial enabled value; later enabled
                // changes reach it through the effect below, not here.
                if (callbackValue === empty) {
                    val initialOnBack = currentOnBack.value
                    val newCallback = e.j_2(enabled)
                    callbackValue = newCallback
                    newCallback.d = coroutineScope
                    newCallback.e = initialOnBack
                    composer.g0(callbackValue)
                }
                val callback = callbackValue as e.j_2
                composer.p(false)
                val latestOnBack = currentOnBack.value
                composer.W(-1071578713)
                val callbackChanged = composer.g(latestOnBack) or composer.g(coroutineScope)
                val updateMarker = composer.I()
                // The stored A_2.a only marks that this update ran; the check repeats it when
                // onBack or the scope changes.
                if (callbackChanged || updateMarker === empty) {
                    callback.e = currentOnBack.value
                    callback.d = coroutineScope
                    composer.g0(A_2.a)
                }
                composer.p(false)
                val enabledKey: Boolean = enabled
                composer.W(-1071578541)
                val effectChanged = composer.g(callback) or composer.h(enabled)
                var effectValue = composer.I()
                // The effect is rebuilt when callback or enabled changes and is passed to Y.b_2.f
                // keyed on enabled.
                if (effectChanged || effectValue === empty) {
                    effectValue = e.k(callback, enabled, null)
                    composer.g0(effectValue)
                }
                val effect = effectValue as fc.e_2<Any?, Any?, Any?>
                composer.p(false)
                Y.b_2.f(composer, effect, enabledKey)
                val dispatcherOwner = e.g_2.a(composer)
                // Without a dispatcher owner in the composition there is nothing to register with,
                // so this throws.
                if (dispatcherOwner == null) {
                    throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
                }
                val dispatcher = dispatcherOwner.a()
                val lifecycleOwner = composer.k(LocalLifecycleOwner) as androidx.lifecycle.v_2
                composer.W(-1071578150)
                val registrationChanged = composer.g(dispatcher) or composer.g(lifecycleOwner) or composer.g(callback)
                var registrationValue = composer.I()
                // The registration is rebuilt when the dispatcher, lifecycle owner or callback
                // changes, then handed to Y.b_2.d together with the owner and dispatcher.
                if (registrationChanged || registrationValue === empty) {
                    registrationValue = A.j_2(dispatcher, lifecycleOwner, callback, 16)
                    composer.g0(registrationValue)
                }
                val registration = registrationValue as fc.c_2<Any?, Any?>
                composer.p(false)
                Y.b_2.d(lifecycleOwner, dispatcher, registration, composer)
            }
            // The scope value is built from the original enabled, onBack and changed.
            val scope = composer.r()
            if (scope != null) {
                scope.d = e.l_2(enabled, onBack, changed)
            }
        }

        /**
         * Defaults bit 4 means action is omitted and becomes null; 0x1b0 then fills its slot so no
         * composer check is made.
         */
        @JvmStatic
        fun sectionHeader(
            title: String,
            modifier: k0.r_2?,
            action: fc.e_2<Any?, Any?, Any?>?,
            composer: Y.p_2,
            changed: Int,
            defaults: Int,
        ) {
            composer.X(-1791128516)
            var dirty = changed or 0x30
            val actionDefault = defaults and 4
            var resolvedAction = action
            if (actionDefault != 0) {
                dirty = changed or 0x1b0
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.i(action)) 256 else 128)
            }
            // 0x93 covers bit 0 and the low bits of slots 0 to 2, and 146 (0x92) is the
            // all-smaller-flags pattern for the skip test.
            val resolvedModifier: k0.r_2?
            if ((dirty and 0x93) == 146 && composer.y()) {
                composer.O()
                resolvedModifier = modifier
            } else {
                resolvedAction = if (actionDefault != 0) null else resolvedAction
                val fillWidth = androidx.compose.foundation.layout.c_2.a
                composer.V(-2121908136)
                val spacing = composer.k(u4.d_2.b) as u4.e_2
                composer.p(false)
                // The row spans the full width; spacing.b goes in as the fourth padding value and
                // the other three are 0.
                val rowModifier = androidx.compose.foundation.layout.b_2.l(
                    fillWidth, 0.0f, 0.0f, 0.0f, spacing.b, 7,
                )
                val measurePolicy = l0_2.a(E.j_2.g, k0.c_2.u, composer, 54)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materializedModifier = k0.a_2.c(composer, rowModifier)
                val nodeFactory = J0.j_2.b
                composer.Z()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.j0()
                }
                Y.b_2.y(composer, J0.j_2.f, measurePolicy)
                Y.b_2.y(composer, J0.j_2.e, localMap)
                val setCompositeKeyHash = J0.j_2.g
                if (composer.O || composer.I() != compositeKeyHash) {
                    f0.c_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                Y.b_2.y(composer, J0.j_2.d, materializedModifier)
                val titleStyle = (composer.k(K4.a) as J4_2).h
                val titleWeight = u_2.q
                // The title uses text style h, weight u_2.q and scheme color o.
                C4_2.b(
                    title, null, (composer.k(k0_2.a) as i0_2).o, 0L, titleWeight, 0L, null, 0L, 0,
                    false, 0, 0, titleStyle, composer, 196614, 0, 65498,
                )
                composer.V(-543323661)
                // action runs only when present, with its slot moved from bits 7 to 9 down to bits
                // 1 to 3 by shr 6 and mask 0xe.
                if (resolvedAction != null) {
                    resolvedAction.invoke(composer, (dirty shr 6) and 0xe)
                }
                composer.p(false)
                composer.p(true)
                resolvedModifier = k0.o_2.a
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = d4.l_2(title, resolvedModifier, resolvedAction, changed, defaults, 0)
            }
        }

        /**
         * Lays out a column holding a row with an optional color dot and the label, then content
         * below that row. Defaults bit 2 marks modifier and bit 4 marks color as omitted; an
         * omitted color becomes null and no dot is drawn.
         */
        @JvmStatic
        fun legendEntry(
            label: String,
            modifier: k0.r_2?,
            color: r0.r_2?,
            content: g0.c_2,
            composer: Y.p_2,
            changed: Int,
            defaults: Int,
        ) {
            composer.X(191238553)
            val modifierDefault = defaults and 2
            var resolvedModifier = modifier
            var dirty = if (modifierDefault != 0) {
                changed or 0x30
            } else {
                changed or (if (composer.g(modifier)) 32 else 16)
            }
            val colorDefault = defaults and 4
            var resolvedColor = color
            dirty = if (colorDefault != 0) {
                dirty or 0x180
            } else {
                dirty or (if (composer.g(color)) 256 else 128)
            }
            if ((dirty and 0x493) == 1170 && composer.y()) {
                composer.O()
            } else {
                val companion = k0.o_2.a
                if (modifierDefault != 0) {
                    resolvedModifier = companion
                }
                if (colorDefault != 0) {
                    resolvedColor = null
                }
                // The column uses spacing 2, and the row inside uses 6 and centers on k0.c_2.u.
                val columnPolicy = E.t_2.a(E.j_2.g(2.0f), k0.c_2.w, composer, 6)
                val columnKeyHash = composer.P
                val columnLocalMap = composer.m()
                val columnModifier = k0.a_2.c(composer, resolvedModifier)
                val nodeFactory = J0.j_2.b
                composer.Z()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.j0()
                }
                val setMeasurePolicy = J0.j_2.f
                Y.b_2.y(composer, setMeasurePolicy, columnPolicy)
                val setLocalMap = J0.j_2.e
                Y.b_2.y(composer, setLocalMap, columnLocalMap)
                val setCompositeKeyHash = J0.j_2.g
                if (composer.O || composer.I() != columnKeyHash) {
                    f0.c_2.u(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                }
                val setModifier = J0.j_2.d
                Y.b_2.y(composer, setModifier, columnModifier)
                val centerVertically = k0.c_2.u
                val rowPolicy = l0_2.a(E.j_2.g(6.0f), centerVertically, composer, 54)
                val rowKeyHash = composer.P
                val rowLocalMap = composer.m()
                val rowModifier = k0.a_2.c(composer, companion)
                composer.Z()
                // The row reuses the setters taken for the column and follows the same node order.
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.j0()
                }
                Y.b_2.y(composer, setMeasurePolicy, rowPolicy)
                Y.b_2.y(composer, setLocalMap, rowLocalMap)
                if (composer.O || composer.I() != rowKeyHash) {
                    f0.c_2.u(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                }
                Y.b_2.y(composer, setModifier, rowModifier)
                composer.V(1508364791)
                // The dot is size 8, clipped with L.e_2.a and filled with the color's a value.
                if (resolvedColor != null) {
                    E.n_2.a(
                        androidx.compose.foundation.a_2.a(
                            h4.u_2.h(androidx.compose.foundation.layout.c_2.k(companion, 8.0f), L.e_2.a),
                            resolvedColor.a,
                            F_2.a,
                        ),
                        composer, 0,
                    )
                }
                composer.p(false)
                val labelStyle = (composer.k(K4.a) as J4_2).n
                C4_2.b(
                    label, null, (composer.k(k0_2.a) as i0_2).s, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, labelStyle, composer, 6, 0, 65530,
                )
                // The first p(true) matches the row's Z() and the second matches the column's, so
                // content is emitted inside the column after the row.
                composer.p(true)
                content.invoke(composer, 6)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = d4.h_2(label, resolvedModifier, resolvedColor, content, changed, defaults)
            }
        }

        @JvmStatic
        fun setBoolean(state: Y_2<Boolean>, value: Boolean) {
            state.value = value
        }

        /**
         * Returns null when no handler is given. Otherwise it returns a dynamic proxy that
         * implements only type, defined in Card's class loader and cast to type. type must be an
         * interface, since Proxy.newProxyInstance rejects classes.
         */
        @JvmStatic
        fun createProxy(type: Class<*>, invocationHandler: InvocationHandler?): Any? {
            if (invocationHandler == null) return null
            return type.cast(
                Proxy.newProxyInstance(Card::class.java.classLoader, arrayOf<Class<*>>(type), invocationHandler)
            )
        }

        /**
         * Throws NullPointerException for null and does nothing otherwise.
         */
        @JvmStatic
        fun requireProvided(obj: Any?) {
            if (obj == null) {
                throw NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method"
                )
            }
        }

        /**
         * Wraps action in c2.b_2 and returns whatever modifier.d gives back for it.
         */
        @JvmStatic
        fun thenAction(modifier: b2.l_2, action: e2.e_2): b2.l_2 {
            return modifier.d(c2.b_2(action))
        }

        // Poly1305 one-time authenticator: 26-bit limb arithmetic modulo 2^130 - 5.
        @JvmStatic
        fun computeMac(key: ByteArray, data: ByteArray): ByteArray {
            // The first 16 key bytes become the multiplier r and the last 16 are added at the end;
            // any other key length fails before work starts.
            require(key.size == 32) { "The key length in bytes must be 32." }
            // Reading at byte offsets 0, 3, 6, 9 and 12 with shifts of 0, 2, 4, 6 and 8 places the
            // limbs at bits 0, 26, 52, 78 and 104. The masks cut each limb to 26 bits (20 for the
            // top) and clear the bits that the clamp rule requires.
            val key0 = readUnsignedInt32LE(0, key) and 0x3ffffffL
            val key1 = (readUnsignedInt32LE(3, key) shr 2) and 0x3ffff03L
            val key2 = (readUnsignedInt32LE(6, key) shr 4) and 0x3ffc0ffL
            val key3 = (readUnsignedInt32LE(9, key) shr 6) and 0x3f03fffL
            val key4 = (readUnsignedInt32LE(12, key) shr 8) and 0xfffffL
            // The times-5 copies fold products that pass bit 130 back in, since 2^130 is congruent
            // to 5 modulo 2^130 - 5.
            val key1x5 = key1 * 5L
            val key2x5 = key2 * 5L
            val key3x5 = key3 * 5L
            val key4x5 = key4 * 5L
            // The block buffer has 17 bytes so the 1 byte after a full 16-byte block fits at index
            // 16.
            val block = ByteArray(17)
            var acc0 = 0L
            var acc1 = 0L
            var acc2 = 0L
            var acc3 = 0L
            var acc4 = 0L
            var offset = 0
            while (offset < data.size) {
                val min = Math.min(16, data.size - offset)
                data.copyInto(block, 0, offset, offset + min)
                // Appends a 1 byte right after the data, and a short final block is zero-filled
                // past it. Example: 20 data bytes give a full block, then a 4-byte block with 1 at
                // index 4 and zeros from 5 to 16.
                block[min] = 1
                if (min != 16) {
                    Arrays.fill(block, min + 1, 17, 0.toByte())
                }
                // The block is split into five 26-bit limbs and added to the accumulator.
                // block[16] shifted by 24 lands at bit 128 of limb 4, so it is 1 only for a full
                // block.
                val in0 = acc0 + (readUnsignedInt32LE(0, block) and 0x3ffffffL)
                val in1 = acc1 + ((readUnsignedInt32LE(3, block) shr 2) and 0x3ffffffL)
                val in2 = acc2 + ((readUnsignedInt32LE(6, block) shr 4) and 0x3ffffffL)
                val in3 = acc3 + ((readUnsignedInt32LE(9, block) shr 6) and 0x3ffffffL)
                val in4 = acc4 + (((readUnsignedInt32LE(12, block) shr 8) and 0x3ffffffL) or
                    (block[16].toInt() shl 24).toLong())
                // Schoolbook product of the sum and r: terms whose limb indices add past 4 use the
                // times-5 copies, and each product carries its bits above 26 into the next.
                val prod0 = in4 * key1x5 + (in3 * key2x5 + (in2 * key3x5 + (in1 * key4x5 + in0 * key0)))
                val prod1 = in4 * key2x5 + (in3 * key3x5 + (in2 * key4x5 + (in1 * key0 + in0 * key1))) + (prod0 shr 26)
                val prod2 = in4 * key3x5 + (in3 * key4x5 + (in2 * key0 + (in1 * key1 + in0 * key2))) + (prod1 shr 26)
                val prod3 = in4 * key4x5 + (in3 * key0 + (in2 * key1 + (in1 * key2 + in0 * key3))) + (prod2 shr 26)
                val prod4 = in4 * key0 + (in3 * key1 + (in2 * key2 + (in1 * key3 + in0 * key4))) + (prod3 shr 26)
                acc4 = prod4 and 0x3ffffffL
                // Overflow beyond limb 4 is multiplied by 5 and added back into limb 0, and limb
                // 0's overflow goes into limb 1, keeping every limb near 26 bits.
                val carry = (prod4 shr 26) * 5L + (prod0 and 0x3ffffffL)
                offset += 16
                acc2 = prod2 and 0x3ffffffL
                acc3 = prod3 and 0x3ffffffL
                acc0 = carry and 0x3ffffffL
                acc1 = (prod1 and 0x3ffffffL) + (carry shr 26)
            }
            // After the loop carries are propagated once more so each limb fits 26 bits; for empty
            // data every limb is still 0 here, so the tag is just the key's second half.
            val sum2 = acc2 + (acc1 shr 26)
            val limb2 = sum2 and 0x3ffffffL
            val sum3 = acc3 + (sum2 shr 26)
            val limb3 = sum3 and 0x3ffffffL
            val sum4 = acc4 + (sum3 shr 26)
            val limb4 = sum4 and 0x3ffffffL
            val sum0 = (sum4 shr 26) * 5L + acc0
            val limb0 = sum0 and 0x3ffffffL
            val limb1 = (acc1 and 0x3ffffffL) + (sum0 shr 26)
            // Computes h + 5 - 2^130 in limbs, where 67108864 is 2^26, which at limb 4 equals
            // 2^130. A negative result means h is below 2^130 - 5.
            val reduced0 = limb0 + 5L
            val reduced1 = limb1 + (reduced0 shr 26)
            val reduced2 = limb2 + (reduced1 shr 26)
            val reduced3 = limb3 + (reduced2 shr 26)
            val reduced4 = limb4 + (reduced3 shr 26) - 67108864L
            // The sign bit spread across all 64 bits selects, without a branch, h itself when the
            // result is negative and the reduced limbs otherwise.
            val keepMask = reduced4 shr 63
            val takeMask = keepMask.inv()
            val out1 = (limb1 and keepMask) or (reduced1 and 0x3ffffffL and takeMask)
            val out2 = (limb2 and keepMask) or (reduced2 and 0x3ffffffL and takeMask)
            val out3 = (limb3 and keepMask) or (reduced3 and 0x3ffffffL and takeMask)
            // Repacks the 26-bit limbs into four 32-bit words: limb 1 starts at bit 26, limb 2 at
            // bit 52 and so 20 bits into word 1, and so on. It adds the matching 32-bit word of
            // the key's second half and carries each word's bit 32 into the next.
            val word0 = readUnsignedInt32LE(16, key) +
                (((limb0 and keepMask) or (reduced0 and 0x3ffffffL and takeMask) or (out1 shl 26)) and 0xffffffffL)
            val word1 = readUnsignedInt32LE(20, key) + (((out1 shr 6) or (out2 shl 20)) and 0xffffffffL) + (word0 shr 32)
            val word2 = readUnsignedInt32LE(24, key) + (((out2 shr 12) or (out3 shl 14)) and 0xffffffffL) + (word1 shr 32)
            // The last word is cut to 32 bits, so the sum is taken modulo 2^128.
            val word3 = (readUnsignedInt32LE(28, key) +
                (((out3 shr 18) or (((limb4 and keepMask) or (reduced4 and takeMask)) shl 8)) and 0xffffffffL) +
                (word2 shr 32)) and 0xffffffffL
            // The 16-byte tag is written word by word, little-endian.
            val tag = ByteArray(16)
            writeUnsignedInt32LE(tag, word0 and 0xffffffffL, 0)
            writeUnsignedInt32LE(tag, word1 and 0xffffffffL, 4)
            writeUnsignedInt32LE(tag, word2 and 0xffffffffL, 8)
            writeUnsignedInt32LE(tag, word3, 12)
            return tag
        }

        /**
         * Edges are inclusive: for a rect with a=0, b=0, c=10, d=10, the point (10, 0) is inside.
         * A NaN coordinate fails every comparison and gives false.
         */
        @JvmStatic
        fun containsPoint(rect: q0.c_2, x: Float, y: Float): Boolean {
            val left = rect.a
            if (x <= rect.c && left <= x) {
                val top = rect.b
                if (y <= rect.d && top <= y) {
                    return true
                }
            }
            return false
        }

        /**
         * A block of type Xb.a_2 builds its own continuation through create. Other blocks are
         * wrapped in Wb.b_2 when completion's context is the very object j_2.a, or in Wb.c_2 with
         * that context otherwise.
         */
        @JvmStatic
        fun createUninterceptedCoroutine(
            receiver: d_2<Any?>?,
            completion: d_2<Any?>,
            block: fc.e_2<Any?, Any?, Any?>,
        ): d_2<*> {
            if (block is Xb.a_2) return block.create(receiver, completion)
            val context = completion.context
            if (context === j_2.a) return Wb.b_2(completion, receiver, block)
            return Wb.c_2(completion, context, block, receiver)
        }

        // Walks from start to end, taking the farthest reachable step at each point.
        @JvmStatic
        fun findPath(container: c7.c_2, start: Int, end: Int): List<Any?>? {
            // container.b must map each starting int to a TreeMap from reachable ints to step
            // values.
            val linkedHashMap = container.b as LinkedHashMap<Any?, Any?>
            // Equal endpoints return Sb.r_2.a without touching the map.
            if (start == end) return Sb.r_2.a
            val upgrade = end > start
            val arrayList = ArrayList<Any?>()
            var current = start
            while (if (upgrade) current < end else current > end) {
                // Upward walks scan keys from highest to lowest and downward walks from lowest to
                // highest, so the first accepted key is the farthest step toward end that does not
                // pass it.
                val entry: Rb.k<*, *>? = if (upgrade) {
                    (linkedHashMap[current] as TreeMap<*, *>?)
                        ?.let { targets -> Rb.k(targets, targets.descendingKeySet()) }
                } else {
                    (linkedHashMap[current] as TreeMap<*, *>?)
                        ?.let { targets -> Rb.k(targets, targets.keys) }
                }
                // A point with no map of its own ends the search with null.
                if (entry == null) return null

                val targets = entry.a as Map<Any?, Any?>
                val iterator = (entry.b as Iterable<*>).iterator()
                var found = false
                while (iterator.hasNext()) {
                    val target = (iterator.next() as Number).toInt()
                    // Upward accepts current < target <= end, and downward accepts end <= target <
                    // current. Example: start 1, end 4, map 1 -> {2, 3, 5}, map 3 -> {4}. Key 5
                    // passes end and is skipped, 3 is taken, then 4, so the result holds the
                    // values for 1->3 and 3->4.
                    if (if (upgrade) current + 1 > target || target > end else end > target || target >= current) {
                        continue
                    }
                    val value = targets[target]
                    // A null value under an accepted key throws here.
                    arrayList.add(value!!)
                    current = target
                    found = true
                    break
                }
                // There is no backtracking. If the farthest step leads to a point with no way on,
                // the search returns null even when a shorter step would have reached end.
                if (!found) return null
            }
            return arrayList
        }

        /**
         * An empty list yields the short form. Otherwise entries are counted by containsText
         * against ".otlp", the rest are counted as legacy, and the result lists the total, both
         * counts and text built by Sb.m_2.q0 from the list and an e8.g_2 made from now.
         */
        @JvmStatic
        fun describeCrashStorage(label: String?, path: String, list: List<e8.h_2>, now: Long): String {
            if (list.isEmpty()) return "OneSignal: Crash storage inventory [$label] ($path): empty"
            var otlpCount = 0
            for (item in list) {
                if (containsText(item.a, ".otlp")) {
                    val next = otlpCount + 1
                    if (next < 0) {
                        u0_2.J()
                        throw NullPointerException()
                    }
                    otlpCount = next
                }
            }
            val legacyCount = list.size - otlpCount
            val sampled = Sb.m_2.q0(Sb.m_2.C0(list, 20), "; ", null, null, e8.g_2(now), 30)
            // Lists above 20 entries get a suffix with the excess: 25 entries give " …(+5 more)",
            // and 20 or fewer give nothing.
            val remainder = if (list.size > 20) " …(+${list.size - 20} more)" else ""
            return "OneSignal: Crash storage inventory [$label] ($path): total=${list.size} otlp=$otlpCount legacy=$legacyCount [$sampled]$remainder"
        }

        /**
         * Builds the vector once and stores it in cachedCheckCircleIcon, and later calls return
         * the stored object. The builder gets the name "Outlined.CheckCircle" and 24-unit
         * dimensions. The path is fed three runs of commands, each ending with path.b(), all
         * filled with r0.r_2.b.
         */
        @JvmStatic
        fun checkCircleIcon(): f_2 {
            cachedCheckCircleIcon?.let { return it }
            val builder = x0.e_2("Outlined.CheckCircle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = K_2(r0.r_2.b)
            val path = Da.b_2(1)
            path.i(12.0f, 2.0f)
            path.c(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
            path.k(4.48f, 10.0f, 10.0f, 10.0f)
            path.k(10.0f, -4.48f, 10.0f, -10.0f)
            path.j(17.52f, 2.0f, 12.0f, 2.0f)
            path.b()
            path.i(12.0f, 20.0f)
            path.d(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
            path.k(3.59f, -8.0f, 8.0f, -8.0f)
            path.k(8.0f, 3.59f, 8.0f, 8.0f)
            path.k(-3.59f, 8.0f, -8.0f, 8.0f)
            path.b()
            path.i(16.59f, 7.58f)
            path.g(10.0f, 14.17f)
            path.h(-2.59f, -2.58f)
            path.g(6.0f, 13.0f)
            path.h(4.0f, 4.0f)
            path.h(8.0f, -8.0f)
            path.b()
            x0.e_2.a(builder, path.a, fill)
            val icon = builder.b()
            cachedCheckCircleIcon = icon
            return icon
        }

        /**
         * Returns serializer unchanged when descriptor.c() is true; otherwise it wraps it in Fc.T.
         */
        @JvmStatic
        fun nullableSerializer(serializer: KSerializer<Any?>): KSerializer<Any?> {
            return if (serializer.descriptor.c()) serializer else Fc.T(serializer)
        }

        /**
         * Uses the application context when there is one and falls back to the given context if
         * getApplicationContext() returns null. Mode 0 is Context.MODE_PRIVATE.
         */
        @JvmStatic
        fun messagingPreferences(context: Context): SharedPreferences {
            val appContext = context.getApplicationContext() ?: context
            return appContext.getSharedPreferences("com.google.firebase.messaging", 0)
        }

        /**
         * Slices the text from U0.K_2.e(selection) up to U0.K_2.d(selection).
         */
        @JvmStatic
        fun selectedText(value: Z0.y_2): U0.g_2 {
            val text = value.a
            val selection = value.b
            return text.subSequence(U0.K_2.e(selection), U0.K_2.d(selection))
        }

        /**
         * Takes up to count characters after the U0.K_2.d end of the selection, stopping at the
         * text length value.a.b.length: length 10, end 8 and count 5 give the range 8 to 10.
         */
        @JvmStatic
        fun textAfterSelection(value: Z0.y_2, count: Int): U0.g_2 {
            val text = value.a
            val selection = value.b
            return text.subSequence(U0.K_2.d(selection), Math.min(U0.K_2.d(selection) + count, value.a.b.length))
        }

        /**
         * Takes up to count characters before U0.K_2.e of the selection, starting no lower than 0:
         * start 2 with count 5 gives the range 0 to 2.
         */
        @JvmStatic
        fun textBeforeSelection(value: Z0.y_2, count: Int): U0.g_2 {
            val text = value.a
            val selection = value.b
            return text.subSequence(
                Math.max(0, U0.K_2.e(selection) - count),
                U0.K_2.e(selection),
            )
        }

        @JvmField
        var sharedFontResolver: e_2? = null

        @JvmField
        var sharedTextRenderer: r0.b_2? = null

        @JvmField
        var sharedLayoutCache: t0.b_2? = null

        @JvmField
        var sharedIconBase: f_2? = null

        @JvmField
        var sharedIconCheck: f_2? = null

        @JvmField
        var sharedIconInfo: f_2? = null

        @JvmField
        var sharedIconWarning: f_2? = null

        @JvmField
        var sharedIconError: f_2? = null

        /**
         * Filled by checkCircleIcon on first use; setting it back to null makes the next call
         * rebuild the icon.
         */
        @JvmField
        var cachedCheckCircleIcon: f_2? = null
    }

    /**
     * The only abstract member, so each concrete subclass must supply it; nothing in the companion
     * calls it.
     */
    abstract fun onDraw()
}
