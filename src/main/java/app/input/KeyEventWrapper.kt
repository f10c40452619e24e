/*
 * Wraps a platform KeyEvent so that equality, hashing and text output all delegate to it.
 */
package app.input

import android.view.KeyEvent

class KeyEventWrapper constructor(val nativeKeyEvent: KeyEvent) {
    override fun equals(other: Any?) =
        other is KeyEventWrapper && nativeKeyEvent == other.nativeKeyEvent

    override fun hashCode() = nativeKeyEvent.hashCode()
    override fun toString() = "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
}
