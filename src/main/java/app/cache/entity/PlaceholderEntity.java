/*
 * Plain class with no members and no Room annotation.
 */
package app.cache.entity;

public class PlaceholderEntity {

}
