/*
 * Builds a three-step onboarding wizard in Jetpack Compose. It collects a main goal, an income
 * range, the top spending categories and two notification consents, then hands them to the caller
 * as one OnboardingAnswers value. AuthForm holds every answer in remembered state and passes
 * values down with callbacks, so the step composables only render chips, cards and switches. An
 * integer step picks the screen and drives ProgressDots; the bottom button moves it from 0 to 2,
 * and on the last step it calls onFinish instead. The option lists pair a stored key with a
 * display label, and only the keys reach the answers.
 */
package app.onboarding

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ShowChart
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.landevan.financas.R
import app.lumi.LumiCharacter
import app.lumi.LumiMood
import app.theme.AppIcons
import app.theme.LocalSpacing as AppSpacing

/** Objetivos que podem ser escolhidos como foco principal: chave, ícone e rótulo. */
private val goalOptions = listOf(
    Triple("economizar", AppIcons.economizar, "Economizar / sobrar mais"),
    Triple("quitar_dividas", AppIcons.quitarDividas, "Sair das dívidas"),
    Triple("investir", Icons.AutoMirrored.Filled.ShowChart, "Começar a investir"),
    Triple("organizar", AppIcons.organizar, "Só organizar e ter clareza"),
)

/**
 * Income brackets for the single choice in SpendingStep; each key is compared with incomeRange and
 * stored in it, while the label only names the chip.
 */
private val incomeRanges = listOf(
    "ate_2k" to "Até R$ 2 mil",
    "2k_5k" to "R$ 2–5 mil",
    "5k_10k" to "R$ 5–10 mil",
    "acima_10k" to "Acima de R$ 10 mil",
    "prefiro_nao_dizer" to "Prefiro não dizer",
)

/**
 * Categories for the multi-select chips; each key is toggled in AuthForm's list and ends up in the
 * categories of the answers.
 */
private val categoryOptions = listOf(
    "moradia" to "Moradia",
    "alimentacao" to "Alimentação",
    "transporte" to "Transporte",
    "lazer" to "Lazer",
    "saude" to "Saúde",
    "educacao" to "Educação",
    "assinaturas" to "Assinaturas",
    "outros" to "Outros",
)

/** Avatar animado da Lumi — sutil: flutuar (translationY) + balançar levemente (rotação). */
@Composable
private fun LumiAvatar(size: Dp) {
    // One infinite transition drives both animations, and both run for as long as the avatar stays
    // in the composition.
    val transition = rememberInfiniteTransition(label = "lumi")
    // Vertical float in pixels: with RepeatMode.Reverse it goes from -8 to 8 over 1800 ms and back
    // over another 1800 ms, so a full cycle takes 3.6 s.
    val bob by transition.animateFloat(
        initialValue = -8f, targetValue = 8f,
        animationSpec = infiniteRepeatable(tween(1800), RepeatMode.Reverse),
        label = "bob",
    )
    // Tilt in degrees from -4 to 4; its 2600 ms leg differs from the float's 1800 ms, so the two
    // motions keep shifting against each other instead of repeating in lockstep.
    val tilt by transition.animateFloat(
        initialValue = -4f, targetValue = 4f,
        animationSpec = infiniteRepeatable(tween(2600), RepeatMode.Reverse),
        label = "tilt",
    )
    LumiCharacter(
        modifier = Modifier
            .size(size)
            .graphicsLayer {
                // bob is read inside the layer block rather than during composition, so its
                // per-frame value is applied when the layer updates.
                translationY = bob
            }
            .rotate(tilt),
        mood = LumiMood.NORMAL,
        contentDescription = "Lumi, assistente do Nexuro",
    )
}

/** Faixa de renda, categorias de maior gasto e consentimentos de notificação. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SpendingStep(
    incomeRange: String?,
    onIncomeRange: (String) -> Unit,
    topCategory: List<String>,
    onTopCategory: (String) -> Unit,
    consentReminders: Boolean,
    onConsentReminders: (Boolean) -> Unit,
    consentTips: Boolean,
    onConsentTips: (Boolean) -> Unit,
) {
    // Scrolls vertically so the chips and switches stay reachable when the weighted Box in
    // AuthForm gives this step less height than it needs.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.current.md),
    ) {
        Spacer(Modifier.size(AppSpacing.current.lg))
        Text(
            "Faixa de renda mensal",
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            "Fica só entre você e a Lumi.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Single choice: a chip is selected only when its key equals incomeRange, and tapping
            // the selected chip sends the same key again, so the choice is never cleared back to
            // null here.
            incomeRanges.forEach { (key, label) ->
                FilterChip(
                    selected = incomeRange == key,
                    onClick = { onIncomeRange(key) },
                    label = { Text(label) },
                )
            }
        }

        Spacer(Modifier.size(AppSpacing.current.md))
        Text(
            "Onde seu dinheiro mais vai?",
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium,
        )
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Multiple choice: a chip is selected when its key is in topCategory, and a click only
            // reports the key, leaving adding or removing it to the caller's toggle.
            categoryOptions.forEach { (key, label) ->
                FilterChip(
                    selected = key in topCategory,
                    onClick = { onTopCategory(key) },
                    label = { Text(label) },
                )
            }
        }

        Spacer(Modifier.size(AppSpacing.current.md))
        // These two switches become notificationsOptIn and newsletterOptIn in the answers, with
        // starting values set in AuthForm.
        CheckboxRow(
            label = "Lembretes de contas e alertas de gasto",
            checked = consentReminders,
            onCheckedChange = onConsentReminders,
        )
        CheckboxRow(
            label = "Dicas de finanças por e-mail de vez em quando",
            checked = consentTips,
            onCheckedChange = onConsentTips,
        )
    }
}

/** Card selecionável do objetivo (ícone + rótulo). */
@Composable
private fun GoalOption(icon: ImageVector, label: String, selected: Boolean, onClick: () -> Unit) {
    val shape = MaterialTheme.shapes.large
    // Only the container color changes with selection, so color is the sole selection cue on the
    // card.
    val color = if (selected) {
        MaterialTheme.colorScheme.primaryContainer
    } else {
        MaterialTheme.colorScheme.surfaceContainerHigh
    }
    // A Surface with onClick makes the whole card one click target; the Row inside takes no clicks
    // of its own.
    androidx.compose.material3.Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = shape,
        color = color,
    ) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = AppSpacing.current.md, vertical = AppSpacing.current.md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description; the label text beside it carries the option's
            // name.
            Icon(icon, null, Modifier.size(26.dp))
            Spacer(Modifier.width(AppSpacing.current.md))
            Text(
                label,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}

/** Objetivo principal (escolha única). */
@Composable
private fun GoalStep(selected: String?, onSelect: (String) -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.current.md),
    ) {
        Spacer(Modifier.size(AppSpacing.current.lg))
        Text(
            "Qual seu foco principal?",
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.headlineSmall,
        )
        Text(
            "Dá pra mudar depois.",
            modifier = Modifier.padding(bottom = AppSpacing.current.sm),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Each Triple is destructured into key, icon and label; only the key goes to onSelect, so
        // the label text never reaches the answers.
        goalOptions.forEach { (key, icon, label) ->
            val isSelected = selected == key
            GoalOption(
                icon = icon,
                label = label,
                selected = isSelected,
                onClick = { onSelect(key) },
            )
        }
    }
}

/** Fluxo de onboarding em três passos; entrega as respostas em [onFinish]. */
@Composable
fun AuthForm(
    onFinish: (OnboardingAnswers) -> Unit,
    isSaving: Boolean,
    errorMessage: String?,
) {
    // Current page, where 0 is welcome, 1 is goal and 2 is spending; it only moves forward,
    // through the button, and stops at 2.
    var step by remember { mutableIntStateOf(0) }
    val spacing = AppSpacing.current
    var goal by remember { mutableStateOf<String?>(null) }
    var incomeRange by remember { mutableStateOf<String?>(null) }
    // A snapshot list, so toggling a category recomposes the chips; the toggle below checks
    // membership first, which keeps each key in the list at most once.
    val topCategories = remember { mutableStateListOf<String>() }
    // Reminders start on and tips off, so finishing without touching the switches gives
    // notificationsOptIn true and newsletterOptIn false.
    var consentReminders by remember { mutableStateOf(true) }
    var consentTips by remember { mutableStateOf(false) }

    androidx.compose.material3.Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        Column(Modifier.fillMaxSize().padding(spacing.lg)) {
            ProgressDots(step)
            // weight(1f) gives the step content all the height left after the dots, the error text
            // and the button, which keeps the button at the bottom.
            Box(Modifier.weight(1f)) {
                // else covers step 2, the last value step can reach.
                when (step) {
                    0 -> WelcomeScreen()
                    1 -> GoalStep(selected = goal, onSelect = { goal = it })
                    else -> SpendingStep(
                        incomeRange = incomeRange,
                        onIncomeRange = { incomeRange = it },
                        topCategory = topCategories,
                        onTopCategory = {
                            // alterna a categoria na seleção múltipla
                            if (it in topCategories) topCategories.remove(it) else topCategories.add(it)
                        },
                        consentReminders = consentReminders,
                        onConsentReminders = { consentReminders = it },
                        consentTips = consentTips,
                        onConsentTips = { consentTips = it },
                    )
                }
            }
            if (errorMessage != null) {
                Text(
                    errorMessage,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // enabled joins two rules: the button is off while isSaving is true, and on step 1 it
            // stays off until a goal is picked. For example, step 1 with goal null gives false,
            // and step 2 with isSaving false gives true. goal is only ever set to a key, so once
            // step 1 is passed it is non-null.
            Button(
                onClick = {
                    if (step < 2) {
                        step++
                    } else {
                        // toList copies the categories, so later toggles of the state list don't
                        // alter the delivered answers; orEmpty gives focus a non-null String.
                        onFinish(
                            OnboardingAnswers(
                                focus = goal.orEmpty(),
                                incomeRange = incomeRange,
                                categories = topCategories.toList(),
                                notificationsOptIn = consentReminders,
                                newsletterOptIn = consentTips,
                            )
                        )
                    }
                },
                enabled = !isSaving && (step != 1 || goal != null),
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The label uses the same step < 2 test as the click handler, so it reads
                // "Concluir" exactly when a tap would call onFinish.
                Text(if (step < 2) "Continuar" else "Concluir")
            }
        }
    }
}

/** Indicador de progresso do wizard (linhas curtas). */
@Composable
private fun ProgressDots(selected: Int) {
    // Three marks, one per step, matching the step values 0 to 2.
    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = AppSpacing.current.lg),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
    ) {
        repeat(3) { index ->
            val touched = index <= selected
            // The current step's mark is a 22 dp bar and the others are 7 dp dots, with marks at
            // or before the step shown in primary. Example: selected = 1 gives dot 0 in primary at
            // 7 dp, bar 1 in primary at 22 dp, and dot 2 in surfaceVariant.
            Box(
                modifier = Modifier
                    .size(if (index == selected) 22.dp else 7.dp, 7.dp)
                    .background(
                        if (touched) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
                        CircleShape,
                    ),
            )
        }
    }
}

/**
 * A labeled toggle row; the text takes the remaining width through weight, so a long label wraps
 * instead of pushing the Switch out of the row.
 */
@Composable
private fun CheckboxRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The Switch keeps no state of its own and only reports the new value, so it flips only
        // once the caller updates checked.
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/**
 * A static first page with no inputs, so the button under it is enabled unless isSaving is true.
 */
@Composable
private fun WelcomeScreen() {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.nexuro_symbol),
            contentDescription = "Símbolo Nexuro",
            modifier = Modifier
                .size(80.dp)
                .background(MaterialTheme.colorScheme.primaryContainer, MaterialTheme.shapes.extraLarge),
            contentScale = ContentScale.Fit,
        )
        Spacer(Modifier.size(24.dp))
        Text(
            "Boas-vindas ao Nexuro",
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.headlineSmall,
        )
        Spacer(Modifier.size(12.dp))
        Text(
            "Só mais um passo. Responde três perguntas rápidas pra Lumi entender seu momento.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(Modifier.size(24.dp))
        // The animated avatar closes the centered column at 148 dp.
        LumiAvatar(148.dp)
    }
}
