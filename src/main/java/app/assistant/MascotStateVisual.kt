package app.assistant

import androidx.compose.ui.graphics.ColorFilter

/** Visual da mascote: drawable estático, drawable animado, filtro de cor e selo. */
data class MascotStateVisual(
    val drawableRes: Int,
    val motionDrawableRes: Int?,
    val colorFilter: ColorFilter?,
    val badgeRes: Int?,
)
