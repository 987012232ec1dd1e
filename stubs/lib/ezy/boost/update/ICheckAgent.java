// Stand-in for the update library (ezy.boost.update): only the members this app calls.
package ezy.boost.update;

public interface ICheckAgent {
    /**
     * Takes the update information as {@link UpdateInfo} JSON.
     */
    void setInfo(String info);
}
