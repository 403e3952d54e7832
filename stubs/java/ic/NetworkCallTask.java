// Stand-in for the Firebase SDK installations' network step that follows once an entry is read.
package ic;

public final class NetworkCallTask implements Runnable {
    public final FirebaseInstallations installations;

    public NetworkCallTask(FirebaseInstallations installations) {
        this.installations = installations;
    }

    @Override
    public final void run() {
    }
}
