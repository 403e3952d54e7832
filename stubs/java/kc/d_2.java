// Stand-in for the Firebase SDK installations' stored entry; i() tells whether it has not been
// generated yet.
package kc;

public class d_2 {
    public String fid;
    public int status;

    public boolean i() {
        return this.status == 0;
    }
}
