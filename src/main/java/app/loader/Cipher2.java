/*
 * Declares two byte-returning operations on a byte-array key, one taking two extra ints, and an
 * int-returning digest.
 */
package app.loader;

public interface Cipher2 {
    byte[] decrypt(byte[] key) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException;

    byte[] decryptRange(byte[] key, int invert, int salt) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException;

    int digest(byte[] key);
}
