/*
 * Setter function object. Every kind reaches the else branch and writes the value into state.
 */
package app.onboarding

import androidx.compose.runtime.MutableState

private class StateSetter(private val kind: Int, private val state: MutableState<Any?>) :
  (Any?) -> Unit {
  override fun invoke(value: Any?) {
    when (kind) {
      else -> state.value = value
    }
  }
}
