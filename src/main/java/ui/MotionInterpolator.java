package ui;

import androidx.compose.animation.core.AnimationSpec;

/**
 * Adds no members; it only narrows AnimationSpec to a distinct type.
 */
public interface MotionInterpolator<T> extends AnimationSpec<T> {
}
