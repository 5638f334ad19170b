/*
 * Parses a record header from a SwappingByteInputStream: the flags int comes first, then a
 * timestamp long whose position, and the fields discarded around it, depend on isWide().
 */
package app.loader;

import java.io.IOException;

public class RecordHeader {

    public final long timestamp;
    public final int flags;

    public RecordHeader(SwappingByteInputStream byteInputStream) throws IOException {
        flags = byteInputStream.readInt();
        // The wide layout discards its filler before the timestamp, and the narrow layout discards
        // it after.
        if (byteInputStream.isWide()) {
            byteInputStream.skip();
            byteInputStream.skip();
            byteInputStream.readByte();
            timestamp = byteInputStream.readLong();
            byteInputStream.skipPadding();
        } else {
            timestamp = byteInputStream.readLong();
            byteInputStream.readInt();
            byteInputStream.skip();
            byteInputStream.skip();
            byteInputStream.readByte();
        }
    }
}
