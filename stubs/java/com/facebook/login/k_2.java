// Stand-in for the Facebook SDK's device login dialog fragment, as the dead dispatcher branches
// call it.
package com.facebook.login;

public class k_2 {
    public void z0() {
    }

    public void C0() {
    }
}
