package app.loader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import java.lang.reflect.Field;

/**
 * Answers a Messenger request with what 1. It builds a reply Message with a seeded what code and
 * reads a SerializableAdapter from the request Bundle under a computed key. It puts the adapter's
 * value in the reply's obj, sets the reply's replyTo to a Messenger read by reflection from the
 * MessengerService, and sends the reply through the sender's replyTo. Every other what goes to the
 * default Handler. If obj is not a Bundle or the adapter read fails, no reply is sent.
 */
class ReplyHandler extends Handler {

    final MessengerService messenger;

    ReplyHandler(MessengerService messenger) {
        this.messenger = messenger;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            int what = SeedProvider.next() ^ 0x5748d716;
            Object replyTo = null;
            Message message;
            Bundle bundle1;
            try {
                message = Message.obtain(null, what);
                // A non-Bundle obj throws ClassCastException here, and the handler returns.
                bundle1 = (Bundle) msg.obj;
            } catch (Throwable ignored) {
                return;
            }
            int keySeed = MersenneRandom.next();
            int indexSeed = MersenneRandom.next();
            // The two arguments are keySeed ^ 0x49e2 and indexSeed ^ 0x538d, each cut to 16 bits.
            String key = ReflectLoader.decodeString("", (short) ((~keySeed | 0xffffb61d) & (keySeed | 0x49e2)),
                    (short) ((~indexSeed | 0xffffac72) & (indexSeed | 0x538d)));
            MessengerService service;
            try {
                SerializableAdapter adapter = (SerializableAdapter) bundle1.getSerializable(key);
                // A missing key gives a null adapter, so the NullPointerException ends handling
                // with no reply.
                message.obj = adapter.getValue();
                service = messenger;
            } catch (Throwable ignored) {
                return;
            }

            short fKey = (short) (SeedProvider.next() ^ 0xffffaadb);
            int seed2 = SeedProvider.next();
            // ~s & ~M | M & s is ~(s ^ M), kept to 16 bits.
            short fValue = (short) (~seed2 & ~0x246a | 0x246a & seed2);
            int[] chars = new int[5];
            CharCursor charCursor = new CharCursor("");
            int e = 0;
            while (charCursor.hasNext()) {
                int decodechar = charCursor.nextCodePoint();
                CodeUnitScheme codeUnitScheme = CodeUnitScheme.select(decodechar);
                // (fKey & e) + (fKey | e) is fKey + e, so the char is code point - (fKey + e) +
                // fValue.
                int value = codeUnitScheme.valueAt(decodechar) - ((fKey & e) + (fKey | e));
                // carry-propagating addition of fValue
                int mask = fValue;
                while (mask != 0) {
                    int sum = value ^ mask;
                    mask = (value & mask) << 1;
                    value = sum;
                }
                chars[e] = codeUnitScheme.toChar(value);
                e++;
            }
            String className = new String(chars, 0, e);
            String fieldName = CryptoUtils.decodeText("", (short) (LongTable.next() ^ 0x5426));

            try {
                Field field = Class.forName(className).getDeclaredField(fieldName);
                field.setAccessible(true);
                // If the read fails, replyTo stays null and the reply carries no return Messenger.
                replyTo = field.get(service);
            } catch (Throwable ignored) {
            }
            try {
                message.replyTo = (Messenger) replyTo;
                // A request without its own replyTo throws here, and that error is discarded.
                msg.replyTo.send(message);
            } catch (Throwable ignored) {

            }
        } else {
            super.handleMessage(msg);
        }
    }
}
