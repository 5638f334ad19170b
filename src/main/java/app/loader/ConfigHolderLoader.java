/*
 * Reads a static field by reflection and returns it as a CachedInstance; the class and field names
 * are built at runtime, and any failure to find or read the field yields null.
 */
package app.loader;

import java.lang.reflect.Field;

public class ConfigHolderLoader {

    public static CachedInstance load() {
        final int classSeed = LongTable.next();
        final int classMask = SeedRandom.next() ^ 0x0a9eb07a;
        final short classKey = (short) (classSeed ^ 0x7cc657e5 ^ SeedTable.next());
        final String className = SensorDataUtils.convert("", classKey, (short) (classMask ^ SeedTable.next()));
        final String fieldName = PackageInfoReader.read("", (short) (SeedGenerator.next() ^ 0x704a));
        Object config = null;
        try {
            final Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            config = field.get(null);
        } catch (Throwable t) {
            // Missing class or field
        }
        // A non-null value of another type would throw ClassCastException at this cast.
        return (CachedInstance) config;
    }

}
