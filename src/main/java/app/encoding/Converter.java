/*
 * Declares an empty generic interface over two type parameters, with no members.
 */
package app.encoding;

public interface Converter<T, U> {

}
