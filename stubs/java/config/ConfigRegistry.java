// Stand-in for the Google measurement library's registry of configuration defaults.
package config;

public final class ConfigRegistry {
}
