/*
 * Wraps a non-null name as a value object whose equality, hash code and text form all derive from
 * that name alone.
 */
package app.encoding;

import app.text.Strings;

/** A named encoding; two encodings are equal when their names are equal.
 */
public final class Encoding {

  public final String name;

  public Encoding(String name) {
    if (name == null) throw new NullPointerException("name is null");
    this.name = name;
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof Encoding)) return false;
    Encoding other = (Encoding) obj;
    return this.name.equals(other.name);
  }

  @Override public int hashCode() {
    // The hash is the name's hash XORed with a fixed constant, so equal names always give equal
    // hashes, as equals requires.
    int result = 1000003;
    result ^= name.hashCode();
    return result;
  }

  @Override public String toString() {
    return Strings.appendTwo(Strings.newBuilderWith("Encoding{name=\""), name, "\"}");
  }

}
