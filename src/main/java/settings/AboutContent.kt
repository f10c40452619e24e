package settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.notifications.SettingsComposables

/** "Sobre": the app's information card and where its data stays. */
@Composable
fun AboutContent() {
    SettingsComposables.DATA_INFO_CARD(Modifier)
}
