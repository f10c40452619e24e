/*
 * Marker interface that adds no members to BaseListener and only gives it a distinct type.
 */
package app.lifecycle.ext;

import listener.BaseListener;

public interface ExtendedVisibilityListener extends BaseListener {}
