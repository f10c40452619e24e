package app.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * The offline banner on top of the root layers (UpdateContent branch 3): the snackbar surface of
 * [ButtonLambda] while the default network is lost.
 */
@Composable
fun OfflineBanner() {
    val context = LocalContext.current
    val connectivityManager = remember { context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    val onlineState = remember { mutableStateOf(connectivityManager.activeNetwork != null) }
    DisposableEffect(connectivityManager) {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                onlineState.value = true
            }

            override fun onLost(network: Network) {
                onlineState.value = false
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        onDispose { connectivityManager.unregisterNetworkCallback(callback) }
    }
    if (!onlineState.value) {
        ButtonLambda.SNACKBAR.Content()
    }
}
