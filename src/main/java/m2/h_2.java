/*
 * Declares an empty abstract base implementing the Glance ColorProvider interface.
 */
package m2;

import androidx.glance.unit.ColorProvider;

public abstract class h_2 implements ColorProvider {}
