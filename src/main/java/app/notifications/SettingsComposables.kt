/*
 * Holds fixed composable content for the settings screen: four text-only button contents, an
 * app-info card and a data card with a notice below it. The button contents use a RowScope
 * receiver, which fits the content slot of a Material3 Button. The info card uses a ColumnScope
 * receiver and fills five InfoRow entries from MainComposables values. Each val keeps one lambda
 * instance in the object.
 */
package app.notifications

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.ArxCard
import app.ui.InfoRow

/** Conteúdos fixos dos botões e cartões da tela de Ajustes. */
internal object SettingsComposables {
    /**
     * Label for the button that lowers the value next to it.
     */
    val DECREASE_BUTTON: (@Composable RowScope.() -> Unit) = {
        Text("Diminuir")
    }

    /**
     * Label for the button that raises the value next to it.
     */
    val INCREASE_BUTTON: (@Composable RowScope.() -> Unit) = {
        Text("Aumentar")
    }

    /**
     * Label for the button that asks for notification permission.
     */
    val ALLOW_NOTIFICATIONS_BUTTON: (@Composable RowScope.() -> Unit) = {
        Text("Permitir notificações")
    }

    /**
     * Label for the button that opens the Android system settings.
     */
    val OPEN_SETTINGS_BUTTON: (@Composable RowScope.() -> Unit) = {
        Text("Abrir configurações do Android")
    }

    /** Linhas de informações do aplicativo. */
    val APP_INFO_CARD: (@Composable ColumnScope.() -> Unit) = {
        InfoRow("Aplicativo", content = MainComposables.APP_NAME_VALUE)
        InfoRow("Assistente", content = MainComposables.ASSISTANT_VALUE)
        InfoRow("Versão", content = MainComposables.VERSION_VALUE)
        InfoRow("Build", content = MainComposables.BUILD_VALUE)
        InfoRow("Armazenamento", content = MainComposables.STORAGE_VALUE)
    }

    /** Cartão de dados seguido do aviso de onde ficam os dados, o backup e a conexão bancária. */
    val DATA_INFO_CARD: (@Composable (Modifier) -> Unit) = {
        ArxCard(content = MainComposables.DATA_CARD_CONTENT)
        Text(
            text = "Seus dados ficam neste aparelho (Room). O backup criptografado (.nexuro) e a exportação " +
                "em CSV ficam em “Backup e dados”; a conexão bancária via Open Finance fica em “Conectar banco”.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
