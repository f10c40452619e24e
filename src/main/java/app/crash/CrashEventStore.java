/*
 * Keeps crash event records as UTF-8 text files in directories held by fileStore and caps how many
 * there are per session. persistEvent serialises an event to JSON, writes it under a
 * counter-numbered name in the session's directory, then trims that directory's non-priority event
 * files down to the limit read from settings. Other methods list report files and session ids and
 * read, write or delete files. eventCounter is per instance, so file numbers start again at zero
 * for each new store.
 */
package app.crash;

import A4.s_2;

import B6.K0_2;

import E6.a_2;
import E6.e_2;

import android.util.Log;

import app.flow.TextBuilders;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import y6.h_2;

public final class CrashEventStore {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static final int DEFAULT_LIMIT;

    public static final C6.a_2 SERIALIZER;

    public static final a_2 FILE_COMPARATOR;

    public static final EventFileFilter EVENT_FILTER;

    public final AtomicInteger eventCounter = new AtomicInteger(0);

    public final e_2 fileStore;

    public final s_2 settings;

    public final h_2 delegate;

    static {
        DEFAULT_LIMIT = 15;
        SERIALIZER = new C6.a_2();
        FILE_COMPARATOR = new a_2(0);
        EVENT_FILTER = new EventFileFilter(0);
    }

    public CrashEventStore(e_2 fileStore, s_2 settings, h_2 delegate) {
        this.fileStore = fileStore;
        this.settings = settings;
        this.delegate = delegate;
    }

    /**
     * The boolean from delete is ignored, so files that could not be removed stay without any
     * signal.
     */
    public static void deleteFiles(List list) {
        for (File file : (List<File>) list) {
            file.delete();
        }
    }

    public static String readTextFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (FileInputStream input = new FileInputStream(file)) {
            while (true) {
                int read = input.read(buffer);
                // read returns -1 at end of stream, which ends the loop and decodes everything
                // buffered so far.
                if (read <= 0) {
                    return new String(output.toByteArray(), UTF_8);
                }
                output.write(buffer, 0, read);
            }
        }
    }

    public static void writeTextFile(File file, String text) throws IOException {
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), UTF_8)) {
            writer.write(text);
        }
    }

    /**
     * Files from the f and g directories are merged and sorted together, and the e directory's
     * files are sorted on their own and appended after them.
     */
    public final ArrayList listReportFiles() {
        ArrayList files = new ArrayList();
        e_2 store = this.fileStore;
        files.addAll(e_2.f(((File) store.f).listFiles()));
        files.addAll(e_2.f(((File) store.g).listFiles()));
        Collections.sort(files, FILE_COMPARATOR);
        List remaining = e_2.f(((File) store.e).listFiles());
        Collections.sort(remaining, FILE_COMPARATOR);
        files.addAll(remaining);
        return files;
    }

    public final NavigableSet sessionIdsDescending() {
        // Session ids are directory names under d, and the set drops duplicates and iterates in
        // reverse string order.
        return new TreeSet(e_2.f(((File) this.fileStore.d).list())).descendingSet();
    }

    public final void persistEvent(K0_2 event, String sessionId, boolean isPriority) {
        e_2 store = this.fileStore;
        int maxEvents = this.settings.b().a.b;
        String json = C6.a_2.a.j(event);
        // For counter value 7, "%010d" gives "0000000007", and priority events get a trailing "_".
        // The atomic increment gives concurrent callers distinct numbers.
        String fileName = TextBuilders.i("event", String.format(Locale.US, "%010d", this.eventCounter.getAndIncrement()), isPriority ? "_" : "");
        try {
            writeTextFile(store.b(sessionId, fileName), json);
        } catch (IOException e) {
            // A failed write is only logged, and the trimming below still runs.
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }
        EventFileFilter eventFileFilter = new EventFileFilter(1);
        File sessionDir = new File((File) store.d, sessionId);
        // The directory is created here so that listFiles runs against a directory that exists.
        sessionDir.mkdirs();
        // Filter mode 1 leaves out names ending in "_", so priority events are never counted or
        // trimmed here.
        List events = e_2.f(sessionDir.listFiles(eventFileFilter));
        Collections.sort(events, new a_2(1));
        // Delete non-priority events until at most maxEvents remain
        int size = events.size();
        // With 18 matching files and maxEvents of 15, the first 3 in the a_2(1) order go to e_2.e.
        for (File file : (List<File>) events) {
            if (size <= maxEvents) {
                break;
            }
            e_2.e(file);
            size--;
        }
    }
}
