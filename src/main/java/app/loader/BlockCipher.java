package app.loader;

/**
 * Declares a block cipher: it reports its block size, resets its state, and encrypts or decrypts
 * one block, reading from an input offset and writing to an output offset; every call but
 * getBlockSize may throw reflection exceptions.
 */
public interface BlockCipher {

	int getBlockSize();


	void reset() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException;


	int encryptBlock(byte[] in, int inOff, byte[] out, int outOff) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException;


	int decryptBlock(byte[] in, int inOff, byte[] out, int outOff) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException;
}
