/*
 * Non-final checked exception with four constructors; the no-argument one supplies a fixed
 * message, the others take a message or cause.
 */
package app.errors;

public class FallbackException extends Exception {

    public FallbackException() {
        super("mock exception");
    }

    public FallbackException(int code) {
    }

    public FallbackException(String message) {
        super(message);
    }

    public FallbackException(Throwable cause) {
        super(cause);
    }

}
