/*
 * Sink that writes a TransportContext record with an event type, optionally flagged immediate.
 */
package app.factory;

import com.google.android.datatransport.runtime.TransportContext;

public interface ItemWriter {
    void write(TransportContext record, int eventType);

    void writeFlagged(TransportContext record, int eventType, boolean immediate);
}
