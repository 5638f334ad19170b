/*
 * Helpers that read arrays of numbers from a ByteBuffer at an absolute offset, and that turn
 * model, sensor and cached objects into byte arrays for the SDK's Calculation entry points.
 * runCalculation and runCalculationV2 pass every argument through toBytes in order and hand the
 * resulting byte[][] to Calculation.run or run2. The read helpers use absolute gets, so they never
 * move the buffer's position, and byte order follows the buffer's own setting.
 */
package app.codec;

import app.cache.entity.ArgumentEntity;
import app.cache.entity.SensorDeviceEntity;
import app.model.params.ModelParameters;
import app.model.params.SensorBlock;
import app.model.params.SensorHeader;

import com.albemex.airsdk.module.Calculation;
import com.albemex.airsdk.module.type.DeviceInfo2Obj;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ByteUtils {

    /**
     * Reads count 4-byte floats starting at cursor and widens each one to double. For cursor 8 and
     * count 3 it reads bytes 8 to 19, and IndexOutOfBoundsException is thrown if those bytes pass
     * the limit.
     */
    public static double[] readFloatsAsDoubles(ByteBuffer buffer, int cursor, int count) {
        var out = new double[count];
        for (int i = 0; i < count; i++) {
            out[i] = buffer.getFloat(cursor);
            cursor += Float.BYTES;
        }
        return out;
    }

    public static int toUnsignedShort(short value) {
        // Masking removes sign extension, so short -1 becomes 65535.
        return value & 0xFFFF;
    }

    // ----->>>>>> read data buffer <<<<<<<<<<<<----------------------

    public static int[] readUnsignedShorts(ByteBuffer buffer, int cursor, int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = buffer.getShort(cursor) & 0xFFFF;
            cursor += Short.BYTES;
        }
        return values;
    }

    public static float[] readFloats(ByteBuffer buffer, int cursor, int count) {
        var out = new float[count];
        for (int i = 0; i < count; i++) {
            out[i] = buffer.getFloat(cursor);
            cursor += Float.BYTES;
        }
        return out;
    }

    public static Object[] runCalculation(Object... args) {
        return (Object[]) Calculation.run(Arrays.stream(args).map(ByteUtils::toBytes).toArray(byte[][]::new));
    }

    /**
     * Unknown types and null map to null, while an empty SensorBlock or SensorHeader array yields
     * an empty byte array rather than null.
     */
    public static byte[] toBytes(Object value) {
        if (value instanceof ModelParameters) {
            return ((ModelParameters) value).rawBuffer;
        }
        ByteBuffer buf = null;
        if (value instanceof SensorBlock[]) {
            SensorBlock[] blocks = (SensorBlock[]) value;
            // Each block's toBytes output must fit within SensorBlock.length() bytes, or put
            // throws BufferOverflowException. Shorter output shifts later blocks forward and
            // leaves zeros at the end.
            buf = ByteBuffer.allocate(blocks.length * SensorBlock.length());
            for (SensorBlock x : blocks) {
                byte[] b = x.toBytes();
                buf.put(b);
            }
        } else if (value instanceof SensorHeader[]) {
            SensorHeader[] arr = (SensorHeader[]) value;
            buf = ByteBuffer.allocate(arr.length * SensorHeader.length());
            for (SensorHeader x : arr) {
                byte[] b = x.toBytes();
                buf.put(b);
            }
        } else if (value instanceof ArgumentEntity) {
            return ((ArgumentEntity) value).data;
        } else if (value instanceof DeviceInfo2Obj) {
            return ((DeviceInfo2Obj) value).getByteArray();
        } else if (value instanceof SensorDeviceEntity) {
            return ((SensorDeviceEntity) value).sensorInfo;
        }
        if (buf != null) {
            return buf.array();
        }
        return null;
    }

    public static double[] readDoubles(ByteBuffer buffer, int cursor, int count) {
        var out = new double[count];
        for (int i = 0; i < count; i++) {
            out[i] = buffer.getDouble(cursor);
            cursor += Double.BYTES;
        }
        return out;
    }


    public static Object[] runCalculationV2(Object... args) {
        return (Object[]) Calculation.run2(Arrays.stream(args).map(ByteUtils::toBytes).toArray(byte[][]::new));
    }

}
