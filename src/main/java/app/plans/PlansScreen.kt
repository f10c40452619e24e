package app.plans

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.compose.actions.checkoutScreenContent
import app.ui.ActionLambda
import app.ui.ArxCard
import checkout.BillingViewModel
import com.landevan.financas.R
import components.ScreenScaffold

/**
 * "Planos" (route plans): the plan cards, the current one (from the backend's bank/plan) marked,
 * "Plus" recommended; a card's button hands its plan to [onChoose] (billing/{plan}).
 */
@Composable
internal fun PlansScreen(onBack: () -> Unit, onChoose: (String) -> Unit, viewModel: PlansViewModel = hiltViewModel()) {
    val plan by viewModel.plans.collectAsState()
    ScreenScaffold("Planos", onBack) {
        Text(stringResource(R.string.plans_subtitle), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        val current = plan?.plan
        if (current == null) {
            CircularProgressIndicator()
            return@ScreenScaffold
        }
        val cards = listOf(
            Triple("free", R.string.plans_free_title to R.string.plans_free_price, listOf(R.string.plans_free_feature1, R.string.plans_free_feature2, R.string.plans_free_feature3)),
            Triple("plus", R.string.plans_plus_title to R.string.plans_plus_price, listOf(R.string.plans_plus_feature1, R.string.plans_plus_feature2, R.string.plans_plus_feature3, R.string.plans_plus_feature4)),
            Triple("pro", R.string.plans_pro_title to R.string.plans_pro_price, listOf(R.string.plans_pro_feature1, R.string.plans_pro_feature2, R.string.plans_pro_feature3, R.string.plans_pro_feature4)),
        )
        for ((key, texts, features) in cards) {
            ArxCard(highlighted = key == "plus") {
                PlanCard(
                    title = stringResource(texts.first),
                    subtitle = stringResource(texts.second),
                    features = features.map { stringResource(it) },
                    isCurrent = key == current,
                    recommended = key == "plus",
                ) { onChoose(key) }
            }
        }
    }
}

/**
 * Checkout (route billing/{plan}): starts the checkout of [goalName] (the plan) and shows its page,
 * the error with "Tentar novamente", or the spinner; a paid checkout goes on to the plans.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlanScreen(goalName: String, onBack: () -> Unit, onNavigateToPlans: () -> Unit, viewModel: BillingViewModel = hiltViewModel()) {
    val checkout = viewModel.checkoutResult.collectAsState()
    val error = viewModel.error.collectAsState()
    val isLoading = viewModel.loading.collectAsState()
    val success by viewModel.success.collectAsState()
    LaunchedEffect(goalName) { viewModel.startCheckout(goalName) }
    LaunchedEffect(success) { if (success) onNavigateToPlans() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(goalName.replaceFirstChar { it.uppercase() }) },
                navigationIcon = { IconButton(onClick = onBack) { ActionLambda.BACK_ICON.Content() } },
            )
        },
    ) { inner -> checkoutScreenContent(viewModel, goalName, checkout, error, isLoading)(inner) }
}
