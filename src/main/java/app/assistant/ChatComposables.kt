/*
 * Small composables supply the chat screen's header row, the thinking indicator, the clear-dialog
 * texts and the icons with their content descriptions. None of them take parameters, so every
 * caller gets the same strings and sizes, and only the theme changes colours and type. Two icons
 * are built from path commands with ImageVector.Builder the first time their property is read. The
 * result is kept in a file-level nullable var, so later reads return the same ImageVector without
 * rebuilding it.
 */
package app.assistant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.theme.LocalSpacing

@Composable
internal fun MainScreen() {
    // Spacing between the avatar and the text column comes from the LocalSpacing composition
    // local, so it follows whatever value the theme provides rather than a fixed dp.
    Row(
        horizontalArrangement = Arrangement.spacedBy(LocalSpacing.current.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AssistantAvatar(size = 52)
        Column {
            Text("Lumi")
            Text(
                "Assistente do Orvalen",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

@Composable
internal fun AttachImageIcon() {
    // This is the only icon here with an explicit onSurfaceVariant tint; the others use Icon's
    // default tint.
    Icon(
        AttachIcon,
        contentDescription = "Anexar imagem",
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

@Composable
internal fun ThinkingIndicator() {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No progress value is passed, so the spinner runs indeterminately for as long as the
        // indicator stays in the composition.
        CircularProgressIndicator(modifier = Modifier.size(14.dp), strokeWidth = 2.dp)
        Text(
            "pensando\u2026",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

@Composable
internal fun BackIcon() {
    // The auto-mirrored arrow flips in right-to-left layouts, so back keeps pointing toward the
    // start edge.
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar")
}

@Composable
internal fun ClearConversationIcon() {
    Icon(ClearIcon, contentDescription = "Limpar conversa")
}

@Composable
internal fun RemoveImageIcon() {
    Icon(RemoveIcon, contentDescription = "Remover imagem")
}

@Composable
internal fun ClearDialogTitle() {
    Text("Limpar conversa?")
}

@Composable
internal fun ClearDialogText() {
    Text("Apaga todas as mensagens trocadas com a Lumi neste aparelho. N\u00e3o tem como desfazer.")
}

/**
 * Holds the attach icon after the first read of AttachIcon; null means it has not been built yet.
 */
private var attachIconCache: ImageVector? = null

private val AttachIcon: ImageVector
    get() {
        // Copying the field into a local lets the null check smart-cast it, and every read after
        // the first returns here.
        val cached = attachIconCache
        if (cached != null) return cached
        // The 24-unit viewport matches the 24dp default size, so at default size one path unit is
        // one dp.
        val created = ImageVector.Builder(
            name = "Outlined.Image",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // The black fill is not what the user sees, because Icon draws the vector with its
            // tint colour.
            path(fill = SolidColor(Color.Black)) {
                moveTo(19f, 5f); verticalLineToRelative(14f); lineTo(5f, 19f); lineTo(5f, 5f); horizontalLineToRelative(14f)
                moveToRelative(0f, -2f); lineTo(5f, 3f); curveToRelative(-1.1f, 0f, -2f, .9f, -2f, 2f); verticalLineToRelative(14f); curveToRelative(0f, 1.1f, .9f, 2f, 2f, 2f); horizontalLineToRelative(14f); curveToRelative(1.1f, 0f, 2f, -.9f, 2f, -2f); lineTo(21f, 5f); curveToRelative(0f, -1.1f, -.9f, -2f, -2f, -2f); close()
                moveTo(14.14f, 11.86f); lineToRelative(-3f, 3.87f); lineTo(9f, 13.14f); lineTo(6f, 17f); horizontalLineToRelative(12f); lineToRelative(-3.86f, -5.14f); close()
            }
        }.build()
        // Storing the vector here is what makes later reads skip the builder; without it, each
        // recomposition would build a new vector.
        attachIconCache = created
        return created
    }

/**
 * Same caching scheme as attachIconCache, but for ClearIcon.
 */
private var deleteSweepIconCache: ImageVector? = null

private val ClearIcon: ImageVector
    get() {
        val cached = deleteSweepIconCache
        if (cached != null) return cached
        val created = ImageVector.Builder(
            name = "Outlined.DeleteSweep",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Each moveTo starts a new closed subpath, so one path fills several separate shapes.
            path(fill = SolidColor(Color.Black)) {
                moveTo(15f, 16f); horizontalLineToRelative(4f); verticalLineToRelative(2f); horizontalLineToRelative(-4f); close()
                moveTo(15f, 8f); horizontalLineToRelative(7f); verticalLineToRelative(2f); horizontalLineToRelative(-7f); close()
                moveTo(15f, 12f); horizontalLineToRelative(6f); verticalLineToRelative(2f); horizontalLineToRelative(-6f); close()
                moveTo(3f, 18f); curveToRelative(0f, 1.1f, .9f, 2f, 2f, 2f); horizontalLineToRelative(6f); curveToRelative(1.1f, 0f, 2f, -.9f, 2f, -2f); lineTo(13f, 8f); lineTo(3f, 8f); verticalLineToRelative(10f); close()
                moveTo(5f, 10f); horizontalLineToRelative(6f); verticalLineToRelative(8f); lineTo(5f, 18f); verticalLineToRelative(-8f); close()
                moveTo(10f, 4f); lineTo(6f, 4f); lineTo(5f, 5f); lineTo(2f, 5f); verticalLineToRelative(2f); horizontalLineToRelative(12f); lineTo(14f, 5f); horizontalLineToRelative(-3f); close()
            }
        }.build()
        deleteSweepIconCache = created
        return created
    }
