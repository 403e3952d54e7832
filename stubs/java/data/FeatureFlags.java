// Stand-in for the gms dynamite loader's feature flags, which the dead CursorHolder takes and
// ignores.
package data;

public final class FeatureFlags {
}
