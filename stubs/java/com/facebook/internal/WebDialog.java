// Stand-in for the Facebook SDK's web dialog, as the dead DialogClickListener branch cancels it.
package com.facebook.internal;

public class WebDialog {
    public boolean cancelled;

    public void cancel() {
        this.cancelled = true;
    }
}
