/*
 * Holds a fixed set of numeric parameters with defaults in public fields and converts them three
 * ways: toBytes packs them into a 627-byte little-endian block, toCsv writes them as one
 * comma-separated line of 125 values, and toJson serializes the whole object with Gson. loadCsv is
 * the inverse of toCsv and overwrites the fields in place from such a line. The byte layout and
 * the CSV line visit the fields in the same sequence, except that the six trailing double fields
 * and parameterVersion are placed differently. Array lengths are read from the fields at call
 * time, so the current arrays decide how many tokens are consumed and how many bytes are written.
 */
package app.model.params;

import com.google.gson.Gson;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Container for all model parameters, convertible to a little-endian byte block and to CSV.
 */
public class ModelParameters implements Serializable {

    /**
     * Written as byte 0 by toBytes, masked to 8 bits, but read and written as CSV token 122
     * (0-based), just before maximumValue and minimumValue.
     */
    public int parameterVersion = 1;
    public int u8Param1 = 24;
    public double floatParam1 = 0.0;
    public int u8Param2 = 1;
    public double floatParam2 = 9.0;
    public double floatParam3 = 10.0;
    public double floatParam4 = 5.0;
    /**
     * Walked row-major by all three converters, so row 0 comes first; the loops hard-code 3 by 3,
     * and in toBytes the nine doubles occupy bytes 35 to 106.
     */
    public double[][] matrix3x3 = new double[][] {{-1.15, 0.0, 0.0}, {0.0, 14.4, 0.0}, {0.0, 0.0, 0.1}};
    public double floatParam5 = 2.0;
    public double floatParam6 = 1.0;
    public int u8Param3 = 0;
    public double floatParam7 = 1.3;
    public double floatParam8 = 1.0;
    public double floatParam9 = -2.0;
    public double floatParam10 = 2.0;
    public int u8Param4 = 20;
    public double floatParam11 = 0.5;
    public double floatParam12 = 0.8;
    public double floatParam13 = 70.0;
    public double floatParam14 = 100.0;
    public int u8Param5 = 1;
    /**
     * The length of each array field sets how many CSV tokens loadCsv consumes for it and how many
     * values toBytes writes, so the 125-token and 627-byte totals hold only with these default
     * lengths.
     */
    public double[] floatArray1 = new double[] {0.0, 1.0, 0.0};
    public double[] floatArray2 = new double[] {0.17, 20.0, 1.11};
    public int[] u8Array1 = new int[] {23, 47, 11};
    public double floatParam15 = 0.5;
    public double floatParam16 = 2.0;
    public double[] floatArray3 = new double[] {0.05, 0.1, 0.5};
    public int[] u8Array2 = new int[] {43, 40, 37, 34};
    /**
     * Each entry is stored as a single byte, row-major, so the defaults land as 2, 6, 4, 8 at
     * bytes 285 to 288.
     */
    public int[][] matrix2x2 = new int[][] {{2, 6}, {4, 8}};
    public int u8Param6 = 6;
    public double[] floatArray4 = new double[] {3.0, 0.001};
    public int u8Param7 = 12;
    /**
     * A u16 field is written as two little-endian bytes after masking with 0xFFFF, so 288 (0x0120)
     * becomes 0x20, 0x01 at bytes 307 and 308, and 70000 would wrap to 4464.
     */
    public int u16Param1 = 288;
    public int[] u8Array3 = new int[] {10, 10};
    /**
     * toCsv prints this as 1.0E-15 in scientific notation, which Double.valueOf parses back to the
     * same value.
     */
    public double floatParam17 = 1.0E-15;
    public int u16Param2 = 289;
    public int[] u8Array4 = new int[] {20, 11, 6};
    public double floatParam18 = 800.0;
    public double[] floatArray5 = new double[] {10.0, 0.05, 10.0};
    public int u8Param8 = 2;
    public int u8Param9 = 10;
    public double floatParam19 = 2.0;
    public double floatParam20 = 2.0;
    public int[] u16Array1 = new int[] {2, 576};
    public int u8Param10 = 5;
    public int[] u16Array2 = new int[] {5, 1440, 24};
    public int[] u16Array3 = new int[] {11, 23, 12, 288, 24};
    public int[] u16Array4 = new int[] {11, 48, 288};
    public double[] floatArray6 = new double[] {0.1, 0.5, 0.2, 0.5};
    public double[] floatArray7 = new double[] {0.2, 1.5};
    public double[] floatArray8 = new double[] {0.5, 0.3};
    public double floatParam21 = -1.0;
    public int u8Param11 = 2;
    public double floatParam22 = 0.0;
    public int u16Param3 = 6;
    public int u8Param12 = 3;
    public double floatParam23 = 0.30;
    public int u16Param4 = 1440;
    public double floatParam24 = 30.0;
    public double[] floatArray9 = new double[] {0.0, 2.0};
    public double floatParam25 = 0.55;
    public double floatParam26 = -0.2;
    public int u8Param13 = 24;
    public double floatParam27 = 0.32;
    public int u8Param14 = 24;
    public double floatParam28 = 0.30;
    public int[] u8Array5 = new int[] {30, 50, 70};
    public int[] u8Array6 = new int[] {1, 3};
    public int[] u16Array5 = new int[] {12, 96};
    public double floatParam29 = 0.65;
    public int u8Param15 = 3;
    public double floatParam30 = 3.0;
    /**
     * CSV token 1, right after vRef, but in the byte block it comes first of the trailing doubles
     * at bytes 579 to 586, with vRef at 587 to 594.
     */
    public double eApp = 0.10067;
    public double vRef = 1.49594;
    public double slope100 = 3.5226;
    public double slopeRatio = 1.0;
    /**
     * maximumValue and minimumValue are the last two values in both formats: bytes 611 to 618 and
     * 619 to 626, and CSV tokens 123 and 124.
     */
    public double maximumValue = 500.0;
    public double minimumValue = 40.0;

    /**
     * Not part of the byte block or the CSV line; toJson still emits it, because Gson serializes
     * every non-transient field.
     */
    public int requestVersion = 1;

    /** Raw byte buffer (627 bytes) */
    public byte[] rawBuffer = new byte[627];

    /**
     * Assigns fields one by one as it walks the tokens, so a line with too few tokens throws
     * ArrayIndexOutOfBoundsException after the earlier fields have already been overwritten,
     * leaving the object half updated; extra tokens after minimumValue are ignored.
     */
    public void loadCsv(String line) {
        // String.split drops trailing empty strings, so a line ending in commas yields fewer
        // tokens, and an empty field in the middle reaches Double.valueOf or Integer.valueOf as an
        // empty string and throws NumberFormatException.
        String[] tokens = line.split(",");
        // idx is the running token position shared by every step below; each read must be followed
        // by exactly one increment, or every later field shifts by one.
        int idx = 0;
        // The CSV order is not the byte order. It starts with vRef, eApp,
        // slope100 and slopeRatio, and puts parameterVersion near the end. Keep this method in step
        // with toCsv, not with toBytes.
        vRef = Double.valueOf(tokens[idx]);
        idx += 1;
        eApp = Double.valueOf(tokens[idx]);
        idx += 1;
        slope100 = Double.valueOf(tokens[idx]);
        idx += 1;
        slopeRatio = Double.valueOf(tokens[idx]);
        idx += 1;
        // Integer tokens must be plain integers: Integer.valueOf rejects a value such as 24.0 or
        // one with surrounding spaces, while Double.valueOf accepts both integer text and
        // surrounding whitespace.
        u8Param1 = Integer.valueOf(tokens[idx]);
        idx += 1;
        floatParam1 = Double.valueOf(tokens[idx]);
        idx += 1;
        u8Param2 = Integer.valueOf(tokens[idx]);
        idx += 1;
        floatParam2 = Double.valueOf(tokens[idx]);
        idx += 1;
        floatParam3 = Double.valueOf(tokens[idx]);
        idx += 1;
        floatParam4 = Double.valueOf(tokens[idx]);
        idx += 1;
        // The matrix is filled in place in the existing arrays rather than replaced, so any other
        // holder of the same array reference sees the new values.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                matrix3x3[row][col] = Double.valueOf(tokens[idx]);
                idx += 1;
            }
        }
        floatParam5 = Double.valueOf(tokens[idx]);
        idx += 1;
        floatParam6 = Double.valueOf(tokens[idx]);
        idx += 1;
        u8Param3 = Integer.valueOf(tokens[idx]);
        idx += 1;
        floatParam7 = Double.valueOf(tokens[idx]);
        idx += 1;
        floatParam8 = Double.valueOf(tokens[idx]);
        idx += 1;
        floatParam9 = Double.valueOf(tokens[idx]);
        idx += 1;
        floatParam10 = Double.valueOf(tokens[idx]);
        idx += 1;
        u8Param4 = Integer.valueOf(tokens[idx]);
        idx += 1;
        floatParam11 = Double.valueOf(tokens[idx]);
        idx += 1;
        floatParam12 = Double.valueOf(tokens[idx]);
        idx += 1;
        floatParam13 = Double.valueOf(tokens[idx]);
        idx += 1;
        floatParam14 = Double.valueOf(tokens[idx]);
        idx += 1;
        u8Param5 = Integer.valueOf(tokens[idx]);
        idx += 1;
        // The loop bound is the current array length, so an array resized earlier changes how many
        // tokens are taken here and shifts every field after it.
        for (int i = 0; i < floatArray1.length; i++) {
            floatArray1[i] = Double.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < floatArray2.length; i++) {
            floatArray2[i] = Double.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < u8Array1.length; i++) {
            u8Array1[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        floatParam15 = Double.valueOf(tokens[idx]);
        idx += 1;
        floatParam16 = Double.valueOf(tokens[idx]);
        idx += 1;
        for (int i = 0; i < floatArray3.length; i++) {
            floatArray3[i] = Double.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < u8Array2.length; i++) {
            u8Array2[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 2; col++) {
                matrix2x2[row][col] = Integer.valueOf(tokens[idx]);
                idx += 1;
            }
        }
        u8Param6 = Integer.valueOf(tokens[idx]);
        idx += 1;
        for (int i = 0; i < floatArray4.length; i++) {
            floatArray4[i] = Double.valueOf(tokens[idx]);
            idx += 1;
        }
        u8Param7 = Integer.valueOf(tokens[idx]);
        idx += 1;
        // No range check is made, so values outside 0 to 65535 are accepted here and only wrap
        // later when toBytes masks them.
        u16Param1 = Integer.valueOf(tokens[idx]);
        idx += 1;
        for (int i = 0; i < u8Array3.length; i++) {
            u8Array3[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        floatParam17 = Double.valueOf(tokens[idx]);
        idx += 1;
        u16Param2 = Integer.valueOf(tokens[idx]);
        idx += 1;
        for (int i = 0; i < u8Array4.length; i++) {
            u8Array4[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        floatParam18 = Double.valueOf(tokens[idx]);
        idx += 1;
        for (int i = 0; i < floatArray5.length; i++) {
            floatArray5[i] = Double.valueOf(tokens[idx]);
            idx += 1;
        }
        u8Param8 = Integer.valueOf(tokens[idx]);
        idx += 1;
        u8Param9 = Integer.valueOf(tokens[idx]);
        idx += 1;
        floatParam19 = Double.valueOf(tokens[idx]);
        idx += 1;
        floatParam20 = Double.valueOf(tokens[idx]);
        idx += 1;
        for (int i = 0; i < u16Array1.length; i++) {
            u16Array1[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        u8Param10 = Integer.valueOf(tokens[idx]);
        idx += 1;
        for (int i = 0; i < u16Array2.length; i++) {
            u16Array2[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < u16Array3.length; i++) {
            u16Array3[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < u16Array4.length; i++) {
            u16Array4[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < floatArray6.length; i++) {
            floatArray6[i] = Double.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < floatArray7.length; i++) {
            floatArray7[i] = Double.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < floatArray8.length; i++) {
            floatArray8[i] = Double.valueOf(tokens[idx]);
            idx += 1;
        }
        floatParam21 = Double.valueOf(tokens[idx]);
        idx += 1;
        u8Param11 = Integer.valueOf(tokens[idx]);
        idx += 1;
        floatParam22 = Double.valueOf(tokens[idx]);
        idx += 1;
        u16Param3 = Integer.valueOf(tokens[idx]);
        idx += 1;
        u8Param12 = Integer.valueOf(tokens[idx]);
        idx += 1;
        floatParam23 = Double.valueOf(tokens[idx]);
        idx += 1;
        u16Param4 = Integer.valueOf(tokens[idx]);
        idx += 1;
        floatParam24 = Double.valueOf(tokens[idx]);
        idx += 1;
        for (int i = 0; i < floatArray9.length; i++) {
            floatArray9[i] = Double.valueOf(tokens[idx]);
            idx += 1;
        }
        floatParam25 = Double.valueOf(tokens[idx]);
        idx += 1;
        floatParam26 = Double.valueOf(tokens[idx]);
        idx += 1;
        u8Param13 = Integer.valueOf(tokens[idx]);
        idx += 1;
        floatParam27 = Double.valueOf(tokens[idx]);
        idx += 1;
        u8Param14 = Integer.valueOf(tokens[idx]);
        idx += 1;
        floatParam28 = Double.valueOf(tokens[idx]);
        idx += 1;
        for (int i = 0; i < u8Array5.length; i++) {
            u8Array5[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < u8Array6.length; i++) {
            u8Array6[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < u16Array5.length; i++) {
            u16Array5[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        floatParam29 = Double.valueOf(tokens[idx]);
        idx += 1;
        u8Param15 = Integer.valueOf(tokens[idx]);
        idx += 1;
        floatParam30 = Double.valueOf(tokens[idx]);
        idx += 1;
        // Read near the end of the line, although parameterVersion is the first byte of toBytes.
        parameterVersion = Integer.valueOf(tokens[idx]);
        idx += 1;
        // These two tokens are read after parameterVersion; with default array lengths they are
        // tokens 123 and 124, the last ones toCsv writes.
        maximumValue = Double.valueOf(tokens[idx]);
        idx += 1;
        minimumValue = Double.valueOf(tokens[idx]);
    }

    /**
     * Fixed layout of 37 one-byte, 19 two-byte and 69 eight-byte values: 37 + 38 + 552 = 627.
     * There is no padding, so doubles sit at unaligned offsets; floatParam1, for example, occupies
     * bytes 2 to 9. Longer arrays make a put throw BufferOverflowException. Shorter ones leave
     * trailing zero bytes.
     */
    public byte[] toBytes() {
        // The capacity is fixed; BufferOverflowException from any put means the fields now need
        // more than 627 bytes.
        ByteBuffer bb = ByteBuffer.allocate(627);
        // ByteBuffer defaults to big-endian, so this call must come before the first multi-byte
        // put for the doubles and shorts to be written little-endian.
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // Masking keeps the low 8 bits, so 256 is stored as 0 and -1 as 0xFF; nothing rejects
        // out-of-range values.
        bb.put((byte) (parameterVersion & 0xFF));
        bb.put((byte) (u8Param1 & 0xFF));
        // putDouble writes the 8-byte IEEE 754 bit pattern, here at bytes 2 to 9, directly after
        // the two single bytes.
        bb.putDouble(floatParam1);
        bb.put((byte) (u8Param2 & 0xFF));
        bb.putDouble(floatParam2);
        bb.putDouble(floatParam3);
        bb.putDouble(floatParam4);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                bb.putDouble(matrix3x3[row][col]);
            }
        }
        bb.putDouble(floatParam5);
        bb.putDouble(floatParam6);
        bb.put((byte) (u8Param3 & 0xFF));
        bb.putDouble(floatParam7);
        bb.putDouble(floatParam8);
        bb.putDouble(floatParam9);
        bb.putDouble(floatParam10);
        bb.put((byte) (u8Param4 & 0xFF));
        bb.putDouble(floatParam11);
        bb.putDouble(floatParam12);
        bb.putDouble(floatParam13);
        bb.putDouble(floatParam14);
        bb.put((byte) (u8Param5 & 0xFF));
        // The loop writes however many elements the array currently holds, so the offsets of every
        // later field depend on these lengths.
        for (int i = 0; i < floatArray1.length; i++) {
            bb.putDouble(floatArray1[i]);
        }
        for (int i = 0; i < floatArray2.length; i++) {
            bb.putDouble(floatArray2[i]);
        }
        for (int i = 0; i < u8Array1.length; i++) {
            bb.put((byte) (u8Array1[i] & 0xFF));
        }
        bb.putDouble(floatParam15);
        bb.putDouble(floatParam16);
        for (int i = 0; i < floatArray3.length; i++) {
            bb.putDouble(floatArray3[i]);
        }
        for (int i = 0; i < u8Array2.length; i++) {
            bb.put((byte) (u8Array2[i] & 0xFF));
        }
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 2; col++) {
                bb.put((byte) (matrix2x2[row][col] & 0xFF));
            }
        }
        bb.put((byte) (u8Param6 & 0xFF));
        for (int i = 0; i < floatArray4.length; i++) {
            bb.putDouble(floatArray4[i]);
        }
        bb.put((byte) (u8Param7 & 0xFF));
        // The int is masked to 16 bits before the cast to short; the two bytes are the same
        // whether the short reads as signed or unsigned.
        bb.putShort((short) (u16Param1 & 0xFFFF));
        for (int i = 0; i < u8Array3.length; i++) {
            bb.put((byte) (u8Array3[i] & 0xFF));
        }
        bb.putDouble(floatParam17);
        bb.putShort((short) (u16Param2 & 0xFFFF));
        for (int i = 0; i < u8Array4.length; i++) {
            bb.put((byte) (u8Array4[i] & 0xFF));
        }
        bb.putDouble(floatParam18);
        for (int i = 0; i < floatArray5.length; i++) {
            bb.putDouble(floatArray5[i]);
        }
        // u8Param8 and u8Param9 sit side by side as two bytes, then the following doubles start at
        // the next byte with no alignment gap.
        bb.put((byte) (u8Param8 & 0xFF));
        bb.put((byte) (u8Param9 & 0xFF));
        bb.putDouble(floatParam19);
        bb.putDouble(floatParam20);
        for (int i = 0; i < u16Array1.length; i++) {
            bb.putShort((short) (u16Array1[i] & 0xFFFF));
        }
        bb.put((byte) (u8Param10 & 0xFF));
        for (int i = 0; i < u16Array2.length; i++) {
            bb.putShort((short) (u16Array2[i] & 0xFFFF));
        }
        for (int i = 0; i < u16Array3.length; i++) {
            bb.putShort((short) (u16Array3[i] & 0xFFFF));
        }
        for (int i = 0; i < u16Array4.length; i++) {
            bb.putShort((short) (u16Array4[i] & 0xFFFF));
        }
        for (int i = 0; i < floatArray6.length; i++) {
            bb.putDouble(floatArray6[i]);
        }
        for (int i = 0; i < floatArray7.length; i++) {
            bb.putDouble(floatArray7[i]);
        }
        for (int i = 0; i < floatArray8.length; i++) {
            bb.putDouble(floatArray8[i]);
        }
        bb.putDouble(floatParam21);
        bb.put((byte) (u8Param11 & 0xFF));
        bb.putDouble(floatParam22);
        bb.putShort((short) (u16Param3 & 0xFFFF));
        bb.put((byte) (u8Param12 & 0xFF));
        bb.putDouble(floatParam23);
        bb.putShort((short) (u16Param4 & 0xFFFF));
        bb.putDouble(floatParam24);
        for (int i = 0; i < floatArray9.length; i++) {
            bb.putDouble(floatArray9[i]);
        }
        bb.putDouble(floatParam25);
        bb.putDouble(floatParam26);
        bb.put((byte) (u8Param13 & 0xFF));
        bb.putDouble(floatParam27);
        bb.put((byte) (u8Param14 & 0xFF));
        bb.putDouble(floatParam28);
        for (int i = 0; i < u8Array5.length; i++) {
            bb.put((byte) (u8Array5[i] & 0xFF));
        }
        for (int i = 0; i < u8Array6.length; i++) {
            bb.put((byte) (u8Array6[i] & 0xFF));
        }
        for (int i = 0; i < u16Array5.length; i++) {
            bb.putShort((short) (u16Array5[i] & 0xFFFF));
        }
        bb.putDouble(floatParam29);
        bb.put((byte) (u8Param15 & 0xFF));
        bb.putDouble(floatParam30);
        // eApp comes before vRef here, the reverse of the CSV order.
        bb.putDouble(eApp);
        // With default array lengths vRef occupies bytes 587 to 594, after eApp, while the CSV
        // line puts vRef first.
        bb.putDouble(vRef);
        bb.putDouble(slope100);
        bb.putDouble(slopeRatio);
        bb.putDouble(maximumValue);
        bb.putDouble(minimumValue);
        // array() returns the buffer's whole 627-byte backing array regardless of the final
        // position, so unwritten bytes stay zero.
        return bb.array();
    }

    /**
     * Builds the line that loadCsv expects, in the same token order and with no header; doubles
     * use Double.toString, which gives text that Double.valueOf parses back to the same double, so
     * toCsv followed by loadCsv restores every written field.
     */
    public String toCsv() {
        // Starts empty and each value appends its own trailing comma, except the last one.
        String result = "";
        // vRef, eApp, slope100 and slopeRatio lead the line, in that order, where toBytes puts
        // them near the end with eApp before vRef.
        result += String.valueOf(vRef) + ",";
        result += String.valueOf(eApp) + ",";
        result += String.valueOf(slope100) + ",";
        result += String.valueOf(slopeRatio) + ",";
        // Integer fields print in decimal without a fraction, such as 24, which keeps them
        // readable by Integer.valueOf in loadCsv.
        result += String.valueOf(u8Param1) + ",";
        result += String.valueOf(floatParam1) + ",";
        result += String.valueOf(u8Param2) + ",";
        result += String.valueOf(floatParam2) + ",";
        result += String.valueOf(floatParam3) + ",";
        result += String.valueOf(floatParam4) + ",";
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Row-major, matching the nested loops in loadCsv and toBytes.
                result += String.valueOf(matrix3x3[row][col]) + ",";
            }
        }
        result += String.valueOf(floatParam5) + ",";
        result += String.valueOf(floatParam6) + ",";
        result += String.valueOf(u8Param3) + ",";
        result += String.valueOf(floatParam7) + ",";
        result += String.valueOf(floatParam8) + ",";
        result += String.valueOf(floatParam9) + ",";
        result += String.valueOf(floatParam10) + ",";
        result += String.valueOf(u8Param4) + ",";
        result += String.valueOf(floatParam11) + ",";
        result += String.valueOf(floatParam12) + ",";
        result += String.valueOf(floatParam13) + ",";
        result += String.valueOf(floatParam14) + ",";
        result += String.valueOf(u8Param5) + ",";
        for (int i = 0; i < floatArray1.length; i++) {
            result += String.valueOf(floatArray1[i]) + ",";
        }
        for (int i = 0; i < floatArray2.length; i++) {
            result += String.valueOf(floatArray2[i]) + ",";
        }
        for (int i = 0; i < u8Array1.length; i++) {
            result += String.valueOf(u8Array1[i]) + ",";
        }
        result += String.valueOf(floatParam15) + ",";
        result += String.valueOf(floatParam16) + ",";
        for (int i = 0; i < floatArray3.length; i++) {
            result += String.valueOf(floatArray3[i]) + ",";
        }
        for (int i = 0; i < u8Array2.length; i++) {
            result += String.valueOf(u8Array2[i]) + ",";
        }
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 2; col++) {
                result += String.valueOf(matrix2x2[row][col]) + ",";
            }
        }
        result += String.valueOf(u8Param6) + ",";
        for (int i = 0; i < floatArray4.length; i++) {
            result += String.valueOf(floatArray4[i]) + ",";
        }
        result += String.valueOf(u8Param7) + ",";
        result += String.valueOf(u16Param1) + ",";
        for (int i = 0; i < u8Array3.length; i++) {
            result += String.valueOf(u8Array3[i]) + ",";
        }
        result += String.valueOf(floatParam17) + ",";
        result += String.valueOf(u16Param2) + ",";
        for (int i = 0; i < u8Array4.length; i++) {
            result += String.valueOf(u8Array4[i]) + ",";
        }
        result += String.valueOf(floatParam18) + ",";
        for (int i = 0; i < floatArray5.length; i++) {
            result += String.valueOf(floatArray5[i]) + ",";
        }
        result += String.valueOf(u8Param8) + ",";
        result += String.valueOf(u8Param9) + ",";
        result += String.valueOf(floatParam19) + ",";
        result += String.valueOf(floatParam20) + ",";
        for (int i = 0; i < u16Array1.length; i++) {
            result += String.valueOf(u16Array1[i]) + ",";
        }
        result += String.valueOf(u8Param10) + ",";
        for (int i = 0; i < u16Array2.length; i++) {
            result += String.valueOf(u16Array2[i]) + ",";
        }
        for (int i = 0; i < u16Array3.length; i++) {
            result += String.valueOf(u16Array3[i]) + ",";
        }
        for (int i = 0; i < u16Array4.length; i++) {
            result += String.valueOf(u16Array4[i]) + ",";
        }
        for (int i = 0; i < floatArray6.length; i++) {
            result += String.valueOf(floatArray6[i]) + ",";
        }
        for (int i = 0; i < floatArray7.length; i++) {
            result += String.valueOf(floatArray7[i]) + ",";
        }
        for (int i = 0; i < floatArray8.length; i++) {
            result += String.valueOf(floatArray8[i]) + ",";
        }
        result += String.valueOf(floatParam21) + ",";
        result += String.valueOf(u8Param11) + ",";
        result += String.valueOf(floatParam22) + ",";
        result += String.valueOf(u16Param3) + ",";
        result += String.valueOf(u8Param12) + ",";
        result += String.valueOf(floatParam23) + ",";
        result += String.valueOf(u16Param4) + ",";
        result += String.valueOf(floatParam24) + ",";
        for (int i = 0; i < floatArray9.length; i++) {
            result += String.valueOf(floatArray9[i]) + ",";
        }
        result += String.valueOf(floatParam25) + ",";
        result += String.valueOf(floatParam26) + ",";
        result += String.valueOf(u8Param13) + ",";
        result += String.valueOf(floatParam27) + ",";
        result += String.valueOf(u8Param14) + ",";
        result += String.valueOf(floatParam28) + ",";
        for (int i = 0; i < u8Array5.length; i++) {
            result += String.valueOf(u8Array5[i]) + ",";
        }
        for (int i = 0; i < u8Array6.length; i++) {
            result += String.valueOf(u8Array6[i]) + ",";
        }
        for (int i = 0; i < u16Array5.length; i++) {
            result += String.valueOf(u16Array5[i]) + ",";
        }
        result += String.valueOf(floatParam29) + ",";
        result += String.valueOf(u8Param15) + ",";
        result += String.valueOf(floatParam30) + ",";
        // Written unmasked here, while toBytes keeps only its low 8 bits, so a value such as 300
        // survives a CSV round trip but becomes 44 in the byte block.
        result += String.valueOf(parameterVersion) + ",";
        result += String.valueOf(maximumValue) + ",";
        // No comma after the final value, so split in loadCsv yields exactly 125 tokens with
        // default array lengths.
        result += String.valueOf(minimumValue);
        return result;
    }


    /**
     * Gson serializes the public fields by reflection, including requestVersion and the
     * 627-element rawBuffer, so the JSON is far larger than the CSV line; Gson's default settings
     * throw IllegalArgumentException for a NaN or infinite double.
     */
    public String toJson() {
        // A new Gson instance is built on every call, with default settings.
        return new Gson().toJson(this);
    }
}
