/*
 * Declares one method that builds a ReflectiveHandler from a RecordState.
 */
package app.loader;

public interface ReflectiveFactory {
  ReflectiveHandler create(RecordState st) throws ClassNotFoundException,
      IllegalAccessException, InstantiationException, NoSuchMethodException;
}
