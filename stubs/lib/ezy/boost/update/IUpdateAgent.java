// Stand-in for the update library (ezy.boost.update): only the members this app calls.
package ezy.boost.update;

public interface IUpdateAgent {
    /**
     * Starts downloading the update in the background.
     */
    void update();
}
