package com.fendaria.whiteboxlib.utils;

/**
 * Utility class for bitwise operations
 */
public class Bitwise {
    private static final int byteMask = 0xFF;

    /**
     * Computes a bitwise and between two byte
     */
    public static Byte AND(Byte first, Byte second) {
        return (byte) (first & second);
    }

    /**
     * Computes a bitwise left rotate operation on a byte
     */
    public static Byte ROTATE_LEFT(Byte b, Integer rotate) {
        int bInt = b & byteMask;
        int rotate8 = rotate % 8;
        return (byte) (((bInt << rotate8) & byteMask) | (bInt >>> (8 - rotate8)));
    }

    /**
     * Computes a bitwise right rotate operation on a byte
     */
    public static Byte ROTATE_RIGHT(Byte b, Integer rotate) {
        int bInt = b & byteMask;
        int rotate8 = rotate % 8;
        return (byte) ((bInt >>> rotate8) | ((bInt << (8 - rotate8)) & byteMask));
    }

    /**
     * Computes a bitwise xor operation on two bytes
     */
    public static Byte XOR(Byte first, Byte second) {
        return (byte) (first ^ second);
    }
}
