/*
 * Button content lambdas that each draw one Text label in a button's RowScope; PlanCard passes one
 * of them as a Button's content.
 */
package app.plans

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.landevan.financas.R

internal object PlanButtonContent {
    /**
     * This label is a fixed literal, while the two lambdas below look theirs up from string
     * resources.
     */
    val TONAL_BUTTON: @Composable RowScope.() -> Unit = {
        Text("Conhecer planos")
    }

    val CURRENT_PLAN_BUTTON: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.plans_current))
    }

    val CHOOSE_PLAN_BUTTON: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.plans_choose))
    }
}
