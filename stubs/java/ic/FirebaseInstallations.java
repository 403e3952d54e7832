// Stand-in for the Firebase SDK installations, as the dead BackgroundTask branch reads it.
package ic;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FirebaseInstallations {
    public static final Object lockGenerateFid = new Object();

    public final ib.FirebaseApp firebaseApp;
    public final kc.PersistedInstallation persistedInstallation = new kc.PersistedInstallation();
    public final Executor networkExecutor = Executors.newSingleThreadExecutor();

    public FirebaseInstallations(ib.FirebaseApp app) {
        this.firebaseApp = app;
    }

    /** A new installation id for an entry that has none. */
    public final String readExistingIidOrCreateFid(kc.PersistedInstallationEntry entry) {
        return UUID.randomUUID().toString();
    }

    public final void triggerOnStateReached(kc.PersistedInstallationEntry entry) {
    }
}
