package app.model.params;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SensorHeader implements Serializable {
    public int code;       // 2 bytes
    public double scale;        // 8 bytes (offsets 2-9)
    public long timestamp;      // 4 bytes (offset 10)
    public int status;     // 1 byte  (offset 14)

    /**
     * Absolute little-endian reads; data shorter than 15 bytes throws IndexOutOfBoundsException.
     */
    public void parse(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        code = buffer.getShort(0) & 0xFFFF;  // Offset 0, unsigned 16-bit
        scale = buffer.getDouble(2); // Offset 2, double
        // getInt sign-extends into the long, so bytes FF FF FF FF give -1.
        timestamp = buffer.getInt(10); // Offset 10, signed 32-bit
        status = buffer.get(14) & 0xFF;   // Offset 14, unsigned 8-bit
    }

    /** Size of one header in bytes: code (2), scale (8), timestamp (4), status (1). */
    public static int length() {
        return 15;
    }

    /** The header in the layout parse reads. */
    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(length());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(0, (short) code);
        buffer.putDouble(2, scale);
        buffer.putInt(10, (int) timestamp);
        buffer.put(14, (byte) status);
        return buffer.array();
    }
}
