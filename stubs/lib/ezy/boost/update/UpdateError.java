// Stand-in for the update library (ezy.boost.update): only the members this app calls.
package ezy.boost.update;

public class UpdateError extends Exception {
    public UpdateError(String message, Throwable cause) {
        super(message, cause);
    }
}
