/*
 * Builds the onboarding plan-selection content: option chips from OnboardingOptions.chipOptions,
 * and a plan screen with an illustration, a subtitle and three plan cards. The caller owns the
 * selected key and receives picks through onSelect. This code only compares keys and forwards
 * them.
 */
package app.onboarding

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.finance2.Granularity
import com.landevan.financas.R
import app.theme.LocalSpacing as LocalAppSpacing

/**
 * Both members return composable lambdas instead of drawing directly, so callers decide where the
 * content goes and which scope it runs in.
 */
private object PlansContent {
  // One selectable chip per (key, label) option; the chip whose key equals selectedValue is selected.
  fun optionChips(selectedValue: String?, onSelect: (String) -> Unit): @Composable FlowRowScope.() -> Unit = {
    for ((key, label) in OnboardingOptions.chipOptions) {
      // A null selectedValue matches no key, so no chip is selected. A click passes the key, not
      // the label, to onSelect.
      FilterChip(
          selected = selectedValue == key,
          onClick = { onSelect(key) },
          label = { Text(text = label) })
    }
  }

  /**
   * Each card is checked when selectedValue equals its key, "free", "plus" or "pro", so any other
   * value leaves all three unchecked. The "plus" card is the highlighted one. It lists four
   * benefits, as "pro" does, while "free" lists three. All text comes from string resources, so it
   * follows the app's configured language.
   */
  fun content(selectedValue: String, onSelect: (String) -> Unit): @Composable (Modifier) -> Unit = {
    IllustrationSlot(
        heightDp = 220,
        granularity = Granularity.GOAL_PROGRESS,
        contentDescription = "Lumi orientando sobre os planos do Nexuro",
        modifier = Modifier.fillMaxWidth().padding(horizontal = LocalAppSpacing.current.xl))
    Text(
        text = stringResource(id = R.string.plans_subtitle),
        color = MaterialTheme.colorScheme.s,
        style = MaterialTheme.typography.m)
    PlanCard(
        tier = stringResource(id = R.string.plans_free_title),
        price = stringResource(id = R.string.plans_free_price),
        benefits =
            listOf(
                stringResource(id = R.string.plans_free_feature1),
                stringResource(id = R.string.plans_free_feature2),
                stringResource(id = R.string.plans_free_feature3)),
        checked = selectedValue == "free") {}
    PlanCard(
        tier = stringResource(id = R.string.plans_plus_title),
        price = stringResource(id = R.string.plans_plus_price),
        benefits =
            listOf(
                stringResource(id = R.string.plans_plus_feature1),
                stringResource(id = R.string.plans_plus_feature2),
                stringResource(id = R.string.plans_plus_feature3),
                stringResource(id = R.string.plans_plus_feature4)),
        highlighted = true,
        checked = selectedValue == "plus",
        onSelect = { onSelect("plus") })
    PlanCard(
        tier = stringResource(id = R.string.plans_pro_title),
        price = stringResource(id = R.string.plans_pro_price),
        benefits =
            listOf(
                stringResource(id = R.string.plans_pro_feature1),
                stringResource(id = R.string.plans_pro_feature2),
                stringResource(id = R.string.plans_pro_feature3),
                stringResource(id = R.string.plans_pro_feature4)),
        checked = selectedValue == "pro",
        onSelect = { onSelect("pro") })
  }
}
