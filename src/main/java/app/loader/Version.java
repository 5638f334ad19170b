/*
 * A three-part version number with long components. One constructor takes the parts directly; the
 * other splits a string on a rebuilt delimiter and parses the pieces. toString joins the parts
 * with a delimiter from StringDecoder, and isNewerThan compares major, then minor, then patch.
 */
package app.loader;

import java.util.regex.Pattern;

public class Version {

    public final long major;
    public final long minor;
    public final long patch;

    public Version(long major, long minor, long patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public Version(String versionString) {

        // 解码分隔符
        int magic = SeedProvider.next() ^ 0x5748ed29;
        int randomValue1 = MersenneRandom.next();
        short xorKey = (short) ((~randomValue1 | 0xfffffccc) & (randomValue1 | 0x333));
        int randomValue2 = MersenneRandom.next();
        // Both keys use the (~a | ~b) & (a | b) form of XOR: xorKey is randomValue1 XOR 0x333, and
        // stepKey is magic XOR randomValue2, each cut to 16 bits.
        short stepKey = (short) ((~magic | ~randomValue2) & (randomValue2 | magic));
        int[] delimiterChars = new int[1];
        StringCursor cursor = new StringCursor("");
        int delimiterLength = 0;
        while (cursor.hasNext()) {
            int encoded = cursor.next();
            CharCodec codec = CharCodec.forChar(encoded);
            int decoded = codec.decode(encoded);
            int step = delimiterLength * stepKey;
            // mixed is step XOR xorKey, where step grows by stepKey per index; mixed is added to
            // each decoded character.
            int mixed = (~step | ~xorKey) & (step | xorKey);
            delimiterChars[delimiterLength] = codec.encode((mixed & decoded) + (decoded | mixed));
            delimiterLength++;
        }
        // Pattern.quote makes split match the delimiter literally, so regex characters such as a
        // dot are not treated as wildcards. A null versionString throws NullPointerException here.
        String[] parts = versionString.split(Pattern.quote(new String(delimiterChars, 0, delimiterLength)));

        long parsedMajor = 0;
        long parsedMinor = 0;
        long parsedPatch = 0;

        // Missing or non-numeric parts leave their component at 0, and parts after the third are
        // ignored. For example, parts {"4", "x"} give major 4, minor 0 and patch 0.
        if (parts.length >= 1) {
            try {
                parsedMajor = Long.parseLong(parts[0]);
            } catch (NumberFormatException ignored) {
            }
        }
        if (parts.length >= 2) {
            try {
                parsedMinor = Long.parseLong(parts[1]);
            } catch (NumberFormatException ignored) {
            }
        }
        if (parts.length >= 3) {
            try {
                parsedPatch = Long.parseLong(parts[2]);
            } catch (NumberFormatException ignored) {
            }
        }

        // 最后赋值给 final 字段
        this.major = parsedMajor;
        this.minor = parsedMinor;
        this.patch = parsedPatch;
    }

    @Override
    public String toString() {
        long majorValue = major;
        int magic2 = SeedGenerator.next();
        int mixed = (~magic2 | 0xa57088ed) & (0x5a8f7712 | magic2);
        int magic3 = LongTable.next();

        String delimiter2 = StringDecoder.decode("", (short) ((~mixed | ~magic3) & (magic3 | mixed)));
        // minor and patch are appended by string concatenation in the same way as majorValue.
        return majorValue + delimiter2 + minor + delimiter2 + patch;
    }

    /**
     * Returns true only when this version is strictly greater; equal versions give false. (2,1,0)
     * against (2,0,9) is true because the majors tie and minor 1 > 0, while the reverse comparison
     * is false.
     */
    public boolean isNewerThan(Version other) {
        if (major > other.major)
            return true;
        if (major == other.major) {
            if (minor > other.minor)
                return true;
            return minor == other.minor && patch > other.patch;
        }
        return false;
    }

}
