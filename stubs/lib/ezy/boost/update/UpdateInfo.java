// Stand-in for the update library (ezy.boost.update): only the members this app calls.
package ezy.boost.update;

public class UpdateInfo {
    public boolean hasUpdate;
    public String versionName;
    public String url;
    public String md5;
}
