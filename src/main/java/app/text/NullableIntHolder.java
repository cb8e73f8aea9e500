/*
 * Mutable box for an Integer that may be null, shared by reference.
 */
package app.text;

public final class NullableIntHolder {
   public Integer value;
}
