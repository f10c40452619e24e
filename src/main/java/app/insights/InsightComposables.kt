/*
 * Defines composable content lambdas with fixed Portuguese text for the insights screens: an
 * inactive-insight notice, an empty-state card and button labels. Column-scoped lambdas serve as
 * content for column layouts, while row-scoped ones match the RowScope content slot of Material3
 * buttons.
 */
package app.insights

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.theme.LocalArxSemanticColors
import app.theme.LocalSpacing as LocalArxSpacing

/**
 * The muted onSurfaceVariant color sets this notice apart from regular insight text.
 */
internal val inactiveInsightCard: @Composable ColumnScope.() -> Unit = @Composable {
    Text(
        text = "Esse insight não está mais ativo.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

internal val backButton: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "Voltar")
}

internal val askLumiButton: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "Perguntar à Lumi")
}

internal val dismissButton: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "Dispensar")
}

/**
 * The icon and message sit in one row, spaced by the theme's sm spacing and centred vertically.
 */
internal val insightEmptyCard: @Composable ColumnScope.() -> Unit = @Composable {
    Row(
        horizontalArrangement = Arrangement.spacedBy(LocalArxSpacing.current.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription leaves the icon decorative, so accessibility services read
        // only the message.
        Icon(
            imageVector = HugeIcons.CheckmarkCircle,
            contentDescription = null,
            tint = LocalArxSemanticColors.current.positive,
        )
        Text(
            text = "Nada precisa da sua atenção agora. Continue assim.",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Shows the same label as dismissButton.
 */
internal val dismissTextButton: @Composable RowScope.() -> Unit = @Composable {
    Text(
        text = "Dispensar",
    )
}
