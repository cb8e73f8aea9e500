/*
 * Checked exception with no fields and only the implicit no-argument constructor.
 */
package app.errors;

public final class AppException extends Exception {

}
