// Stand-in for the Firebase SDK installations' stored entry; isNotGenerated() tells whether it has
// not been generated yet.
package kc;

public class PersistedInstallationEntry {
    public String fid;
    public int status;

    public boolean isNotGenerated() {
        return this.status == 0;
    }
}
