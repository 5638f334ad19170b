package app.loader;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BindingHandler extends Handler {
    ServiceConnection connection;
    BundleListener listener;

    public BindingHandler(ServiceConnection connection, BundleListener listener) {
        super(Looper.getMainLooper());
        int seed = LongTable.nextWord();
        String decoded = PackageInfoReader.decode("B6|\u5b90", (short) ((~seed | 0x8339c686) & (0x7cc63979 | seed) ^ SeedTable.getSeed()));
        int keySeed = RandomSource.nextRandom();
        short key = (short) ((~keySeed | 0xffff837e) & (keySeed | 0x7c81));
        int[] codes = new int[1];
        CharCursor cursor = new CharCursor("\u3bc0");
        int index = 0;
        while (cursor.hasNext()) {
            int ch = cursor.nextChar();
            CodeUnitScheme scheme = CodeUnitScheme.select(ch);
            int value = scheme.complement(ch);
            short[] table = StringDecoder.table;
            short mask = table[index % table.length];
            int sum = key + key;
            int addend = index;
            while (addend != 0) {
                int partial = sum ^ addend;
                addend = (sum & addend) << 1;
                sum = partial;
            }
            codes[index] = scheme.encode((~mask & sum | ~sum & mask) + value);
            int carry = 1;
            while (carry != 0) {
                int next = index ^ carry;
                carry = (index & carry) << 1;
                index = next;
            }
        }
        String res = new String(codes, 0, index);
        try {
            Field field = Class.forName(decoded).getDeclaredField(res);
            field.setAccessible(true);
            field.set(this, connection);
        } catch (Throwable t) {
        }
        int seed1 = SeedTable.getSeed();
        String decoded1 = StringDecoder.decode("B6\u0001\u89b7", (short) (~seed1 & 0x621d | ~0x621d & seed1));
        int seed2 = SeedRandom.next();
        String decodedAlt = StringDecoder.decodeAlt("\uccdb", (short) ((~seed2 | 0x51db) & (seed2 | 0xffffae24)));
        try {
            Field field1 = Class.forName(decoded1).getDeclaredField(decodedAlt);
            field1.setAccessible(true);
            field1.set(this, listener);
        } catch (Throwable t) {
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 2) {
            super.handleMessage(msg);
        } else {
            Object target;
            synchronized (MessengerHolder.LOCK) {
                int remaining = --MessengerHolder.count;
                target = null;
                if (remaining == 0) {
                    try {
                        int classSeed = RandomSource2.nextValue();
                        Class<?> holderClass = Class.forName(SecurityUtils.decodeRange("&@P\u8f4f\uc0b5", (short) (~classSeed & ~0x68d | 0x68d & classSeed),
                                (short) (RandomSource2.nextValue() ^ 0xffff8468)));
                        Class[] paramTypes = new Class[0];
                        Object[] args = new Object[0];
                        int methodSeed = SeedRandom.next();
                        Method method = holderClass.getDeclaredMethod(ReflectLoader.decodeName("\u4078",
                                (short) ((~methodSeed | 0x3a7) & (methodSeed | 0xfffffc58))), paramTypes);
                        Object result;
                        try {
                            method.setAccessible(true);
                            result = method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        Context ctx = (Context) result;
                        int keySeed = MersenneRandom.next();
                        short key = (short) (~keySeed & 0x218c | ~0x218c & keySeed);
                        int factorSeed = MersenneRandom.next();
                        short factor = (short) ((~factorSeed | 0xffffc0b6) & (factorSeed | 0x3f49));
                        int[] codes = new int[4];
                        CharCursor cursor = new CharCursor(")g\u000e\u6f54");
                        int index = 0;
                        while (cursor.hasNext()) {
                            int ch = cursor.nextChar();
                            CodeUnitScheme scheme = CodeUnitScheme.select(ch);
                            codes[index] = scheme.encode(scheme.complement(ch) - (index * factor ^ key));
                            int carry = 1;
                            while (carry != 0) {
                                int next = index ^ carry;
                                carry = (index & carry) << 1;
                                index = next;
                            }
                        }
                        String decoded = new String(codes, 0, index);
                        String fieldName = ElfUtils.read("\uf26d", (short) (RandomSource.nextRandom() ^ 0x3754));
                        Object boundConnection = null;
                        try {
                            Field field = Class.forName(decoded).getDeclaredField(fieldName);
                            field.setAccessible(true);
                            boundConnection = field.get(this);
                        } catch (Throwable t) {
                        }
                        ctx.unbindService((ServiceConnection) boundConnection);
                    } catch (Throwable t) {
                    }
                    MessengerHolder.instance = null;
                }
            }
            Bundle data = (Bundle) msg.obj;
            int tailSeed = SeedRandom.next();
            String className = StringDecoder.decodeTail("\u007fs>\u4284", (short) (~tailSeed & ~0x795e | 0x795e & tailSeed));
            int lowSeed = SeedRandom.next();
            int highSeed = SeedRandom.next();
            String listenerField = ElfUtils.readRange("\ucb3e", (short) (~lowSeed & ~0x2d0e | 0x2d0e & lowSeed),
                    (short) (~highSeed & ~0x32f | 0x32f & highSeed));
            try {
                Field field = Class.forName(className).getDeclaredField(listenerField);
                field.setAccessible(true);
                target = field.get(this);
            } catch (Throwable t) {
            }
            ((BundleListener) target).onBundle(data);
        }
    }
}
