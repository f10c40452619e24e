package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** An icon centred on a rounded square of the given colour and size; callers name the icon colour contentColor or tint. */
@Composable
fun IconBadge(icon: ImageVector, contentDescription: String?, containerColor: Color, contentColor: Color = Color.Unspecified, size: Dp, tint: Color = contentColor) {
    Box(Modifier.size(size).background(containerColor, RoundedCornerShape(12.dp)), contentAlignment = Alignment.Center) {
        Icon(icon, contentDescription, Modifier.size(size / 2), tint = tint)
    }
}
