/*
 * Builds the "Mais" menu: a scrolling list of rows under a header, followed by a footer line. Each
 * row either opens an external URI with an ACTION_VIEW intent or passes its route to onOpen. The
 * business-account flag from the view model decides whether the support and company rows are
 * included. When no app can open a link, the URL is kept in pendingUrl, and a dialog shows it
 * until the user dismisses it.
 */
package app.more

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.CloudSync
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MonitorHeart
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.ArxTheme
import app.ui.IconBadge
import app.ui.ScreenHeader
import app.ui.SectionCard

// The "Mais" menu and its rows, moved from the companion of app/ui/support/AppUiHelpers (a grab-bag that
// stays out of the build).

@Composable
fun MenuItemRow(
    item: MoreItem,
    onClick: () -> Unit,
) {
    // Spacing tokens come from the app theme, so the row's gaps change with it.
    val spacing = ArxTheme.spacing
    // clickable comes before padding, so the tap target covers the vertical padding too, not just
    // the content.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = spacing.sm),
        horizontalArrangement = Arrangement.spacedBy(spacing.lg),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge has no description because the title text next to it already labels the row.
        IconBadge(
            icon = item.icon,
            contentDescription = null,
            containerColor = MaterialTheme.colorScheme.surfaceContainerLow,
            tint = MaterialTheme.colorScheme.onSurface,
            size = 40.dp,
        )
        // weight(1f) gives the text column all the width left over, which pushes the arrow to the
        // end of the row.
        Column(Modifier.weight(1f)) {
            Text(item.title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
            Text(item.subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        }
        // The auto-mirrored arrow flips in right-to-left layouts, so it always points towards the
        // end.
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Menu "Mais" com atalhos para as demais telas e links externos.
 */
@Composable
fun MoreMenuScreen(
    onOpen: (String) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues,
    apiTokenViewModel: PlanCacheViewModel = hiltViewModel(),
) {
    val spacing = ArxTheme.spacing
    // Needed to start the ACTION_VIEW intents for rows that carry a URL.
    val context = LocalContext.current
    // Link externo que não pôde ser aberto; enquanto não for nulo, um diálogo fica visível.
    var pendingUrl by remember { mutableStateOf<String?>(null) }
    // The state is read as a Boolean, and a change recomposes the screen, which rebuilds every
    // list below.
    val isBusinessAccount by apiTokenViewModel.state.collectAsStateWithLifecycle()
    // The support item is shown only for business accounts. For other accounts it adds
    // nothing to the list.
    val supportItems = if (isBusinessAccount) {
        // This row carries a mailto URL rather than a route, so a tap goes through the intent
        // path. Without an email app, the user sees the dialog instead.
        listOf(
            MoreItem(
                icon = Icons.Filled.SupportAgent,
                title = "Canal direto de suporte",
                subtitle = "Fale direto com a gente pelo e-mail",
                url = "mailto:suporte@support.example",
            ),
        )
    } else {
        emptyList()
    }
    // The company row uses a route, so it goes through onOpen like the other in-app screens.
    val companyItems = if (isBusinessAccount) {
        listOf(
            MoreItem(
                icon = Icons.Filled.Business,
                title = "Cartões e despesas",
                subtitle = "Cartões e faturas da empresa ativa",
                route = "company-cards",
            ),
        )
    } else {
        emptyList()
    }
    // There are 15 fixed rows here, so the menu has 17 rows for other accounts and 19 for business
    // ones. The account and assistant rows share the AccountCircle icon. The last row opens a URL
    // rather than a route.
    val mainItems = supportItems + companyItems + listOf(
        MoreItem(
            icon = Icons.Filled.AccountCircle,
            title = "Conta Veltra",
            subtitle = "Perfil, plano e sair da conta",
            route = "account",
        ),
        MoreItem(
            icon = Icons.Filled.CreditCard,
            title = "Planos",
            subtitle = "Veja os planos disponíveis e faça upgrade",
            route = "plans",
        ),
        MoreItem(
            icon = Icons.Filled.AccountCircle,
            title = "Lumi",
            subtitle = "Assistente do Veltra",
            route = "assistant",
        ),
        MoreItem(
            icon = Icons.Filled.Notifications,
            title = "Notificações",
            subtitle = "Lembretes, frequência e horário silencioso",
            route = "notifications",
        ),
        MoreItem(
            icon = Icons.Filled.AccountBalance,
            title = "Contas e cartões",
            subtitle = "Contas conectadas, cartões e limites",
            route = "accounts",
        ),
        MoreItem(
            icon = Icons.Filled.Category,
            title = "Categorias",
            subtitle = "Organize suas categorias",
            route = "categories",
        ),
        MoreItem(
            icon = Icons.Filled.BarChart,
            title = "Relatórios",
            subtitle = "Gastos por categoria e saldo do mês",
            route = "reports",
        ),
        MoreItem(
            icon = Icons.Filled.Lightbulb,
            title = "Insights",
            subtitle = "O que merece sua atenção agora",
            route = "insights",
        ),
        MoreItem(
            icon = Icons.Filled.AutoAwesome,
            title = "Inteligência",
            subtitle = "Frequência dos insights da Lumi",
            route = "intelligence",
        ),
        MoreItem(
            icon = Icons.Filled.SwapVert,
            title = "Backup e dados",
            subtitle = "Backup criptografado e exportar CSV",
            route = "backup",
        ),
        MoreItem(
            icon = Icons.Filled.CloudSync,
            title = "Conectar banco",
            subtitle = "Sincronizar via Open Finance",
            route = "bank/connect",
        ),
        MoreItem(
            icon = Icons.Filled.Lock,
            title = "Segurança",
            subtitle = "Bloqueio por biometria ou PIN",
            route = "security",
        ),
        MoreItem(
            icon = Icons.Filled.Shield,
            title = "Privacidade",
            subtitle = "Widget, relatórios de falha e diagnóstico",
            route = "privacy",
        ),
        MoreItem(
            icon = Icons.Filled.DarkMode,
            title = "Aparência",
            subtitle = "Tema claro, escuro ou automático",
            route = "appearance",
        ),
        MoreItem(
            icon = Icons.Filled.MonitorHeart,
            title = "Status do serviço",
            subtitle = "Disponibilidade em tempo real",
            url = "https://status.example",
        ),
    )
    // Help and About always come first, followed by support and company cards (if any) and
    // then the main items, so the order on screen is fixed by this concatenation.
    val sections = listOf(
        MoreItem(
            icon = Icons.AutoMirrored.Filled.HelpOutline,
            title = "Ajuda e feedback",
            subtitle = "Sugestões, dúvidas ou reportar um problema",
            route = "help",
        ),
        MoreItem(
            icon = Icons.Filled.Info,
            title = "Sobre o Veltra",
            subtitle = "Versão e informações",
            route = "about",
        ),
    ) + mainItems

    // verticalScroll comes before padding, so the padding scrolls with the content. Only the top
    // and bottom of contentPadding are added; its start and end are ignored.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                start = spacing.screen,
                top = contentPadding.calculateTopPadding() + spacing.lg,
                end = spacing.screen,
                bottom = contentPadding.calculateBottomPadding() + spacing.xxl,
            ),
        verticalArrangement = Arrangement.spacedBy(spacing.md),
    ) {
        ScreenHeader(title = "Mais")
        // All rows sit in one card, and each row adds its own vertical padding inside it.
        SectionCard(contentPadding = PaddingValues(vertical = spacing.md)) {
            // Rows have no keys, so the order of sections is the only thing that identifies them.
            sections.forEach { item ->
                MenuItemRow(item = item) {
                    // The URL wins over the route: a row that had both would open the link and
                    // never call onOpen.
                    val externalUrl = item.url
                    if (externalUrl != null) {
                        try {
                            // `ActivityNotFoundException` is the only failure caught here.
                            // The URL is shown in a dialog instead of crashing when no app
                            // can handle it.
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl)))
                        } catch (e: ActivityNotFoundException) {
                            // Storing the URL triggers a recomposition that shows the dialog
                            // below.
                            pendingUrl = externalUrl
                        }
                    } else {
                        // An item without an external URL and without a route passes an
                        // empty string to `onOpen`.
                        onOpen(item.route.orEmpty())
                    }
                }
            }
        }
        // The footer is a fixed literal, so it is not read from the installed package.
        Text(
            "Veltra • 1.3.7",
            modifier = Modifier.padding(start = spacing.md, top = spacing.sm),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
    }
    // The dialog sits outside the scrolling column. Both dismissing it and tapping OK clear
    // pendingUrl, which removes it.
    if (pendingUrl != null) {
        AlertDialog(
            onDismissRequest = { pendingUrl = null },
            confirmButton = {
                TextButton(onClick = { pendingUrl = null }) {
                    Text("OK")
                }
            },
            title = { Text("Não foi possível abrir o link") },
            text = { Text(pendingUrl.orEmpty()) },
        )
    }
}
