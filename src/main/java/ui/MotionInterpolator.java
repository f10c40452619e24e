package ui;

/**
 * Adds no members; it only narrows Vectorizable to a distinct type.
 */
public interface MotionInterpolator extends Vectorizable {
}
