// Stand-in for the Facebook SDK's login handler; only its callback type is named.
package com.facebook.login;

public final class t_2 {
    public interface c_2 {
    }
}
