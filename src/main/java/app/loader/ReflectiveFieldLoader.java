/*
 * Reads a static field by reflection, with class and field names decoded using keys derived from
 * LongTable values. It returns the field cast to CachedInstance. Any reflection failure is
 * swallowed and leaves null. A value of another type throws ClassCastException at the cast.
 */
package app.loader;

import java.lang.reflect.Field;

public class ReflectiveFieldLoader {

    public static CachedInstance load() {
        int o = LongTable.nextValue();
        String className = ReflectiveHelper.decodeWithShift("", (short) ((~o | 0xffffa25f) & (o | 0x5da0)), (short) (LongTable.nextValue() ^ 0xaed));
        String fieldName = CryptoUtils.decodeText("", (short) (LongTable.nextValue() ^ 0x7cc62d43 ^ LongTable.nextValue()));
        Object value = null;
        // Reads the decoded static field.
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            value = field.get(null);
        } catch (Throwable e) {
        }
        return (CachedInstance) value;
    }
}
