/*
 * Renders the bank screen from BankViewModel state and routes each button to a view-model call. A
 * connect token in the state brings in a web view whose script reports its callbacks as JSON
 * strings to BankWidgetBridge, which maps them to onConnected or cancelConnectBank. The pending
 * disconnect lives in local state, and view-model messages reach the snackbar through a collector
 * started with the screen.
 */
package app.bank

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.provider.model.ProviderConnection
import app.ui.ArxCard
import components.ScreenScaffold
import org.json.JSONObject

/**
 * "Conectar banco" (route bank/connect; the form of HomeContentLambda kind 1): the plan's bank
 * slots, "Conectar banco", the aggregator's widget once a connect token is given, and each
 * connected bank with "Sincronizar", "Atualizar acesso" and "Desconectar" (with its dialog);
 * "Manter somente contas sincronizadas" drops the manual data. Messages go to the snackbar.
 */
@Composable
fun BankScreen(onBack: () -> Unit, viewModel: BankViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbar = remember { SnackbarHostState() }
    // The connection waiting for confirmation: non-null shows the dialog below, null hides it. It
    // uses remember, not rememberSaveable, so it is lost on a configuration change.
    val disconnecting = remember { mutableStateOf<ProviderConnection?>(null) }
    // Keyed on the view model, so the collector starts once per instance; showSnackbar suspends
    // until each message is dismissed or times out, so messages show one at a time.
    LaunchedEffect(viewModel) { viewModel.messageFlow.collect { snackbar.showSnackbar(it) } }
    ScreenScaffold("Conectar banco", onBack, { SnackbarHost(snackbar) }) {
        // For example, plan "pro" with 2 connections and maxBanks 3 reads "Plano Pro: 2 de 3
        // banco(s)".
        Text(
            "Plano ${planDisplayName(state.plan.plan)}: ${state.connections.size} de ${state.plan.maxBanks} banco(s)",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Disabled while requestingToken is true, so a second tap cannot start another token
        // request.
        Button(onClick = { viewModel.connectOpenFinance() }, enabled = !state.requestingToken, modifier = Modifier.fillMaxWidth()) { Text("Conectar banco") }
        // The widget exists only while a token is held; clearing connectToken removes the web view
        // from the composition.
        state.connectToken?.let { token ->
            BankConnectWidget(token, BankWidgetBridge(viewModel::onConnected, { viewModel.cancelConnectBank() }))
        }
        state.connections.forEach { connection ->
            ArxCard {
                Text(connection.institutionName ?: connection.id, style = MaterialTheme.typography.titleMedium)
                Row {
                    // syncTransactions takes no connection id, so this button does the same thing
                    // on every card.
                    TextButton(onClick = { viewModel.syncTransactions() }) { Text("Sincronizar") }
                    TextButton(onClick = { viewModel.reconnectBank(connection.id) }) { Text("Atualizar acesso") }
                    // Only marks the connection; nothing is disconnected until the dialog
                    // confirms.
                    TextButton(onClick = { disconnecting.value = connection }) { Text("Desconectar") }
                }
            }
        }
        OutlinedButton(onClick = { viewModel.keepOnlySynced() }, modifier = Modifier.fillMaxWidth()) { Text("Manter somente contas sincronizadas") }
    }
    // Confirm clears the pending connection before calling disconnect, so the dialog closes at
    // once; dismiss and Cancel only clear it.
    disconnecting.value?.let { connection ->
        AlertDialog(
            onDismissRequest = { disconnecting.value = null },
            title = { Text("Desconectar ${connection.institutionName ?: connection.id}?") },
            confirmButton = {
                TextButton(onClick = {
                    disconnecting.value = null
                    viewModel.disconnect(connection.id)
                }) { Text("Desconectar") }
            },
            dismissButton = { TextButton(onClick = { disconnecting.value = null }) { Text("Cancelar") } },
        )
    }
}

/**
 * What the aggregator's page calls as AndroidBridge.onMessage(json) (the form of BackupLambda
 * kind 1's bridge): "malvo:success" hands the new item's id on, "malvo:error" and "malvo:close"
 * end the connection attempt.
 */
class BankWidgetBridge(private val onSuccess: (String) -> Unit, private val onEnd: () -> Unit) {
    /**
     * Without this annotation the page's script cannot see the method; Android calls such methods
     * on a background thread, not the main thread.
     */
    @JavascriptInterface
    fun onMessage(json: String) {
        // Malformed JSON, or a non-object such as an array, is dropped with no effect.
        val message = runCatching { JSONObject(json) }.getOrNull() ?: return
        // A missing type reads as an empty string, so it and any unknown type do nothing. On
        // success, item may be an object with an id or a bare string; a missing, null or empty id
        // calls nothing.
        when (message.optString("type")) {
            "malvo:success" -> when (val item = message.opt("item")) {
                is JSONObject -> item.optString("id")
                is String -> item
                else -> null
            }?.takeIf { it.isNotEmpty() }?.let(onSuccess)
            "malvo:error", "malvo:close" -> onEnd()
        }
    }
}

/** The aggregator's connect widget for [connectToken], in a web view whose page talks to [bridge]. */
@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun BankConnectWidget(connectToken: String, bridge: BankWidgetBridge) {
    // The factory runs only when the view is created and there is no update block, so a different
    // token while this one is shown is not loaded.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                // Registered before the page loads, since its script calls AndroidBridge at once.
                addJavascriptInterface(bridge, "AndroidBridge")
                // The page is built inline under a fixed base URL, so its scripts run with that
                // origin. JSONObject.quote turns the token into an escaped JavaScript string
                // literal, so quotes in it cannot break the script. Both widget callbacks and a
                // failing init are turned into the message types onMessage reads, with 'erro' as
                // the fallback error text.
                loadDataWithBaseURL(
                    "https://connect.finapp.example/",
                    "<!doctype html><html><head><meta charset=\"utf-8\"></head><body><div>Abrindo seu banco...</div>" +
                        "<script src=\"https://malvo.io/widget.js\"></script><script>" +
                        "function send(o){ try { AndroidBridge.onMessage(JSON.stringify(o)); } catch(e){} }" +
                        "try { MalvoConnect.init({ connectToken: " + JSONObject.quote(connectToken) + "," +
                        " onSuccess: function (data) { send({ type: 'malvo:success', item: (data && data.item) || null }); }," +
                        " onError: function (err) { send({ type: 'malvo:error', message: (err && (err.message || err.code)) || 'erro' }); }," +
                        " onClose: function () { send({ type: 'malvo:close' }); } });" +
                        "} catch (e) { send({ type: 'malvo:error', message: String(e && e.message || e) }); }</script></body></html>",
                    "text/html",
                    "utf-8",
                    null,
                )
            }
        },
        modifier = Modifier.fillMaxWidth().height(480.dp),
    )
}
