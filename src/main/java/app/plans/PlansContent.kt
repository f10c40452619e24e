/*
 * Draws one plan card as a vertical column: an optional recommended badge, the title, the
 * subtitle, one PlanFeature per feature, then a full-width button. Padding and gaps come from the
 * theme's LocalSpacing values. Which button is shown depends on whether the plan is the current
 * one.
 */
package app.plans

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.landevan.financas.R
import app.theme.LocalSpacing as LocalArxSpacing

/**
 * action is wired only to the button shown when isCurrent is false; a current plan gets a disabled
 * button whose click does nothing.
 */
@Composable
internal fun PlanCard(
    title: String,
    subtitle: String,
    features: List<String>,
    isCurrent: Boolean,
    recommended: Boolean = false,
    action: () -> Unit,
) {
    // md padding surrounds the whole card and sm spacing separates each child, including each
    // feature row and the badge row.
    Column(
        modifier = Modifier.padding(all = LocalArxSpacing.current.md),
        verticalArrangement = Arrangement.spacedBy(LocalArxSpacing.current.sm),
    ) {
        // The badge row is emitted only when recommended is true, so with the default false no
        // space is reserved for it.
        if (recommended) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(LocalArxSpacing.current.xs),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The star has no content description; the text label beside it names the badge.
                Icon(
                    imageVector = Icons.Filled.Star,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Text(
                    text = stringResource(R.string.plans_recommended),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }

        Text(
            text = title,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge,
        )
        // The subtitle uses displaySmall, a larger style than the title's titleLarge.
        Text(
            text = subtitle,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.displaySmall,
        )
        // Features render in list order; an empty list adds no rows, so the button comes right
        // after the subtitle.
        features.forEach {
            PlanFeature(it)
        }
        if (isCurrent) {
            // The plan already in use cannot be chosen again.
            Button(
                onClick = {},
                modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 48.dp),
                enabled = false,
                content = PlanButtonContent.CURRENT_PLAN_BUTTON,
            )
        } else {
            // Both branches use the same full-width, 48dp minimum-height modifier, so switching
            // between current and choosable keeps the card layout the same.
            Button(
                onClick = action,
                modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 48.dp),
                content = PlanButtonContent.CHOOSE_PLAN_BUTTON,
            )
        }
    }
}
