/*
 * Packs the callbacks of several screens into one function object, where kind picks the branch
 * that invoke runs. The five-argument constructor stores its fields as given, while the
 * four-argument one fixes kind 1, puts the connect token in arg and the third state in host. Each
 * branch casts the untyped fields and the call argument to the types it expects, so a mismatched
 * field throws ClassCastException. Kind 1 returns the built layout and every other kind returns
 * Unit.
 */
package app.backup

import android.content.Context
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.bank.BankWebClient
import app.bank.WebMessageBridge
import app.bank.WindowChromeClient
import app.confirmemail.ui.OnboardingViewModel
import app.navigation.SubmitOnboardingCoroutine
import app.onboarding.OnboardingAnswers
import app.transaction.MonthSectionContent
import app.transactionlist.TransactionListViewModel
import app.web.WebViewSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.ArrayList
import java.util.TreeMap
import kotlin.jvm.internal.Ref

/** Lambdas de várias telas reunidas numa só classe; [kind] escolhe qual delas roda. */
class BackupLambda : (Any?) -> Any? {
    /**
     * Selects the branch in invoke: 0 backup launcher, 1 bank connect WebView, 2 onboarding
     * submit, 3 month list items (the transaction query of the old kind 4 is
     * app.database.TransactionPeriodQuery).
     */
    val kind: Int
    /**
     * Its meaning depends on kind: the file launcher for 0, the third bridge state for 1, the
     * coroutine scope for 2 and the month TreeMap for 3.
     */
    val host: Any?
    val arg: Any?
    val first: Any?
    val second: Any?

    constructor(host: Any?, arg: Any?, first: MutableState<*>, second: MutableState<*>, kind: Int) {
        this.kind = kind
        this.host = host
        this.arg = arg
        this.first = first
        this.second = second
    }

    constructor(connectToken: String, first: MutableState<*>, second: MutableState<*>, third: MutableState<*>) {
        kind = 1
        arg = connectToken
        this.first = first
        this.second = second
        host = third
    }

    /**
     * Every branch casts to generic types, which cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        // A kind outside 0 to 3 matches no branch and only returns Unit.
        when (kind) {
            0 -> {
                val launcher = host as ActivityResultLauncher<String>
                val date = arg as String?
                val pendingPassword = first as MutableState<CharArray?>
                val showPasswordPrompt = second as MutableState<Boolean>
                val chars = o as CharArray?
                pendingPassword.value = if (chars == null || chars.isEmpty()) null else chars
                // The prompt closes before the system file picker opens.
                showPasswordPrompt.value = false
                // The suggested name embeds arg, so a null date yields
                // "finapp-backup-null.finapp".
                launcher.launch("finapp-backup-$date.finapp")
            }
            1 -> {
                val connectToken = arg as String
                val context = o as Context
                // This is a static switch, so it affects every WebView in the process.
                WebView.setWebContentsDebuggingEnabled(false)
                val layout = FrameLayout(context)
                // The popup WebView is held in a shared holder so the bridge and the chrome client
                // see the same instance.
                val popupWindow = Ref.ObjectRef<WebView>()
                // The popup window and the main page get separate clients, told apart by the
                // second argument.
                val popupClient = BankWebClient(context, 1)
                val pageClient = BankWebClient(context, 0)
                val view = WebView(context)
                WebViewSettings.configure(view)
                view.webViewClient = pageClient
                // The page script calls the bridge by the name "AndroidBridge", and the bridge
                // writes results into the three states.
                view.addJavascriptInterface(
                    WebMessageBridge(
                        view,
                        popupWindow,
                        layout,
                        first as MutableState<Any?>,
                        second as MutableState<Any?>,
                        host as MutableState<Any?>,
                    ),
                    "AndroidBridge",
                )
                // The chrome client gets the layout and the popup holder so that windows the page
                // opens can be added to the same layout.
                view.webChromeClient = WindowChromeClient(context, popupClient, layout, popupWindow, view)
                // A value of -1 is MATCH_PARENT, so the page fills the layout in both directions.
                layout.addView(view, FrameLayout.LayoutParams(-1, -1))
                // JSONObject.quote turns the token into a quoted, escaped JS string literal, so
                // quotes in it cannot break the script. The script reports success, error and
                // close back as JSON messages.
                view.loadDataWithBaseURL(
                    "https://connect.finapp.example/",
                    ("\n    <!doctype html><html><head><meta charset=\"utf-8\">\n    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">\n    <style>html,body{margin:0;height:100%;background:#0e3d30;color:#cfeee3;font-family:system-ui,sans-serif;\n    display:flex;align-items:center;justify-content:center}</style></head>\n    <body>\n    <div>Abrindo seu banco...</div>\n    <script src=\"https://malvo.io/widget.js\"></script>\n    <script>\n      (function () {\n        function send(o){ try { AndroidBridge.onMessage(JSON.stringify(o)); } catch(e){} }\n        try {\n          MalvoConnect.init({\n            connectToken: "
                        + JSONObject.quote(connectToken)
                        + ",\n            onSuccess: function (data) { send({ type: 'malvo:success', item: (data && data.item) || null }); },\n            onError: function (err) { send({ type: 'malvo:error', message: (err && (err.message || err.code)) || 'erro' }); },\n            onClose: function () { send({ type: 'malvo:close' }); }\n          });\n        } catch (e) { send({ type: 'malvo:error', message: String(e && e.message || e) }); }\n      })();\n    </script>\n    </body></html>\n").trimIndent(),
                    "text/html",
                    "utf-8",
                    null,
                )
                // The caller hosts this layout, so kind 1 does not fall through to Unit.
                return layout
            }
            2 -> {
                val scope = host as CoroutineScope
                val viewModel = arg as OnboardingViewModel
                val answers = o as OnboardingAnswers
                // The launch returns at once, and the submit runs later in the scope.
                scope.launch(
                    block = SubmitOnboardingCoroutine(
                        viewModel,
                        answers,
                        first as MutableState<Any?>,
                        second as MutableState<Any?>,
                        null,
                    ) as suspend CoroutineScope.() -> Unit,
                )
            }
            3 -> {
                val months = host as TreeMap<Any, Any?>
                val model = arg as TransactionListViewModel
                val scope = o as LazyListScope
                val entries = months.entries.toList()
                // The TreeMap yields months in key order, and its unique keys give stable,
                // non-duplicate item keys.
                scope.items(entries, key = { entry -> entry.key }) { entry ->
                    MonthSectionContent(entry, model, first as MutableState<Any?>, second as MutableState<Any?>)
                }
            }
        }
        return Unit
    }
}
