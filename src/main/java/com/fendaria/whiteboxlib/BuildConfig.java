package com.fendaria.whiteboxlib;

import app.codec2.CodeTable;
import app.codec2.NumericSeedClock;
import app.codec2.PcgSource;
import codec.RandomSource;
import app.codec2.SeedMixer;
import app.codec2.StringCursor;

final public class BuildConfig {
    final public static  boolean DEBUG=false;
    final public static  String LIBRARY_PACKAGE_NAME;
    final public static  String BUILD_TYPE;

    static {
        {
            final short KEY_GEN = (short) ((PcgSource.nextInt2() ^ 0x2D699657) ^ RandomSource.nextInt());
            int[] chars = new int[22];
            StringCursor cursor  = new StringCursor("");
            int index = 0;
            while (cursor.hasMore()) {
                int ch = cursor.nextChar();
                CodeTable enc = CodeTable.forCode(ch);
                int offset = enc.offsetOf(ch);

                // the key enters three times, plus the position
                int keyGen = KEY_GEN + KEY_GEN + KEY_GEN;
                chars[index] = enc.mapIndex(offset - (keyGen + index));
                index++;
            }
            LIBRARY_PACKAGE_NAME = new String(chars, 0, index);
        }


        {
            final short KEY_GEN = (short) ((SeedMixer.getSeed() ^ 0x969F9FC2) ^ NumericSeedClock.getSeed());
            int[] chars = new int[7];
            StringCursor cursor  = new StringCursor("");
            int index = 0;
            while (cursor.hasMore()) {
                int ch = cursor.nextChar();
                CodeTable enc = CodeTable.forCode(ch);
                int offset = enc.offsetOf(ch);

                int keyGen = KEY_GEN + index;
                chars[index] = enc.mapIndex(offset - keyGen);
                index++;
            }
            BUILD_TYPE = new String(chars, 0, index);
        }

    }
}
