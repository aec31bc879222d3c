package app.factory;

import items.ItemRecord;

public interface ItemWriter {
    void write(ItemRecord record, int eventType);

    /**
     * Variant of write that carries an immediate flag. Implementations decide what the flag means.
     */
    void writeFlagged(ItemRecord record, int eventType, boolean immediate);
}
