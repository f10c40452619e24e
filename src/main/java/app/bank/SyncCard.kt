/*
 * Draws a bank connection card inside ArxCard: a header row with the institution's avatar, name
 * and an overflow menu, then a status badge built from a SyncItem, an optional last-sync line, and
 * two action buttons. The card keeps no state of its own. The menu's open flag, and the two flags
 * set by its Rename and Disconnect entries, are MutableState values passed in by the caller, which
 * reacts when they change. Each menu entry closes the menu before it acts, so the menu is already
 * dismissed when the caller responds.
 */
package app.bank

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import app.ui.ArxBadge as SyncStatusBadge
import app.ui.ArxCard
import app.theme.ArxTheme.spacing
import app.provider.model.ProviderConnection
import theme.dimensions

/**
 * This function writes true or false into expanded, headerOffset and detailsOffset but never reads
 * headerOffset or detailsOffset itself.
 */
@Composable internal fun SyncCard(
    status:          ProviderConnection,
    expanded:        MutableState<Boolean>,
    onHeaderClick:   () -> Unit,
    headerOffset:    MutableState<Boolean>,
    detailsOffset:   MutableState<Boolean>,
    item:            SyncItem,
    onPrimaryClick:  () -> Unit,
    onSecondaryClick:() -> Unit,
) = ArxCard {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        InstitutionAvatar(institutionName = status.institutionName)
        Spacer(modifier = Modifier.width(spacing.XS))
        // A weight of 1f gives the name all the width left after the avatar, spacer and menu
        // button, which pushes the menu to the end of the row.
        Text(
            text       = status.institutionName,
            modifier   = Modifier.weight(1f),
            color      = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style      = MaterialTheme.typography.titleMedium,
        )
        Box {
            // Tapping the icon only opens the menu; the DropdownMenu below reads the same flag, so
            // setting it shows the menu on the next recomposition.
            IconButton(onClick = { expanded.value = true }) {
                Icon(Icons.Default.MoreVert, contentDescription = null)
            }
            // Dismissing by tapping outside or pressing back resets the flag without running any
            // entry's action.
            DropdownMenu(
                expanded         = expanded.value,
                onDismissRequest = { expanded.value = false },
            ) {
                // "Sync now" calls onHeaderClick, not the onPrimaryClick wired to the Sincronizar
                // button below.
                DropdownMenuItem(
                    text    = { Text("Sincronizar agora") },
                    onClick = {
                        expanded.value = false
                        onHeaderClick()
                    },
                )
                // "Rename" only ever sets headerOffset to true; nothing in this function sets it
                // back to false.
                DropdownMenuItem(
                    text    = { Text("Renomear") },
                    onClick = {
                        expanded.value = false
                        headerOffset.value = true
                    },
                )
                // "Disconnect" only ever sets detailsOffset to true; as with headerOffset, nothing
                // here clears it.
                DropdownMenuItem(
                    text    = { Text("Desconectar") },
                    onClick = {
                        expanded.value = false
                        detailsOffset.value = true
                    },
                )
            }
        }
    }
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // ArxBadge is imported under the name SyncStatusBadge, and its arguments are passed by
        // position: label, modifier, status, then icon.
        SyncStatusBadge(
            item.label,
            Modifier.semantics(mergeDescendants = true) {
                // Merged semantics make screen readers announce the badge as a single node, read
                // as the institution name, a colon, then the item label.
                contentDescription = "${status.institutionName}: ${item.label}"
            },
            item.status,
            item.icon,
        )
    }
    // The last-sync row appears only when lastUpdatedAt is non-null; with null the card goes
    // straight from the badge to the buttons.
    status.lastUpdatedAt?.let { instant ->
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The text from formatElapsed follows "há" ("ago") in the label below.
            val elapsed = formatElapsed(instant)
            Text(
                text  = "Última sincronização: há $elapsed",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
    // Botões de ação
    Row(horizontalArrangement = Arrangement.spacedBy(spacing.XS)) {
        // Both buttons take weight 1f, so they split the row width equally after the XS gap
        // between them.
        Button(
            onClick   = onPrimaryClick,
            modifier  = Modifier.weight(1f).padding(vertical = dimensions.buttonVerticalPadding),
        ) { Text("Sincronizar") }

        OutlinedButton(
            onClick   = onSecondaryClick,
            modifier  = Modifier.weight(1f).padding(vertical = dimensions.buttonVerticalPadding),
        ) { Text("Nova Conexão") }
    }
}
