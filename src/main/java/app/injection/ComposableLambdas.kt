/*
 * Holds the root composable in a static field, calling the shared instance's Content.
 */
package app.injection

import androidx.compose.runtime.Composable

object ComposableLambdas {
  /**
   * The content MainActivity sets: the body of [ComposableBodyFunction].
   */
  @JvmField
  val composableLambda: @Composable () -> Unit = { ComposableBodyFunction.instance.Content() }
}
