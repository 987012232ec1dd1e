/*
 * Wraps a single UpdateError for passing as a message; the setter can replace it after
 * construction.
 */
package ezy.boost.update;

public class UpdateResultMessage {
    private UpdateError error;
    public UpdateResultMessage(UpdateError error){
        this.error = error;
    }
    public UpdateError getError() {
        return error;
    }

    public void setError(UpdateError error) {
        this.error = error;
    }
}
