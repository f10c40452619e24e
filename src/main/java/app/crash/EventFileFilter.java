/*
 * Accepts file names by prefix, chosen by mode: "event" for mode 0, "aqs." for mode 2 and ".ae"
 * for any other value besides 1.
 */
package app.crash;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter implements FilenameFilter {

    public final int mode;

    public EventFileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean accept(File file, String filename) {
        switch (mode) {
            case 0:
                return filename.startsWith("event");
            case 1:
                // Mode 1 also rejects names ending in "_", which is the suffix that persistEvent
                // gives priority events.
                return filename.startsWith("event") && !filename.endsWith("_");
            case 2:
                return filename.startsWith("aqs.");
            default:
                return filename.startsWith(".ae");
        }
    }

}
