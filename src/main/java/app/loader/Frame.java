package app.loader;

// Hidden-string helper type that the first commit names but does not hold: only the members ReflectiveBlockCipher2
// reads (the cipher's word size, the spare round-key words, its mode, flags and block size).
public class Frame {
    public int wordSize;
    public int spare;
    public int mode;
    public int flags;
    public int blockSize;
}
