package app.notifications

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.landevan.financas.BuildConfig

/**
 * The values of the "Sobre" rows (the form of MainComposables.java and PreviewComposables.java,
 * compiled lambdas): the version and build are the ones the build gives.
 */
internal object MainComposables {
    val APP_NAME_VALUE: @Composable () -> Unit = { Text("Fernhollow Labs") }

    val ASSISTANT_VALUE: @Composable () -> Unit = { Text("Lumi") }

    val VERSION_VALUE: @Composable () -> Unit = { Text("${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})") }

    val BUILD_VALUE: @Composable () -> Unit = { Text(BuildConfig.BUILD_TYPE) }

    val STORAGE_VALUE: @Composable () -> Unit = { Text("Local (Room, no aparelho)") }

    /** The card of the data section holds the app's information rows. */
    val DATA_CARD_CONTENT: @Composable ColumnScope.() -> Unit = { SettingsComposables.APP_INFO_CARD(this) }
}
