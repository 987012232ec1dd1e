// Stand-in for the update library (ezy.boost.update): only the members this app calls.
package ezy.boost.update;

/**
 * Fetches the update information for url and hands it to the agent. Runs on a background thread.
 */
public interface IUpdateChecker {
    void check(ICheckAgent agent, String url);
}
