/*
 * Lists three priority constants; their declaration order fixes their ordinal values.
 */
package app.encoding;

public enum Priority {
  DEFAULT,
  VERY_LOW,
  HIGHEST
}
