package app.plan

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilledTonalButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.plans.PlanButtonContent
import app.ui.SectionCard

/** The free plan's invitation to the plans: "Conhecer planos" opens them through [onUpgrade]. */
@Composable
fun UpgradeBanner(onUpgrade: () -> Unit) {
    SectionCard {
        FilledTonalButton(onClick = onUpgrade, modifier = Modifier.fillMaxWidth(), content = PlanButtonContent.TONAL_BUTTON)
    }
}
