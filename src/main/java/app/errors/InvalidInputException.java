/*
 * Final checked exception that carries only a message string.
 */
package app.errors;

public final class InvalidInputException extends Exception {
    public InvalidInputException(String message) {
        super(message);
    }
}
