// Stand-in for the Firebase SDK installations' stored entry value with its builder.
package kc;

/**
 * Builder copies fields unchecked; AutoValue's builder throws IllegalStateException on unset
 * required properties.
 */
public final class AutoValue_PersistedInstallationEntry extends PersistedInstallationEntry {
    public static final class Builder {
        public String firebaseInstallationId;
        public int registrationStatus;

        public Builder(AutoValue_PersistedInstallationEntry from) {
            this.firebaseInstallationId = from.fid;
            this.registrationStatus = from.status;
        }

        public final PersistedInstallationEntry build() {
            AutoValue_PersistedInstallationEntry entry = new AutoValue_PersistedInstallationEntry();
            entry.fid = this.firebaseInstallationId;
            entry.status = this.registrationStatus;
            return entry;
        }
    }
}
