// Stand-in for the Firebase SDK installations' persisted entry, kept in memory here.
package kc;

public final class PersistedInstallation {
    public PersistedInstallationEntry entry = new AutoValue_PersistedInstallationEntry();

    public final PersistedInstallationEntry readPersistedInstallationEntryValue() {
        return this.entry;
    }

    public final void insertOrUpdatePersistedInstallationEntry(PersistedInstallationEntry entry) {
        this.entry = entry;
    }
}
