/*
 * A checked exception with optional message and cause and no behaviour of its own.
 */
package app.error2;

public final class AppException extends Exception {

    public AppException() {
    }

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

}
