/*
 * Bundles many unrelated behaviours into one class, chosen by the integer kind fixed at
 * construction. Each constructor fills the two untyped slots, first and second, and each method
 * casts those slots to the types it expects. The HTTP callbacks either parse a response and report
 * it to a callback, or hand the body or error to a consumer. The word-boundary methods walk a word
 * iterator over text and skip whitespace, and the token-store methods lock on a shared object
 * before touching the store. A method called on an instance whose slots were set up for another
 * kind fails with a ClassCastException, so each method must be paired with the constructor that
 * prepared its slots.
 */
package app.support

import app.actionmode.CompatActionMode
import app.callback.ResultConsumer
import app.collection.ItemList
import app.collection.KeyedMap
import app.collection.SmallArrayMap
import app.common.IntValue
import app.compat.ContextSupport
import app.dates.DateRange
import app.delegate.CompatDelegate
import app.delegate.FadeOutListener
import app.dispatch.CallbackTask
import app.finance.loader.AccountRepository
import app.finance.loader.TransactionRepository
import app.finance.usecase.PeriodSummaryTransform
import app.finance.usecase.TransferResult
import app.finance.validation.AmountValidator
import app.finance2.Transaction
import app.finance2.AccountSource
import app.finance2.TransactionType
import app.flow.CombinedFlow
import app.fonts.TypefaceResult
import app.http.CallbackExecutor
import app.http.Failures
import app.http.HttpCall
import app.http.HttpCallback
import app.menu.MenuAdapter
import app.menu.MenuModel
import app.messaging.MessengerContinuation
import app.messaging.MessengerRpc
import app.messaging.RpcExecutors
import app.network.ResponseBodyWrapper
import app.runtime.ScopeKey
import app.runtime.States
import app.runtime.ValueState
import app.shared.ActionModeCallbackWrapper
import app.shared.PeriodRepository
import app.shared.WorkId
import app.tabs.TabIntentBuilder
import app.tasks.FailureTask
import app.text.SegmentFinder
import app.text.WordIterator
import app.textview.FontCallback
import app.tokens.WorkToken
import app.ui.config.LayoutConfig
import app.ui.host.LayoutHost
import app.vector.ReferenceVector
import app.viewcompat.InsetsSupport
import app.viewcompat.ViewSupport
import app.widget.RoundedCard
import app.work.WorkTokenStore

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.landevan.financas.R
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzadv
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.internal.GenericIdpActivity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.nio.channels.FileChannel
import java.time.LocalDate
import java.time.YearMonth
import java.util.UUID

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Implements several callback interfaces at once; which of them is meaningful depends on kind and
 * on what the constructor stored.
 */
class ActionHandler : Callback, SegmentFinder, OnCompleteListener<Any?>, Continuation<Any?, Any?> {

    // Selects which of the behaviours below this instance provides.
    val kind: Int
    /**
     * Untyped slot whose content depends on kind, for example a view, a file path, a token store
     * or a resources object.
     */
    var first: Any? = null
    /**
     * Second untyped slot; for some kinds it holds a monitor object, a lazy value or a state
     * holder rather than plain data.
     */
    var second: Any? = null

    /**
     * Stores the arguments crosswise: the second parameter goes into second and the third into
     * first, the reverse of the flagged overload below.
     */
    constructor(kind: Int, second: Any?, first: Any?) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    // The flag only distinguishes this overload; the values are stored in argument order.
    constructor(kind: Int, first: Any?, second: Any?, @Suppress("UNUSED_PARAMETER") ordered: Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Kind 12 keeps the context's resources and the package name that owns a known string
     * resource, which getString uses to resolve names; any other kind starts an empty list and
     * keeps the application context rather than the given one.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> {
                Preconditions.checkNotNull(context)
                val resources = context.resources
                first = resources
                second = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
            }
            else -> {
                first = ArrayList<Any?>()
                second = context.applicationContext
            }
        }
    }

    /**
     * Kind 3 wraps the config in a state holder, so layoutConfig reads the holder's current value.
     */
    constructor(host: LayoutHost, config: LayoutConfig) {
        kind = 3
        first = host
        second = States.stateOf(config)
    }

    /**
     * Kind 2 records only the lock-file path, so "data/db" becomes "data/db.lck"; the channel in
     * second stays null until lock runs.
     */
    constructor(path: String) {
        kind = 2
        first = "$path.lck"
    }

    /**
     * Kind 0 defers fetching the input method manager until inputMethodManager is first called;
     * NONE mode skips synchronization, so the first access must not race across threads.
     */
    constructor(view: View) {
        kind = 0
        first = view
        second = lazy(LazyThreadSafetyMode.NONE) {
            (first as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
    }

    /**
     * Kind 11 pairs the store with a fresh object that contains, remove, removeAll and tokenFor
     * all use as their monitor, so those four calls serialize on one lock.
     */
    constructor(store: WorkTokenStore) {
        kind = 11
        first = store
        second = Any()
    }

    /**
     * Kind 4 gets a reference vector with 16 slots plus a reference queue, kind 10 gets two empty
     * keyed maps, kind 15 leaves both slots null, and every other kind gets two integer holders
     * starting at zero.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> {
                first = ReferenceVector(arrayOfNulls<Reference<*>>(16))
                second = ReferenceQueue<Any?>()
            }
            10 -> {
                first = KeyedMap()
                second = KeyedMap()
            }
            15 -> {
            }
            else -> {
                first = IntValue(0)
                second = IntValue(0)
            }
        }
    }

    /**
     * Kind 16 keeps the card in second; setShadowPadding reads nothing from first.
     */
    constructor(card: RoundedCard) {
        kind = 16
        second = card
    }

    /**
     * For kind 5 the response is parsed, and the callback receives either the parsed value or the
     * parse failure, never both; other kinds give the consumer in second a wrapper of the response
     * and its body.
     */
    override fun onResponse(call: Call, response: Response) {
        when (kind) {
            5 -> {
                val callback = first as HttpCallback
                val httpCall = second as HttpCall
                val parsed = try {
                    httpCall.parseResponse(response)
                } catch (e: Throwable) {
                    // throwIfFatal runs first, so errors it rethrows escape instead of being
                    // reported to the callback.
                    Failures.throwIfFatal(e)
                    try {
                        callback.onFailure(httpCall, e)
                    } catch (e1: Throwable) {
                        Failures.throwIfFatal(e1)
                        // An exception thrown by the callback's own failure handler is printed and
                        // swallowed, so onResponse still returns normally.
                        e1.printStackTrace()
                    }
                    // Returning here keeps callback.onResponse from also running after a failed
                    // parse.
                    return
                }
                try {
                    callback.onResponse(httpCall, parsed)
                } catch (e: Throwable) {
                    Failures.throwIfFatal(e)
                    e.printStackTrace()
                }
            }
            else -> {
                // use closes the body once the consumer returns, even if it throws, so the
                // consumer cannot read the body later.
                response.body.use { body ->
                    (second as ResultConsumer).accept(ResponseBodyWrapper(response, body))
                }
            }
        }
    }

    /**
     * Kind 5 reports the error to the callback with its call; other kinds pass the IOException to
     * the consumer held in first.
     */
    override fun onFailure(call: Call, e: IOException) {
        when (kind) {
            5 -> {
                try {
                    (first as HttpCallback).onFailure(second as HttpCall, e)
                } catch (e1: Throwable) {
                    Failures.throwIfFatal(e1)
                    e1.printStackTrace()
                }
            }
            else -> (first as ResultConsumer).accept(e)
        }
    }

    /**
     * Advances from offset until the iterator lands on a non-whitespace character, which marks the
     * start of the next word; if the iterator gave 1 and then 3 for "a  b", index 1 is a space, so
     * the loop continues and 3 is returned.
     */
    override fun nextStartBoundary(offset: Int): Int {
        val text = first as CharSequence
        var current = offset
        do {
            current = (second as WordIterator).nextBoundary(current)
            // Reaching the end of the text counts as no boundary, because there is no character
            // there to start a word.
            if (current == -1 || current == text.length) {
                return -1
            }
        } while (Character.isWhitespace(text[current]))
        return current
    }

    /**
     * Steps backwards until the character just before the boundary is not whitespace, marking the
     * end of the previous word; reaching 0 returns -1, since nothing precedes it.
     */
    override fun previousEndBoundary(offset: Int): Int {
        var current = offset
        do {
            current = (second as WordIterator).previousBoundary(current)
            if (current == -1 || current == 0) {
                return -1
            }
        } while (Character.isWhitespace((first as CharSequence)[current - 1]))
        return current
    }

    /**
     * Unlike previousEndBoundary, 0 is a valid result here because a word can start at the first
     * character; only -1 from the iterator ends the search.
     */
    override fun previousStartBoundary(offset: Int): Int {
        var current = offset
        do {
            current = (second as WordIterator).previousBoundary(current)
            if (current == -1) {
                return -1
            }
        } while (Character.isWhitespace((first as CharSequence)[current]))
        return current
    }

    /**
     * Checks the character before each boundary, so a boundary equal to the text length is
     * accepted as the end of the last word.
     */
    override fun nextEndBoundary(offset: Int): Int {
        var current = offset
        do {
            current = (second as WordIterator).nextBoundary(current)
            if (current == -1) {
                return -1
            }
        } while (Character.isWhitespace((first as CharSequence)[current - 1]))
        return current
    }

    /**
     * Looks the id up in the store's runs map while holding the shared monitor; the cast assumes
     * runs is a LinkedHashMap.
     */
    fun contains(id: WorkId): Boolean {
        return synchronized(second!!) {
            ((first as WorkTokenStore).runs as LinkedHashMap<*, *>).containsKey(id)
        }
    }

    /**
     * The first call runs the lazy lookup set up by the view constructor; later calls return the
     * same manager.
     */
    fun inputMethodManager(): InputMethodManager {
        return (second as Lazy<*>).value as InputMethodManager
    }

    fun layoutConfig(): LayoutConfig {
        return (second as ValueState<*>).value as LayoutConfig
    }

    /**
     * Resolves a string resource by name in the package captured at construction; getIdentifier
     * returns 0 for an unknown name, and this method turns that into null rather than an
     * exception.
     */
    fun getString(name: String): String? {
        val packageName = second as String
        val resources = first as Resources
        val identifier = resources.getIdentifier(name, "string", packageName)
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    /**
     * Creates parent directories and the lock file if needed, then blocks until it holds an
     * exclusive lock on the file's channel; a call made while a channel is already held does
     * nothing.
     */
    @Throws(IOException::class)
    fun lock() {
        val path = first as String
        if (second as FileChannel? == null) {
            try {
                val file = File(path)
                val parentFile = file.parentFile
                parentFile?.mkdirs()
                val channel = FileOutputStream(file).channel
                // The channel is stored before locking so that the catch block can close it if
                // lock throws.
                second = channel
                channel.lock()
            } catch (e: Throwable) {
                (second as FileChannel?)?.close()
                // Clearing the slot lets a later call retry from scratch.
                second = null
                throw IllegalStateException("Unable to lock file: '$path'.", e)
            }
        }
    }

    /**
     * Forwards the destroy event to the wrapped platform callback, then tears down the delegate's
     * action-mode UI: cancels a pending popup show, fades the mode view out, clears the mode, and
     * refreshes insets and back handling.
     */
    fun onDestroyActionMode(mode: CompatActionMode) {
        val wrapper = first as ActionModeCallbackWrapper
        (wrapper.callback as ActionMode.Callback).onDestroyActionMode(wrapper.wrap(mode))
        val delegate = second as CompatDelegate
        if (delegate.actionModePopup != null) {
            delegate.window.decorView.removeCallbacks(delegate.showActionModePopup)
        }
        if (delegate.actionModeView != null) {
            // Cancelling any running fade first stops two animations from driving the same view's
            // alpha.
            delegate.fadeAnimation?.cancel()
            val animator = ViewSupport.animate(delegate.actionModeView)
            animator.alpha(0.0f)
            delegate.fadeAnimation = animator
            animator.setListener(FadeOutListener(this, 2))
        }
        delegate.actionMode = null
        InsetsSupport.requestApplyInsets(delegate.subDecor)
        delegate.updateBackCallbackState()
    }

    /**
     * Refreshes insets, then keeps one wrapped menu per platform menu in the wrapper's map,
     * creating and caching a MenuAdapter on first sight so that repeated prepares give the
     * callback the same object.
     */
    fun onPrepareActionMode(mode: CompatActionMode, menu: Menu): Boolean {
        InsetsSupport.requestApplyInsets((second as CompatDelegate).subDecor)
        val wrapper = first as ActionModeCallbackWrapper
        val callback = wrapper.callback as ActionMode.Callback
        val wrappedMode = wrapper.wrap(mode)
        @Suppress("UNCHECKED_CAST")
        val menus = wrapper.menus as SmallArrayMap<Menu, Menu>
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = MenuAdapter(wrapper.context as Context, menu as MenuModel)
            menus.put(menu, wrappedMenu)
        }
        return callback.onPrepareActionMode(wrappedMode, wrappedMenu)
    }

    /**
     * If a VIEW intent resolves and a custom-tabs service exists, opens the task's URI in a custom
     * tab; if no such service exists, opens a browser intent tagged with the package name; if
     * nothing handles VIEW, logs an error and passes the activity and package name to zzb.
     */
    override fun onComplete(task: Task<Any?>) {
        val activity = first as GenericIdpActivity
        val packageName = second as String
        val intent = Intent("android.intent.action.VIEW")
        if (activity.packageManager.resolveActivity(intent, 0) != null) {
            val services: List<ResolveInfo>? = activity.packageManager
                .queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)
            // A null or empty service list falls through to the browser path.
            if (services != null && services.isNotEmpty()) {
                val tabIntent = TabIntentBuilder(4, false).build()
                Log.i("GenericIdpActivity", "Opening IDP Sign In link in a custom chrome tab.")
                val uri = task.result as Uri?
                val launchIntent = tabIntent.intent as Intent
                launchIntent.data = uri
                ContextSupport.startActivity(activity, launchIntent, tabIntent.startBundle as Bundle?)
                return
            }
            val browserIntent = Intent("android.intent.action.VIEW", task.result as Uri?)
            browserIntent.putExtra("com.android.browser.application_id", packageName)
            Log.i("GenericIdpActivity", "Opening IDP Sign In link in a browser window.")
            browserIntent.addFlags(1073741824)
            browserIntent.addFlags(268435456)
            activity.startActivity(browserIntent)
            return
        }
        Log.e("GenericIdpActivity", "Device cannot resolve intent for: android.intent.action.VIEW")
        zzadv.zzb(activity, packageName)
    }

    /**
     * A result code of 0 posts the typeface to the callback through the executor; any other code
     * posts a failure task that carries that code.
     */
    fun onTypefaceResult(result: TypefaceResult) {
        val executor = second as CallbackExecutor
        val callback = first as FontCallback
        val resultCode = result.result
        if (resultCode == 0) {
            val typeface = result.typeface
            executor.execute(CallbackTask(22, callback, typeface))
            return
        }
        executor.execute(FailureTask(callback, resultCode, 2))
    }

    /**
     * Runs under the same monitor as contains and tokenFor, so lookups and removals from different
     * threads do not interleave.
     */
    fun remove(id: WorkId): WorkToken? {
        return synchronized(second!!) {
            (first as WorkTokenStore).remove(id)
        }
    }

    /**
     * Removes all tokens for the given work spec id under the shared monitor and returns the list
     * the store produces.
     */
    fun removeAll(workSpecId: String): List<WorkToken> {
        return synchronized(second!!) {
            (first as WorkTokenStore).removeAll(workSpecId)
        }
    }

    /**
     * Records the shadow insets, then pads the card by shadow plus content padding on each side; a
     * shadow left of 4 and a content left of 8 give a left padding of 12.
     */
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val card = second as RoundedCard
        card.shadowBounds.set(left, top, right, bottom)
        val padding = card.contentPadding
        RoundedCard.applyPadding(
            card,
            left + padding.left,
            top + padding.top,
            right + padding.right,
            bottom + padding.bottom
        )
    }

    /**
     * Reads the token for the id while holding the shared monitor.
     */
    fun tokenFor(id: WorkId): WorkToken? {
        return synchronized(second!!) {
            (first as WorkTokenStore).tokenFor(id)
        }
    }

    /**
     * A failed task, or a result without the "google.messenger" key, is returned unchanged;
     * otherwise the stored bundle is sent through the rpc, and the new task is chained with
     * MessengerContinuation on the direct executor.
     */
    override fun then(task: Task<Any?>): Any? {
        val rpc = first as MessengerRpc
        val data = second as Bundle?
        if (!task.isSuccessful) {
            return task
        }
        val result = task.result as Bundle?
        return if (result != null && result.containsKey("google.messenger")) {
            rpc.send(data).onSuccessTask(RpcExecutors.direct, MessengerContinuation.INSTANCE)
        } else {
            task
        }
    }

    // Values stored as a list cannot be taken out as a single value here.
    fun removeFirst(key: ScopeKey) {
        // Takes the whole entry out of second; the method returns normally only when the key is
        // absent or its list is empty.
        val value = (second as KeyedMap).remove(key)
        if (value != null) {
            if (value !is ItemList) {
                throw ClassCastException()
            }
            val items = value.items
            if (value.count > 0) {
                items[0]
                    ?: throw NullPointerException(
                        "null cannot be cast to non-null type V of androidx.compose.runtime.collection.MultiValueMap"
                    )
                throw ClassCastException()
            }
        }
    }
}
