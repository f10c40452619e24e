/*
 * Wraps the app's themed content in a composable method on one shared instance.
 */
package app.injection

import androidx.compose.runtime.Composable
import app.ui2.ThemedContent

class ComposableBodyFunction {
  @Composable
  fun Content() {
    ThemedContent()
  }

  companion object {
    @JvmField
    val instance = ComposableBodyFunction()
  }
}
