/*
 * Ensures that the launcher alias chosen by MoodMapper for a Granularity is the one enabled. The
 * method reads PackageManager states first and skips all writes when the target already counts as
 * on and every other alias already counts as off. Otherwise ComponentHost.setComponentState sets
 * the target to 1 and every other alias to 2.
 */
package app.startup;

import app.finance2.Granularity;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import launcher.ComponentHost;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.enums.EnumEntries;

/**
 * Toggles the mood activity-alias components so only the one that
 * matches the current mood stays enabled.
 */
public final class ComponentToggler {

    /** Returns false when the matching alias is already the only enabled one. */
    public static boolean updateComponentStates(ComponentToggler toggler, ComponentHost host, Granularity granularity) {
        AppIconAlias.Companion.getClass();
        AppIconAlias newState = MoodMapper.mapType(granularity);
        PackageManager packageManager = (PackageManager) host.packageManager;
        String packageName = (String) host.packageName;
        int methodIndex = packageManager.getComponentEnabledSetting(
            new ComponentName(packageName, newState.componentName));
        // PackageManager state 1 is explicitly enabled and 0 is the manifest default. The default
        // counts as on only for NORMAL, so a NORMAL target still at 0 is treated as active.
        if (methodIndex == 1
            || (methodIndex == 0 && newState == AppIconAlias.NORMAL)) {
                EnumEntries<AppIconAlias> moods = AppIconAlias.entries;
                ArrayList arrayList = new ArrayList();
                for (Object obj : moods) {
                        AppIconAlias alias = (AppIconAlias) obj;
                        if (alias != newState) arrayList.add(obj);
                    }
                // With no other aliases the list is empty, result stays true, and nothing is
                // written.
                boolean result = arrayList.isEmpty();
                if (!result) {
                        result = true;
                        for (Object obj : arrayList) {
                                AppIconAlias mood = (AppIconAlias) obj;
                                int state = packageManager.getComponentEnabledSetting(
                                    new ComponentName(packageName, mood.componentName));
                                // For the others, state 2 counts as off, and state 0 counts as off
                                // for any alias except NORMAL. For example, NORMAL at state 0
                                // while another alias is the target sets result to false and
                                // forces the writes below.
                                if (state != 2 && !(state == 0 && mood != AppIconAlias.NORMAL)) {
                                        result = false;
                                        break;
                                    }
                            }
                    }
                if (result)
                    return false;
            }
        // The target is enabled before any other alias is disabled, so this sequence never leaves
        // every alias disabled at once.
        host.setComponentState(1, newState.componentName);
        EnumEntries<AppIconAlias> moods = AppIconAlias.entries;
        moods.getClass();
        Iterator<AppIconAlias> it = moods.iterator();
        while (it.hasNext()) {
                AppIconAlias other = (AppIconAlias) it.next();
                if (other != newState) host.setComponentState(2, other.componentName);
            }
        return true;
    }
}
