// Stand-in for the Firebase SDK installations' persisted entry, kept in memory here.
package kc;

public final class c_2 {
    public d_2 entry = new a_2();

    public final d_2 c() {
        return this.entry;
    }

    public final void b(d_2 entry) {
        this.entry = entry;
    }
}
