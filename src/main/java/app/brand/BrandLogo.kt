/*
 * Draws the app's symbol from a drawable resource as a square of the given size, with a fixed
 * content description for screen readers.
 */
package app.brand

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.landevan.financas.R

/** The app's symbol at the top of the account and confirm-e-mail screens. */
@Composable
fun BrandLogo(size: Dp) {
    Image(painterResource(R.drawable.nexuro_symbol), "Nexuro", Modifier.size(size))
}
