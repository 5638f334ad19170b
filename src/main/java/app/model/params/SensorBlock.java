package app.model.params;

import app.codec.ByteUtils;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SensorBlock implements Serializable {
    public int code;       // 2 bytes
   public int length;      // 4 bytes (offset 2-5)
   public int[] values = new int[30]; // 30 values (from offset 6)

    /**
     * Absolute little-endian reads; code and length need 6 bytes, and values is replaced by the
     * returned array, not filled in place.
     */
    public void parse(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        code = buffer.getShort(0) & 0xFFFF;  // Offset 0, unsigned 16-bit
        length = buffer.getInt(2); // Offset 2, signed 32-bit
        values = ByteUtils.readUnsignedShorts(buffer, 6, 30); // Offset 6
    }

    /** Size of one block in bytes: code (2), length (4), 30 values (2 each). */
    public static int length() {
        return 66;
    }

    /** The block in the layout parse reads. */
    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(length());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(0, (short) code);
        buffer.putInt(2, length);
        for (int i = 0; i < 30; i++) {
            buffer.putShort(6 + 2 * i, (short) (i < values.length ? values[i] : 0));
        }
        return buffer.array();
    }
}
