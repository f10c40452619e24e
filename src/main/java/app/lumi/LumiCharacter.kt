/*
 * Draws the assistant character from one fixed drawable. The mood parameter is accepted but does
 * not affect the image, so every mood looks the same.
 */
package app.lumi

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.landevan.financas.R

/** Lumi's moods: the app names them Granularity (home header, launcher icon). */
typealias LumiMood = app.finance2.Granularity

/**
 * Lumi, the assistant's character. The tree has no artwork per mood (src/main/res holds only the
 * app symbol), so every mood shows the symbol.
 */
@Composable
fun LumiCharacter(modifier: Modifier, mood: LumiMood, contentDescription: String?) {
    // Passing a null contentDescription makes accessibility services treat the image as
    // decorative.
    Image(painterResource(R.drawable.nexuro_symbol), contentDescription, modifier)
}
