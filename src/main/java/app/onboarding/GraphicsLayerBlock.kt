/*
 * Graphics-layer block driven by an animated value: kind 0 sets alpha, and any other kind scales
 * the layer.
 */
package app.onboarding

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

private class GraphicsLayerBlock(private val kind: Int, private val animatedValue: State<Float>) :
  (GraphicsLayerScope) -> Unit {
  override fun invoke(layer: GraphicsLayerScope) {
    when (kind) {
      0 -> layer.alpha = animatedValue.value
      else -> {
        // Scale grows 5% per unit of the value, so a value of 1 gives 1.05 and 0 gives 1.
        val scale = 1f + (0.05f * animatedValue.value)
        layer.scaleX = scale
        layer.scaleY = scale
      }
    }
  }
}
