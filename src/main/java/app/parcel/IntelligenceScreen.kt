package app.parcel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.finance.InsightSensitivity
import app.notifications.OptionListComposable
import app.notifications.PreferencesViewModel
import components.ScreenScaffold

/** "Inteligência": how often the Lumi shows insights, chosen from the three sensitivities. */
@Composable
fun IntelligenceScreen(onBack: () -> Unit, viewModel: PreferencesViewModel = hiltViewModel()) {
    val selected = remember { mutableStateOf(viewModel.state.value) }
    LaunchedEffect(viewModel) { viewModel.state.collect { selected.value = it } }
    val options = listOf(
        Triple(InsightSensitivity.CONSERVATIVE, "Menos insights", "Só o que pede atenção de verdade."),
        Triple(InsightSensitivity.BALANCED, "Equilibrado", "O padrão: o que vale a pena saber."),
        Triple(InsightSensitivity.SENSITIVE, "Mais insights", "Avisos também das mudanças menores."),
    )
    ScreenScaffold("Inteligência", onBack) { OptionListComposable(1, options, viewModel, selected) }
}
