// Stand-in for the update library (ezy.boost.update): only the members this app calls.
package ezy.boost.update;

/**
 * Asks the user about an available update, on the main thread.
 */
public interface IUpdatePrompter {
    void prompt(IUpdateAgent agent);
}
