/*
 * Declares an empty generic interface with one type parameter and no members.
 */
package app.encoding;

public interface Holder<T> {

}
