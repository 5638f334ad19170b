/*
 * Collects the canonical names of the classes that declare the Member keys of a static Map field
 * on a named class, then hands them out as an Enumeration. load resolves the class, tries two
 * decoded field names in turn, reads the map and fills names, then sets iterator over the list.
 * Both constructors call load, so hasMoreElements and nextElement rely on the iterator it sets.
 */
package app.loader;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

public class ClassFieldEnumerator implements Enumeration {
    public ArrayList<String> names;
    public Iterator<String> iterator;

    public ClassFieldEnumerator(String s) throws IllegalArgumentException, IllegalStateException {
        load(s);
    }

    /**
     * Loads a class whose name is decoded with a key built from MersenneRandom and SeedGenerator
     * values.
     */
    public ClassFieldEnumerator() throws IllegalArgumentException, IllegalStateException {
        int code = MersenneRandom.nextInt();
        load(StringDecoder.decode("",
                (short) ((~code & 0xbd83434d | 0x427cbcb2 & code) ^ SeedGenerator.generate())));
    }


    @Override
    public boolean hasMoreElements() {
        return this.iterator.hasNext();
    }

    @Override
    public String nextElement() {
        return this.iterator.next();
    }

    public void load(String n) throws IllegalArgumentException, IllegalStateException {
        Class<?> type = null;
        // Each load starts a fresh list, so a repeated call replaces earlier results rather than
        // adding to them.
        this.names = new ArrayList<>();
        try {
            type = Class.forName(n);
            Field field2 = null;

            try {
                short k1 = (short) (KeySeed.get() ^ 0x61f7);
                int k2 = KeySeed.get();
                String nextKeyStr = ElfUtils.decodeWith("", k1, (short) ((~k2 | 0xffff8a37) & (k2 | 0x75c8)));
                field2 = type.getDeclaredField(nextKeyStr);
            } catch (
                    NoSuchFieldException ex) {

                int k = SeedProvider.provide();
                // This second name is only tried when the first is not declared on the class
                // itself; inherited fields are not searched.
                String currentKeyStr = ReflectiveHelper.decodeString("", (short) (~k & ~0x4471 | 0x4471 & k));
                try {
                    field2 = type.getDeclaredField(currentKeyStr);
                } catch (NoSuchFieldException nf) {
                    // This IllegalArgumentException is caught by the outer catch of Exception, so
                    // callers receive an IllegalStateException with a null message.
                    throw new IllegalArgumentException();

                }
            }

            field2.setAccessible(true);

            // The argument to get is ignored for a static field. An instance field, or keys that
            // are not Members, fail here or in the loop and surface as IllegalStateException.
            Map obtainedGlobals = (Map) field2.get(field2);
            Iterator<Member> it = obtainedGlobals.keySet().iterator();

            while (it.hasNext()) {
                Member f = it.next();
                Class<?> owner = f.getDeclaringClass();
                // getCanonicalName gives null for local or anonymous classes. Members sharing a
                // class add its name once per member, so the list can hold nulls and repeats.
                String canonicalName = owner.getCanonicalName();
                this.names.add(canonicalName);
            }
        } catch (ClassNotFoundException e) {
            // An unknown class leaves the list empty.
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage());
        }


        // Reached after success or ClassNotFoundException, so an unknown class gives an empty
        // enumeration rather than a null iterator.
        this.iterator = this.names.iterator();
    }
}
