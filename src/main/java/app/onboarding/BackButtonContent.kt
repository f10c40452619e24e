/*
 * Content lambda for a back button in a row, showing the label "Voltar".
 */
package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private object BackButtonContent {
  val content: @Composable RowScope.() -> Unit = {
    Text(text = "Voltar")
  }
}
