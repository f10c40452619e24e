/*
 * Renders one bank connection as a card with a coloured initials avatar, the institution name, a
 * status row derived from the connection's status string, a sync-age line and any last error. The
 * status string is first mapped to a BankStatusPresentation, whose tone colours the status row and
 * also decides what the sync line says. A three-dot menu either calls the refresh, plans and
 * reconnect callbacks directly or opens one of two confirmation dialogs, which call
 * onKeepOnlySynced or onDisconnect only when confirmed. formatElapsed turns the last sync instant
 * into the short age text.
 */
package app.bank

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.LinkOff
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import app.theme.IconSize
import app.theme.LocalArxShapes
import app.theme.LocalSpacing as LocalArxSpacing
import app.theme.LocalArxTypography
import app.provider.model.ProviderConnection
import app.ui.StatusTone
import app.ui.arxStatusColor
import kotlin.math.abs

/**
 * Palette for InstitutionAvatar, indexed by the name's hash modulo its nine entries, so a given
 * name always maps to the same colour; changing the number of entries changes which colour each
 * name gets.
 */
val statusColors = listOf(
    Color(0xFF3B82F6),
    Color(0xFF10B981),
    Color(0xFFF59E0B),
    Color(0xFF8B5CF6),
    Color(0xFFEF4444),
    Color(0xFF06B6D4),
    Color(0xFFF97316),
    Color(0xFF14B8A6),
    Color(0xFF6366F1),
)

/**
 * Circular badge showing up to two initials of name over a background colour picked from the
 * name's hash.
 */
@Composable
fun InstitutionAvatar(name: String) {
    val shapes = LocalArxShapes.current
    val size = shapes.iconBadgeSize
    // Example: a hash of -7 gives abs 7, and 7 % 9 selects index 7, the eighth colour.
    val hash = name.hashCode()
    // abs(Int.MIN_VALUE) continua negativo; nesse caso usa a primeira cor.
    val colorIndex = (if (hash == Int.MIN_VALUE) 0 else abs(hash)) % statusColors.size
    // Merging descendants and setting the full name as the description gives accessibility
    // services the institution name rather than only the initials.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(statusColors[colorIndex])
            .semantics(mergeDescendants = true) { contentDescription = name },
        contentAlignment = Alignment.Center,
    ) {
        // Iniciais das duas primeiras palavras; com uma palavra só, a inicial dela.
        val words = name.trim().split(Regex("\\s+")).filter { it.isNotBlank() }
        // Because blanks are trimmed and filtered, an empty or whitespace-only name yields no
        // words and shows "?"; "  banco do brasil " gives [banco, do, brasil] and the initials
        // "BD", since only the first character of each of the first two words is kept and
        // uppercased.
        val initials = when {
            words.isEmpty() -> "?"
            words.size == 1 -> words.first().take(1).uppercase()
            else -> words.first().take(1).uppercase() + words[1].take(1).uppercase()
        }
        Text(
            text = initials,
            style = MaterialTheme.typography.labelMedium,
            color = Color.White,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Changes to the connection happen only through the callbacks; this composable itself keeps
 * nothing but the menu and dialog visibility flags.
 */
@Composable
fun BankStatusSection(
    connection: ProviderConnection,
    onRefreshFromBank: () -> Unit,
    onShowPlans: () -> Unit,
    onKeepOnlySynced: () -> Unit,
    onReconnect: () -> Unit,
    onDisconnect: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered across recompositions: whether the menu is open, and whether each of the two
    // confirmation dialogs placed in front of onKeepOnlySynced and onDisconnect is showing.
    var showMenu by remember { mutableStateOf(false) }
    var showKeepOnlySyncedDialog by remember { mutableStateOf(false) }
    var showDisconnectDialog by remember { mutableStateOf(false) }
    // Mapeia o status do provider para rótulo + tom + ícone. Status desconhecidos
    // caem em um fallback neutro.
    val presentation = when (connection.status) {
        "CONNECTED", "UPDATED" -> BankStatusPresentation(
            "Sincronizado",
            StatusTone.Success,
            Icons.Filled.CheckCircle,
        )
        "OUTDATED" -> BankStatusPresentation(
            "Desatualizado",
            StatusTone.Warning,
            Icons.Filled.Warning,
        )
        "DISCONNECTED" -> BankStatusPresentation(
            "Desconectado",
            StatusTone.Neutral,
            Icons.Filled.LinkOff,
        )
        "ERROR" -> BankStatusPresentation(
            "Erro",
            StatusTone.Danger,
            Icons.Filled.Error,
        )
        "LOGIN_ERROR" -> BankStatusPresentation(
            "Credenciais inválidas — reconecte",
            StatusTone.Danger,
            Icons.Filled.Error,
        )
        "WAITING_USER_ACTION", "WAITING_USER_INPUT" -> BankStatusPresentation(
            "Aguardando ação no app do banco",
            StatusTone.Info,
            Icons.AutoMirrored.Filled.OpenInNew,
        )
        "PENDING" -> BankStatusPresentation(
            "Pendente",
            StatusTone.Info,
            Icons.Filled.Schedule,
        )
        "UPDATING" -> BankStatusPresentation(
            "Sincronizando...",
            StatusTone.Info,
            Icons.Filled.Sync,
        )
        else -> BankStatusPresentation(
            connection.status,
            StatusTone.Neutral,
            Icons.AutoMirrored.Filled.OpenInNew,
        )
    }
    // The two dialogs further down are composed after this card and appear only while their flags
    // are true.
    Card(modifier = modifier) {
        Column(modifier = Modifier.padding(LocalArxSpacing.current.lg)) {
            // Topo: avatar + nome do banco + label do status (com ícone) + botão de ações.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                InstitutionAvatar(name = connection.institutionName)
                Spacer(modifier = Modifier.width(LocalArxSpacing.current.sm))
                // weight(1f) gives this column all width left after the avatar and the menu
                // button, keeping the button at the right edge however long the name is.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = connection.institutionName,
                        style = LocalArxTypography.current.bodyMedium,
                        fontWeight = FontWeight.Medium,
                    )
                    Spacer(modifier = Modifier.height(LocalArxSpacing.current.xs))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Decorative, since the label text beside it carries the same status, so
                        // it has no description of its own.
                        Icon(
                            imageVector = presentation.icon,
                            contentDescription = null,
                            modifier = Modifier.size(IconSize.small),
                            tint = arxStatusColor(presentation.tone),
                        )
                        Spacer(modifier = Modifier.width(LocalArxSpacing.current.xs))
                        Text(
                            text = presentation.label,
                            style = LocalArxTypography.current.labelMedium,
                            color = arxStatusColor(presentation.tone),
                        )
                    }
                }
                // The Box anchors the DropdownMenu to the button, so the menu opens beside it.
                Box {
                    IconButton(onClick = { showMenu = true }) {
                        Icon(
                            imageVector = Icons.Filled.MoreVert,
                            contentDescription = "Mais opções",
                        )
                    }
                    DropdownMenu(
                        expanded = showMenu,
                        onDismissRequest = { showMenu = false },
                    ) {
                        // Each item resets showMenu before acting; because the menu's expanded
                        // state is that flag, skipping the reset would leave the menu open over
                        // the dialog or the next screen.
                        DropdownMenuItem(
                            text = { Text("Atualizar via Pluggy") },
                            onClick = {
                                showMenu = false
                                onRefreshFromBank()
                            },
                        )
                        DropdownMenuItem(
                            text = { Text("Histórico") },
                            onClick = {
                                showMenu = false
                            },
                        )
                        DropdownMenuItem(
                            text = { Text("Planos") },
                            onClick = {
                                showMenu = false
                                onShowPlans()
                            },
                        )
                        // Does not call onKeepOnlySynced here; it only raises the flag that shows
                        // the confirmation dialog below.
                        DropdownMenuItem(
                            text = { Text("Manter somente contas sincronizadas") },
                            onClick = {
                                showMenu = false
                                showKeepOnlySyncedDialog = true
                            },
                        )
                        // Reconnect runs immediately, with no confirmation step.
                        DropdownMenuItem(
                            text = { Text("Reconectar ao Open Finance") },
                            onClick = {
                                showMenu = false
                                onReconnect()
                            },
                        )
                        // As with the item above, only the dialog is opened; onDisconnect runs
                        // from its confirm button.
                        DropdownMenuItem(
                            text = { Text("Desconectar") },
                            onClick = {
                                showMenu = false
                                showDisconnectDialog = true
                            },
                        )
                    }
                }
            }

            // Indicador textual de sync: em andamento, tempo desde a última sincronização
            // ou aguardando a primeira.
            Spacer(modifier = Modifier.height(LocalArxSpacing.current.sm))
            // Copied into a local so the null check below smart-casts it to a non-null Instant for
            // formatElapsed.
            val lastSyncedAt = connection.lastSyncedAt
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Info tone covers PENDING, UPDATING and both WAITING_* statuses, so all of them
                // show the syncing text even when an earlier sync time exists; every other tone,
                // including the Neutral fallback for unknown statuses, falls through to the age or
                // waiting text.
                if (presentation.tone == StatusTone.Info) {
                    // PENDING / UPDATING / WAITING_* — conexão em processo.
                    Text(
                        text = "Sincronizando...",
                        style = LocalArxTypography.current.labelSmall,
                        color = arxStatusColor(StatusTone.Info),
                    )
                } else if (lastSyncedAt != null) {
                    // Example: a last sync 150 minutes ago reads "Sincronizado há 2 h".
                    Text(
                        text = "Sincronizado há ${formatElapsed(lastSyncedAt)}",
                        style = LocalArxTypography.current.labelSmall,
                        color = arxStatusColor(StatusTone.Success),
                    )
                } else {
                    // Reached whenever the tone is not Info and lastSyncedAt is null, including
                    // Danger statuses such as ERROR.
                    Text(
                        text = "Aguardando primeira sincronização",
                        style = LocalArxTypography.current.labelSmall,
                        color = arxStatusColor(StatusTone.Neutral),
                    )
                }
            }

            // Shown under the sync line only for non-blank text; a null, empty or whitespace-only
            // error adds nothing.
            if (!connection.lastError.isNullOrBlank()) {
                Text(
                    text = connection.lastError,
                    style = LocalArxTypography.current.labelSmall,
                    color = arxStatusColor(StatusTone.Danger),
                )
            }
        }
    }

    // Confirm calls onKeepOnlySynced and then clears the flag; Cancel or dismissing from outside
    // clears it without calling anything.
    if (showKeepOnlySyncedDialog) {
        AlertDialog(
            onDismissRequest = { showKeepOnlySyncedDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        onKeepOnlySynced()
                        showKeepOnlySyncedDialog = false
                    },
                ) {
                    Text("Confirmar")
                }
            },
            dismissButton = {
                TextButton(onClick = { showKeepOnlySyncedDialog = false }) {
                    Text("Cancelar")
                }
            },
            title = { Text("Manter somente contas sincronizadas") },
            text = { Text("As contas que não estão sincronizadas com o banco serão removidas.") },
        )
    }

    // Same pattern as the dialog above but for onDisconnect, with the title naming the
    // institution.
    if (showDisconnectDialog) {
        AlertDialog(
            onDismissRequest = { showDisconnectDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        onDisconnect()
                        showDisconnectDialog = false
                    },
                ) {
                    Text("Desconectar")
                }
            },
            dismissButton = {
                TextButton(onClick = { showDisconnectDialog = false }) {
                    Text("Cancelar")
                }
            },
            title = { Text("Desconectar ${connection.institutionName}?") },
            text = { Text("As contas deste banco deixarão de ser sincronizadas.") },
        )
    }
}

/**
 * Builds short elapsed-time text from instant to the current clock in whole truncated units:
 * minutes below an hour, hours below a day, otherwise days.
 */
fun formatElapsed(instant: java.time.Instant): String {
    val now = java.time.Instant.now()
    // toMinutes truncates, so 59 seconds gives 0; an instant in the future gives a negative count,
    // which also lands in the first branch.
    val minutes = java.time.Duration.between(instant, now).toMinutes()
    return when {
        minutes < 1 -> "menos de 1 min"
        minutes < 60 -> "$minutes min"
        // Integer division truncates: 1439 minutes shows "23 h", 1440 shows "1 d" and 4000 shows
        // "2 d".
        minutes < 60 * 24 -> "${minutes / 60} h"
        else -> "${minutes / (60 * 24)} d"
    }
}
