/*
 * Holds a long assigned by reflection and serializes the object by reading two of its fields
 * reflectively and passing each, as a long, to a method of the writer. The constructor resolves a
 * class and field name at run time and sets that field on this, ignoring any failure so the field
 * stays 0. write then reads an int field and a long field, in that order, looking up for each the
 * class and long-taking method to call; every failure there propagates through rethrow.
 */
package app.loader;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveLongHolder extends ReflectiveBridge {

  // assigned reflectively in the constructor
  @SuppressWarnings("UnusedDeclaration")
  public long value;

  public ReflectiveLongHolder(Context2 context, long value) {
    super(context);

    int classSeed = MersenneRandom.next();
    String classname = CryptoUtils.decodeText(
        "",
        (short) ((~classSeed | 0xbd8347a7) & (0x427cb858 | classSeed) ^ RandomSource2.next()));

    int offsetSeed = RandomSource2.next();
    int stepSeed = SeedRandom.next() ^ 0xa9ee615;
    short offset = (short) ((~offsetSeed | 0xf75707f1) & (0x8a8f80e | offsetSeed) ^ MersenneRandom.next());
    short step = (short) (stepSeed ^ MersenneRandom.next());
    int[] nameChars = new int[1];
    CodePointIterator charIterator = new CodePointIterator("");
    int length = 0;
    while (charIterator.hasNext()) {
      int codePoint = charIterator.next();
      CharCodec codec = CharCodec.forChar(codePoint);
      int code = codec.toCode(codePoint);
      short key = StringDecoder.keys[length % StringDecoder.keys.length];
      int mask = length * step + offset;
      // Each code point is shifted back by its key XOR (length * step + offset), the XOR written
      // out as and/or terms.
      nameChars[length] = codec.fromCode(code - (~key & mask | ~mask & key));
      length++;
    }
    String fieldname = new String(nameChars, 0, length);

    // Field.set unboxes the Long for a primitive long field; the field must be public, because
    // getField sees only public members, and this must be an instance of the named class.
    Long boxedValue = value;
    try {
      Field f = Class.forName(classname).getField(fieldname);
      f.setAccessible(true);
      f.set(this, boxedValue);
    } catch (Throwable t) {
      // the field keeps its default when it cannot be set
    }
  }

  @Override
  public void write(ChunkWriter writer) throws IOException {
    try {
      int classSeed = LongTable.next();
      short shift = (short) ((~classSeed | 0x8339ef25) & (0x7cc610da | classSeed) ^ RandomSource.next());
      int[] classChars = new int[4];
      CodePointIterator classIterator = new CodePointIterator("");
      int classLength = 0;
      while (classIterator.hasNext()) {
        int codePoint = classIterator.next();
        CharCodec codec = CharCodec.forChar(codePoint);
        int code = codec.toCode(codePoint);
        short key = StringDecoder.keys[classLength % StringDecoder.keys.length];
        int mask = shift + classLength;
        classChars[classLength] = codec.fromCode(code - ((key | mask) & (~key | ~mask)));
        classLength++;
      }
      String classname = new String(classChars, 0, classLength);

      int mixed = SeedProvider.next();
      mixed = (~mixed | 0x57488290) & (0xa8b77d6f | mixed);
      int firstSeed = SeedProvider.next();
      int secondSeed = SeedProvider.next();
      String fieldname = SensorDataUtils.selectText("",
          (short) (~firstSeed & ~0x5ddc | 0x5ddc & firstSeed),
          (short) (mixed & ~secondSeed | ~mixed & secondSeed));

      Object intField = null;
      try {
        Field f = Class.forName(classname).getField(fieldname);
        f.setAccessible(true);
        intField = f.get(this);
      } catch (Throwable t) {
        // left null when the field cannot be read
      }

      // A field that could not be read leaves intField null, so this cast and unbox throw
      // NullPointerException, while a non-Integer value throws ClassCastException. The int is
      // widened to long to match the long parameter looked up below.
      long intValue = ((Integer) intField).intValue();
      Class<?> firstClass = Class.forName(
          PackageInfoReader.decode("", (short) (OffsetSource.next() ^ 0x2097)));
      int methodSeed = RandomSource2.next();
      // The method is resolved on firstClass, not on writer's runtime class, so invoke throws
      // IllegalArgumentException unless writer is an instance of firstClass.
      Method firstMethod = firstClass.getMethod(
          CipherHelper.decodeName("", (short) (~methodSeed & ~0x6e44 | 0x6e44 & methodSeed)),
          long.class);

      try {
        firstMethod.setAccessible(true);
        // The long is boxed here and unboxed again by invoke for the primitive parameter.
        firstMethod.invoke(writer, new Object[] { intValue });
      } catch (InvocationTargetException e) {
        // Unwrapping lets an exception thrown by the writer itself, such as an IOException, reach
        // the caller directly.
        throw e.getCause();
      }

      short nameShift = (short) (OffsetSource.next() ^ 0xd51);
      int[] nameChars = new int[4];
      CodePointIterator nameIterator = new CodePointIterator("");
      int nameLength = 0;
      while (nameIterator.hasNext()) {
        int codePoint = nameIterator.next();
        CharCodec codec = CharCodec.forChar(codePoint);
        int code = codec.toCode(codePoint);
        nameChars[nameLength] = codec.fromCode(code - (nameShift + nameLength));
        nameLength++;
      }
      classname = new String(nameChars, 0, nameLength);

      int fieldSeed = MersenneRandom.next();
      fieldname = StringDecoder.decode("", (short) ((~fieldSeed | 0xffffce6f) & (fieldSeed | 0x3190)));

      Object longField = null;
      try {
        Field f = Class.forName(classname).getField(fieldname);
        f.setAccessible(true);
        longField = f.get(this);
      } catch (Throwable t) {
        // left null when the field cannot be read
      }

      // Any failure from here on comes after the int value has already gone to the writer, leaving
      // the output with only the first value.
      Long longValue = (Long) longField;
      longValue.longValue(); // test for NPE

      Class<?> clazz = Class.forName(
          SecurityUtils.decodeRange("", (short) (SeedProvider.next() ^ 0xffffaf2f),
              (short) (SeedProvider.next() ^ 0xffffa3da)));
      int methodNameSeed = OffsetSource.next();
      Method method = clazz.getMethod(
          ReflectLoader.decode("",
              (short) (~methodNameSeed & 0x1777 | ~0x1777 & methodNameSeed)),
          long.class);

      try {
        method.setAccessible(true);
        method.invoke(writer, new Object[] { longValue });
      } catch (InvocationTargetException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // Checked lookup errors such as ClassNotFoundException, which write does not declare, are
      // thrown unchanged by rethrow.
      throw rethrow(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
