/*
 * An immutable holder whose constructor stores a config, a list of entries, a status and a label
 * exactly as given, and which has a static defaultCode of zero.
 */
package app.model;

import E4.b_2;
import E4.g_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Snapshot {

    public final g_2 config;
    public final List entries;
    public final b_2 status;
    public final String label;

    public static final int defaultCode;

    static {
        defaultCode = 0;
        Collections.unmodifiableList(new ArrayList());
    }

    public Snapshot(g_2 config, List entries, b_2 status, String label) {

        this.config = config;
        this.entries = entries;
        this.status = status;
        this.label = label;
    }

}
