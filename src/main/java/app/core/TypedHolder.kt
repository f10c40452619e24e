/*
 * Wraps one delegate object behind many callback and adapter interfaces: each interface method
 * casts `value` to the type it expects and forwards the call to it. The secondary constructors
 * choose both the delegate and the `kind` tag, and only `toString` reads that tag, so calling a
 * method on a holder built around a different delegate fails with a ClassCastException. Some
 * methods work as groups over one shared delegate. The gauge methods all mutate one
 * GaugeBuilderState, the tag and varint writers feed one ByteSink, and the text-unit writer goes
 * through the two Parcel writers. The companion builds the headers and query parameters for
 * settings requests, and handleResponse parses their replies.
 */
package app.core

import adrequest.AdRequestBuilder
import adsconfig.AdsSettings
import aggregation.AggregatorFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.JsonWriter
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.E_2
import androidx.lifecycle.U_2
import androidx.work.impl.WorkDatabase
import async.JobAdapter
import async.JobResult
import async.TrackedJob
import callbacks.MeasurementCallback
import com.landevan.financas.R
import com.google.android.gms.internal.ads.zzapq
import com.google.android.gms.internal.ads.zzapv
import com.google.android.gms.internal.ads.zzbcl
import com.google.android.gms.internal.ads.zzbzw
import com.google.android.gms.internal.ads.zzcab
import com.google.android.gms.internal.ads.zzfta
import com.google.android.gms.internal.ads.zzftb
import com.google.android.gms.internal.ads.zzgbn
import dateinput.DateInputPattern
import dbhelper.OpenHelper
import app.finance.loader.DebtRepository
import descriptors.DescriptorChecks
import dispatch.OverlayEventTask
import drawables.Drawables
import driver.SupportConnection
import encoding.FieldKind
import exemplars.NoExemplars
import fingerprint.FingerprintDialog
import fingerprint.IconAnimator
import fragments.HostFragment
import fragments.MenuProviderEntry
import futures.FutureResult
import handlers.Handlers
import http.RequestFactory
import java.io.IOException
import java.lang.reflect.Type
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.time.Instant
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import jsonlog.Digests
import jsonlog.JsonLogState
import jsonlog.JsonWritable
import kotlinx.coroutines.withContext
import logger.AppLogger
import menu.CascadingPopup
import menu.MenuCallback
import menu.MenuEntry
import menu.MenuModel
import menu.ShownMenu
import menuhover.SubmenuHoverRunnable
import metrics.CallbackInvoker
import metrics.GaugeBuilderState
import metrics.InstrumentKind
import metrics.MeterState
import metrics.ObservableGauge
import app.finance2.Debt
import app.finance2.DebtStatus
import model.Installment
import app.finance2.InstallmentStatus
import network.HttpResult
import org.json.JSONObject
import overlay.OverlayTracker
import popup.HoverListener
import popup.ProviderFactory
import readers.ReaderEntry
import request.RequestHeaders
import settings.SettingsRequestInfo
import sink.ByteBlock
import sink.ByteSink
import sqlite.Connection
import sqlite.ConnectionDriver
import state.States
import storage.CallbackRecord
import storage.MeasurementGroup
import storage.StorageLimits
import storage.StorageRegistry
import tasks.TaskCallback
import telemetry.GaugeRegistration
import telemetry.QueueGaugeBuilder
import textmapping.OffsetMap
import textunit.TextUnits
import textunit.UnitTypes
import toolbar.ToolbarItemListener
import toolbar.TypeProvider
import usecase.DebtAdded
import usecase.InvalidDebtInput
import usecase.NewDebtInput
import views.Aggregations
import views.ViewEntry

/**
 * `value` is untyped and mutable, so nothing but the constructor used guarantees that a given
 * method's cast succeeds; `kind` records which constructor built the holder.
 */
open class TypedHolder(@JvmField var value: Any?, @JvmField val kind: Int) : QueueGaugeBuilder, ConnectionDriver, JobAdapter, OffsetMap, zzftb, zzapq, JsonWritable, zzgbn, HoverListener, TypeProvider, ProviderFactory, MenuCallback, E_2 {

    constructor(debtRepository: DebtRepository) : this(debtRepository, 12)

    constructor(openHelper: OpenHelper) : this(openHelper, 6)

    constructor(workDatabase: WorkDatabase) : this(workDatabase, 23)

    /**
     * Starts a plain GAUGE builder state and copies the optional description, unit and advice onto
     * it; the tag 2 is what toString checks before printing that state.
     */
    constructor(
        meterState: MeterState?,
        name: String?,
        description: String?,
        unit: String?,
        advice: TaskCallback?
    ) : this(
        GaugeBuilderState(name, InstrumentKind.GAUGE, 1, meterState).also {
            it.description = description
            it.unit = unit
            it.advice = advice
        },
        2
    )

    constructor(sink: ByteSink) : this(sink, 29)

    /**
     * A null url fails here with IllegalArgumentException, which lets handleResponse cast value
     * straight to String; the request factory is not stored.
     */
    constructor(url: String?, requestFactory: RequestFactory?) : this(
        url ?: throw IllegalArgumentException("url must not be null."),
        4
    )

    // Kinds 5, 10, 18 and 20 start with their own backing value; any other kind starts empty.
    constructor(kind: Int) : this(
        when (kind) {
            5 -> ConcurrentHashMap<Any, Any>(16)
            10 -> States.mutableOf(false)
            18 -> Handlers.createAsync(Looper.getMainLooper())
            20 -> LinkedHashMap<Any?, Any?>()
            else -> null
        },
        kind
    )

    /**
     * Builds a banner request from the builder's own context with an empty Bundle and zero for the
     * int argument, then returns the future taken from that request.
     */
    override fun zza(): FutureResult {
        val builder = value as AdRequestBuilder
        return builder.buildRequest(builder.context, null, "BANNER", null, null, 0, null, Bundle(), null).zzb()
    }

    override fun zza(response: zzapv) {
        val target = value as zzcab
        target.zzd(response)
    }

    /**
     * Stores the event's session id on the tracker only when it is non-empty and the settings flag
     * reads false, then maps the event code to an overlay callback run on the shared executor.
     */
    override fun zza(event: zzfta) {
        val tracker = value as OverlayTracker
        if (!TextUtils.isEmpty(event.zzb())) {
            val booleanValue = AdsSettings.shared.flags.zza(zzbcl.zzlq) as Boolean
            if (!booleanValue) {
                tracker.sessionId = event.zzb()
            }
        }
        // Codes 8152, 8153 and 8155 dispatch opened, clicked and close with empty parameters; 8157
        // resets the tracker's session and showing state without dispatching; 8160 to 8162 report
        // a failed open with the code under "error"; any other code does nothing.
        when (event.zza()) {
            8152 -> zzbzw.zzf.execute(OverlayEventTask(1, tracker, "onLMDOverlayOpened", HashMap<String, String>(), false))
            8153 -> zzbzw.zzf.execute(OverlayEventTask(1, tracker, "onLMDOverlayClicked", HashMap<String, String>(), false))
            8155 -> zzbzw.zzf.execute(OverlayEventTask(1, tracker, "onLMDOverlayClose", HashMap<String, String>(), false))
            8157 -> {
                tracker.sessionId = null
                tracker.sessionInfo = null
                tracker.isShowing = false
            }
            8160, 8161, 8162 -> {
                val hashMap = HashMap<String, String>()
                hashMap["error"] = event.zza().toString()
                zzbzw.zzf.execute(OverlayEventTask(1, tracker, "onLMDOverlayFailedToOpen", hashMap, false))
            }
        }
    }

    /**
     * Overwrites whatever description the constructor set and returns this, so it can be chained
     * with applyUnit before buildWithCallback.
     */
    override fun applyDescription(): QueueGaugeBuilder {
        (value as GaugeBuilderState).description = "The number of items queued"
        return this
    }

    /**
     * Ignores the file name and always wraps the helper's writable database.
     */
    override fun open(fileName: String): Connection = SupportConnection((value as OpenHelper).writableDatabase())

    override fun applyUnit(): QueueGaugeBuilder {
        (value as GaugeBuilderState).unit = "1"
        return this
    }

    /**
     * Clears every pending hover callback. If the menu is among the shown menus, it schedules a
     * SubmenuHoverRunnable 200 ms ahead, using the menu as token and passing the shown menu after
     * it, or null when it is last. A menu that is not shown gets nothing scheduled.
     */
    override fun onHoverEnter(menu: MenuModel?, item: MenuEntry?) {
        val popup = value as CascadingPopup
        val handler = popup.handler
        var next = null as ShownMenu?
        handler.removeCallbacksAndMessages(null)
        val shownMenus = popup.shownMenus
        val size = shownMenus.size
        val index = (0 until size)
            .firstOrNull { menu === (shownMenus[it] as ShownMenu).menu }
            ?: -1
        if (index != -1) {
            val nextIndex = index + 1
            if (nextIndex < shownMenus.size) {
                next = shownMenus[nextIndex] as ShownMenu
            }
            handler.postAtTime(SubmenuHoverRunnable(this, next, item, menu), menu, SystemClock.uptimeMillis() + 200)
        }
    }

    /**
     * Forwards to the object in the view's E field only when that field is non-null.
     */
    override fun onModeChange(menu: MenuModel?) {
        val actionMenuView = value as ActionMenuView
        val listener = actionMenuView.E
        if (listener != null) {
            listener.onModeChange(menu)
        }
    }

    /**
     * Cancels only the callbacks posted with this menu as token, which drops a runnable that
     * onHoverEnter scheduled for it.
     */
    override fun onHoverExit(menu: MenuModel?, item: MenuItem?) {
        val popup = value as CascadingPopup
        popup.handler.removeCallbacksAndMessages(menu)
    }

    override fun type(): Type {
        return value as Type
    }

    /**
     * Asks each entry of the toolbar's provider list in order and returns true at the first one
     * that handles the selection; it returns false when none does or when J is null.
     */
    override fun onItemSelected(menu: MenuModel?, item: MenuItem?): Boolean {
        val actionMenuView = value as ActionMenuView
        val clickListener = actionMenuView.J
        if (clickListener != null) {
            val iterator = ((clickListener as ToolbarItemListener).toolbar as Toolbar).Q.c.iterator()
            while (iterator.hasNext()) {
                if ((iterator.next() as MenuProviderEntry).provider.handleItemSelected()) {
                    return true
                }
            }
            return false
        }
        return false
    }

    /**
     * Maps an offset in the text with two inserted delimiters back to the raw input. With
     * firstDelimiterIndex 2, secondDelimiterIndex 4 and patternLength 8, offsets 0 to 1 stay, 2 to
     * 3 drop by one, 4 to 9 drop by two, and anything past 9 clamps to 8.
     */
    override fun toOriginal(offset: Int): Int {
        val pattern = value as DateInputPattern
        return if (offset <= pattern.firstDelimiterIndex - 1) {
            offset
        } else if (offset <= pattern.secondDelimiterIndex - 1) {
            offset - 1
        } else {
            val length = pattern.patternLength
            if (offset <= length + 1) offset - 2 else length
        }
    }

    /**
     * Writes a params object whose bodylength field always holds the raw byte count, whichever
     * form the body takes.
     */
    @Throws(IOException::class)
    override fun writeTo(writer: JsonWriter) {
        val shared = JsonLogState.shared
        writer.name("params").beginObject()
        val body = value as ByteArray
        val length = body.size
        val encoded = Base64.encodeToString(body, 0)
        // Bodies under 10000 bytes go inline as Base64 with the DEFAULT flag, line breaks
        // included. Larger ones are replaced by an MD5 digest of the encoded text, and that field
        // is omitted when hashing returns null.
        if (length < 10000) {
            writer.name("body").value(encoded)
        } else {
            val digest = Digests.hash(encoded, "MD5")
            if (digest != null) {
                writer.name("bodydigest").value(digest)
            }
        }
        writer.name("bodylength").value(length.toLong())
        writer.endObject()
    }

    /**
     * Switches the builder to OBSERVABLE_GAUGE before building the descriptor, so the descriptor
     * carries that kind. Each reader's views that match the descriptor and scope are then checked,
     * and views whose aggregation is DROP are skipped.
     */
    override fun buildWithCallback(callback: MeasurementCallback?): GaugeRegistration {
        val builder = value as GaugeBuilderState
        builder.kind = InstrumentKind.OBSERVABLE_GAUGE
        val descriptor = builder.buildDescriptor()
        val meterState = builder.meterState as MeterState
        val scopeInfo = meterState.scopeInfo
        val storages = ArrayList<Any?>()
        for (entry in (meterState.readerStorages as Map<*, *>).entries) {
            val reader = entry.key as ReaderEntry
            val registry = entry.value as StorageRegistry
            for (viewEntry in reader.viewRegistry.findViews(descriptor, scopeInfo) as List<*>) {
                val definition = (viewEntry as ViewEntry).definition
                if (Aggregations.DROP !== definition.aggregation) {
                    val limit = StorageLimits.maxCardinality
                    DescriptorChecks.validate(definition, NoExemplars.INSTANCE, descriptor)
                    val factory = definition.aggregation as AggregatorFactory
                    // Any view that does not drop its data ends here with a null throw.
                    throw NullPointerException()
                }
            }
        }
        // Wraps the callback with a single measurement group and adds the record to
        // callbackRegistrations while holding the meter state's collectLock; the returned gauge
        // keeps that record.
        val group = MeasurementGroup(descriptor, storages)
        val invoker = CallbackInvoker(0, callback, group)
        val groups = Collections.singletonList(group)
        val record = CallbackRecord(groups, invoker)
        val state = builder.meterState as MeterState
        synchronized(state.collectLock) {
            state.callbackRegistrations.add(record)
        }
        return ObservableGauge(builder.meterState as MeterState, record)
    }

    /**
     * Returns the JobResult at once, after registering a TaskCallback of kind 10 bound to it as
     * the job's completion handler.
     */
    override fun adapt(job: TrackedJob): Any {
        val result = JobResult(job)
        job.onCompletion(TaskCallback(result, 10))
        return result
    }

    fun writeParcelByte(byte: Byte) {
        (value as Parcel).writeByte(byte)
    }

    fun writeParcelFloat(number: Float) {
        (value as Parcel).writeFloat(number)
    }

    /**
     * Tries the named providers in this fixed order, skipping any that are not installed, and
     * returns the first result the delegate produces. The first failure becomes the cause of the
     * final exception; if no provider is installed at all, that cause is null.
     */
    @Throws(GeneralSecurityException::class)
    override fun create(algorithm: String): Any {
        val unit = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
        val seq = ArrayList<Provider>()
        for (i in 0..2) {
            val provider = Security.getProvider(unit[i])
            if (provider != null) {
                seq.add(provider)
            }
        }
        val provider = seq.iterator()
        var ex = null as Exception?
        while (provider.hasNext()) {
            try {
                return (value as U_2).e(algorithm, provider.next())
            } catch (e: Exception) {
                if (ex == null) {
                    ex = e
                }
            }
        }
        throw GeneralSecurityException("No good Provider found.", ex)
    }

    fun noteStateNotSaved() {
        (value as HostFragment).childManager.noteStateNotSaved()
    }

    /**
     * The parameter shadows the field, hence this.value for the sink.
     */
    fun writeBytes(value: ByteBlock) {
        (this.value as ByteSink).write(value)
    }

    // Writes the unit type as one byte (0 unspecified, 1 sp, 2 em), followed by the value unless unspecified.
    fun writeTextUnit(packed: Long) {
        // The holder must wrap a Parcel, since both writes go through writeParcelByte and
        // writeParcelFloat. The float follows only when the type is not unspecified, so a reader
        // must take the byte first and follow the same rule.
        writeParcelByte(
            if (UnitTypes.same(TextUnits.typeOf(packed), 0.toLong())) {
                0.toByte()
            } else if (UnitTypes.same(TextUnits.typeOf(packed), 4294967296L)) {
                1.toByte()
            } else {
                if (!UnitTypes.same(TextUnits.typeOf(packed), 8589934592L)) 0.toByte() else 0x02.toByte()
            }
        )

        if (!UnitTypes.same(TextUnits.typeOf(packed), 0.toLong())) {
            val number = TextUnits.valueOf(packed)
            writeParcelFloat(number)
        }
    }

    /**
     * Inverse direction of toOriginal. With the same pattern, offsets 0 to 1 stay, 2 to 3 gain
     * one, 4 to 8 gain two, and anything past 8 clamps to 10.
     */
    override fun toTransformed(offset: Int): Int {
        val pattern = value as DateInputPattern
        return if (offset < pattern.firstDelimiterIndex) {
            offset
        } else if (offset < pattern.secondDelimiterIndex) {
            offset + 1
        } else {
            val length = pattern.patternLength
            if (offset <= length) offset + 2 else length + 2
        }
    }

    /**
     * Cancels the pending reset and updates the icon and help text for the new state. It then
     * reposts the reset for 2000 ms later, so repeated calls leave one reset pending instead of
     * stacking them.
     */
    override fun t(state: Any?) {
        val key = state as Int

        val dialog = value as FingerprintDialog
        val handler = dialog.handler
        val resetTask = dialog.resetTask
        handler.removeCallbacks(resetTask)
        val newState = key

        if (dialog.fingerprintIcon != null) {
            val previousState = dialog.viewModel.dialogState
            val context = dialog.currentContext()
            var drawable = null as Drawable?

            if (context == null) {
                Log.w("FingerprintFragment", "Unable to get asset. Context is null.")
            } else {
                // Transitions 0 to 1, 2 to 1 and 1 to 3 load the fingerprint icon, 1 to 2 loads
                // the error icon, and any other pair loads nothing.
                var iconRes = R.drawable.fingerprint_dialog_fp_icon
                if (previousState == 0 && newState == 1) {
                    drawable = Drawables.getDrawable(context, iconRes)
                } else if (previousState == 1 && newState == 2) {
                    iconRes = R.drawable.fingerprint_dialog_error
                    drawable = Drawables.getDrawable(context, iconRes)
                } else if (previousState == 2 && newState == 1) {
                    drawable = Drawables.getDrawable(context, iconRes)
                } else if (previousState == 1 && newState == 3) {
                    drawable = Drawables.getDrawable(context, iconRes)
                }
            }

            // dialogState advances only when a drawable was loaded, so an unmatched transition
            // keeps the old state for the next call; only the swaps between 1 and 2 animate.
            if (drawable != null) {
                dialog.fingerprintIcon.setImageDrawable(drawable)

                if (previousState == 1 && newState == 2 || previousState == 2 && newState == 1) {
                    IconAnimator.animate(drawable)
                }

                dialog.viewModel.dialogState = newState
            }
        }

        val helpMessage = dialog.helpMessage
        if (helpMessage != null) {
            // State 2 gets the error colour; every other state gets the normal one.
            helpMessage.setTextColor(if (newState == 2) dialog.errorTextColor else dialog.normalTextColor)
        }

        handler.postDelayed(resetTask, 2000)
    }

    override fun toString(): String = when (kind) {
        2 -> (value as GaugeBuilderState).describe(javaClass.simpleName)
        else -> super.toString()
    }

    /**
     * Treats only codes 200 to 203 as success. Any other code is logged, at level 6 when the
     * logger allows, and returns null. A body that fails to parse is logged with the url and also
     * returns null, so callers see null for both failures.
     */
    fun handleResponse(response: HttpResult): JSONObject? {
        val url = value as String
        val code = response.code
        val logger = AppLogger.shared
        logger.debug("Settings response code was: $code")
        val isSuccess: Boolean
        if (!(code == 200 || code == 201 || code == 202 || code == 203)) {
            isSuccess = false
        } else {
            isSuccess = true
        }
        if (!isSuccess) {
            val message = "Settings request failed; (status: $code) from $url"
            if (logger.canLog(6)) {
                Log.e("FirebaseCrashlytics", message, null)
            }
            return null
        }
        val body = response.body as String
        return try {
            JSONObject(body)
        } catch (e: Exception) {
            val message = "Failed to parse settings JSON from $url"
            logger.error(message, e)
            logger.error("Settings response $body", null)
            null
        }
    }

    /**
     * Packs the field number and wire type into one varint; for example, field 1 with wire type 2
     * gives (1 shl 3) or 2 = 10.
     */
    fun writeTag(i: Int, fieldEncoding: FieldKind) {
        writeVarint32(i shl 3 or fieldEncoding.wireType)
    }

    /**
     * Emits seven bits per byte, low bits first, setting the high bit on every byte but the last.
     * For 300, the value has bits above 0x7F, so 0xAC (44 or 0x80) is written; 300 ushr 7 is 2,
     * which fits and is written as the final byte. Because of ushr, a negative value ends after
     * five bytes.
     */
    fun writeVarint32(index: Int) {
        var index = index
        val sink = value as ByteSink
        while (((index) and (0x7F.inv().toInt()) != 0)) {
            sink.writeByte((index and 0x7F) or 0x80)
            index = index ushr 7
        }
        sink.writeByte(index)
    }

    /**
     * Same scheme over 64 bits; a negative value takes ten bytes, since ushr shifts in zeros.
     */
    fun writeVarint64(offset: Long) {
        var offset = offset
        val sink = value as ByteSink
        while ((offset and (0x7F.toLong().inv())) != 0L) {
            sink.writeByte(((offset.toInt()) and 0x7F) or 0x80)
            offset = offset ushr 7
        }
        sink.writeByte(offset.toInt())
    }

    companion object {
        @JvmStatic
        fun applyHeaders(request: RequestHeaders, info: SettingsRequestInfo) {
            val googleAppId = info.googleAppId
            if (googleAppId != null) {
                request.put("X-CRASHLYTICS-GOOGLE-APP-ID", googleAppId)
            }
            request.put("X-CRASHLYTICS-API-CLIENT-TYPE", "android")
            request.put("X-CRASHLYTICS-API-CLIENT-VERSION", "19.4.1")
            request.put("Accept", "application/json")
            val deviceModel = info.deviceModel
            if (deviceModel != null) {
                request.put("X-CRASHLYTICS-DEVICE-MODEL", deviceModel)
            }
            val osBuildVersion = info.osBuildVersion
            if (osBuildVersion != null) {
                request.put("X-CRASHLYTICS-OS-BUILD-VERSION", osBuildVersion)
            }
            val osDisplayVersion = info.osDisplayVersion
            if (osDisplayVersion != null) {
                request.put("X-CRASHLYTICS-OS-DISPLAY-VERSION", osDisplayVersion)
            }
            val installId = info.installIdProvider.installIds().crashlyticsInstallId
            if (installId != null) {
                request.put("X-CRASHLYTICS-INSTALLATION-ID", installId)
            }
        }

        @JvmStatic
        fun buildQueryParams(info: SettingsRequestInfo): HashMap<String, String?> {
            val map = HashMap<String, String?>()
            map["build_version"] = info.buildVersion
            map["display_version"] = info.displayVersion
            map["source"] = Integer.toString(info.source)
            val instanceId = info.instanceId
            if (!TextUtils.isEmpty(instanceId)) {
                map["instance"] = instanceId
            }
            return map
        }

        @JvmStatic
        fun joinKey(first: Int, second: Int, suffix: String?): String = "$first-$second-$suffix"
    }
}
