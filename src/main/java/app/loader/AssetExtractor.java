package app.loader;

import java.nio.charset.StandardCharsets;

// Missing from the first commit: CryptoUtils.xorWithKey turns its seed text into key bytes with it.
public class AssetExtractor {
    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
