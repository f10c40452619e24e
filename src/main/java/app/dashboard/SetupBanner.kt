/*
 * Draws a single tappable card that shows the number of finished setup steps in a badge and names
 * the next missing step. Both values come from the same three flags and are computed on every
 * recomposition. One onClick serves the whole card, whichever step is named.
 */
package app.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Moved from the companion of app/ui/support/AppUiHelpers (a grab-bag that stays out of the build).

/**
 * Banner que conduz a pessoa ao primeiro passo do setup que ainda falta.
 */
@Composable
fun SetupBanner(
    hasDebts: Boolean,
    budget: Boolean,
    banks: Boolean,
    onClick: () -> Unit,
) {
    // The badge shows how many of the three flags are true, so it ranges from 0 to 3.
    val completed = listOf(hasDebts, budget, banks).count { it }
    // The title follows a fixed priority of bank first, then debts, then budget. The first
    // step that is still missing wins, no matter how many steps are done.
    val title = when {
        // Example: banks=true, hasDebts=true and budget=false give a badge of 2 and the budget
        // line as the title.
        !banks -> "Conecte seu banco pra ver tudo automaticamente"
        !hasDebts -> "Cadastre suas dívidas pra montar seu plano de saída"
        !budget -> "Defina sua próxima meta"
        else -> "Tudo em dia por aqui"
    }
    // Surface with onClick makes the whole card one click target with the given shape and color.
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(18.dp),
        color = MaterialTheme.colorScheme.surfaceContainerHigh,
    ) {
        Row(
            modifier = Modifier.padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // A 44 dp square with 12 dp rounded corners in the primary color holds the count.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = completed.toString(),
                    style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Bold),
                    color = MaterialTheme.colorScheme.onPrimary,
                )
            }
            // weight(1f) lets the texts take the width left over after the badge and the arrow.
            Column(Modifier.weight(1f)) {
                // A fixed label above the variable title, shown even when every step is done.
                Text("Configuração pendente", style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
                Text(title, style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold))
            }
            // Decorative arrow with no description; the Surface already handles the click.
            Icon(
                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                null,
                tint = MaterialTheme.colorScheme.primary,
                modifier = Modifier.size(16.dp),
            )
        }
    }
}
