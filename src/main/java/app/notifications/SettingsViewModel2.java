/*
 * Declares an empty subclass of androidx.lifecycle.c0_2 with no members of its own.
 */
package app.notifications;

import androidx.lifecycle.c0_2;

public final class SettingsViewModel2 extends c0_2 {}
