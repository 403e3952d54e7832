// Stand-in for the Firebase SDK installations' follow-up step after an entry is read.
package ic;

public final class a_2 implements Runnable {
    public final b_2 installations;

    public a_2(b_2 installations) {
        this.installations = installations;
    }

    @Override
    public final void run() {
    }
}
