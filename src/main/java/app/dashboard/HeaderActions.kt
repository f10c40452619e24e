/*
 * Supplies only the icons of the home header's two buttons; the buttons and their click handling
 * live with the caller.
 */
package app.dashboard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** The home header's eye: values shown (open eye) or hidden (struck eye). */
@Composable
fun PrimaryActionContent(compact: Boolean) {
    // When compact is true, the struck eye shows and the description reads "Mostrar valores",
    // naming what a tap will do rather than the current state.
    Icon(if (compact) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility, if (compact) "Mostrar valores" else "Ocultar valores")
}

/** The home header's second button, which opens the Lumi assistant. */
@Composable
fun SecondaryActionContent() {
    Icon(Icons.Outlined.AutoAwesome, "Lumi")
}
