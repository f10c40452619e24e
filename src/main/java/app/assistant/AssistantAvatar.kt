package app.assistant

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** Lumi's avatar in the chat header: a plain placeholder, one solid circle of [size] dp (the mascot art is not in the tree). */
@Composable
internal fun AssistantAvatar(size: Int) {
    Box(Modifier.size(size.dp).background(MaterialTheme.colorScheme.primary, CircleShape))
}

/** The icon of "Remover imagem". */
internal val RemoveIcon: ImageVector get() = Icons.Filled.Close
