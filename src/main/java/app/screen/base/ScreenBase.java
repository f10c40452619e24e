/*
 * Abstract subclass of d_2 that adds no members of its own.
 */
package app.screen.base;

import M4.d_2;

public abstract class ScreenBase extends d_2 {
}
