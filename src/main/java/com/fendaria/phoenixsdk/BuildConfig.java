package com.fendaria.phoenixsdk;

import app.loader.CipherHelper;
import app.loader.ElfUtils;
import support.ErrorReporter;
import app.loader.MersenneRandom;
import support.RandomSource;
import app.loader.RandomSource2;
import app.loader.ReflectLoader;
import app.loader.SeedProvider;
import app.loader.SeedRandom;
import app.loader.SeedTable;
import support.StringDecoder;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final long MAX_BACKFILL_TIME = 86400L;
    public static final String VERSION_NAME;
    public static final String LIBRARY_PACKAGE_NAME;
    public static final String GIT_HASH;
    public static final String BUILD_TYPE;
    public static final String BUILD_NUMBER;

    static {
        int a1 = 0xBD836873 ^ MersenneRandom.nextValue();
        int b1 = SeedTable.nextValue();
        VERSION_NAME = StringDecoder.decode("", (short)(a1 & ~b1 | ~a1 & b1));
        int a2 = 0x5748C251 ^ SeedProvider.nextValue();
        int b2 = RandomSource.nextValue();
        int c2 = RandomSource.nextValue();
        LIBRARY_PACKAGE_NAME = ElfUtils.decode("", (short)((~b2 | 0xFFFFED80) & (b2 | 0x127F)), (short)((~a2 | ~c2) & (c2 | a2)));
        int a3 = 0x08A8E6A7 ^ RandomSource2.nextValue();
        int b3 = SeedTable.nextValue();
        GIT_HASH = ErrorReporter.decode("", (short)(a3 & ~b3 | ~a3 & b3));
        int a4 = SeedTable.nextValue();
        int b4 = 0xA4A60858 ^ RandomSource.nextValue();
        short s4 = (short)((~a4 & 0x4D315DFB | 0xB2CEA204 & a4) ^ SeedTable.nextValue());
        int c4 = SeedTable.nextValue();
        BUILD_TYPE = CipherHelper.decode("", s4, (short)((~b4 | ~c4) & (c4 | b4)));
        int a5 = 0xF5610409 ^ SeedRandom.nextValue();
        int b5 = SeedProvider.nextValue();
        int c5 = SeedProvider.nextValue();
        BUILD_NUMBER = ReflectLoader.decodeString("", (short)((~b5 | 0x6ACB) & (b5 | 0xFFFF9534)), (short)((~a5 | ~c5) & (c5 | a5)));
    }
}
