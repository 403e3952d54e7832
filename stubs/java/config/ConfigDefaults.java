// Stand-in for the Google measurement library's configuration defaults.
package config;

public final class ConfigDefaults {
    public static final ConfigRegistry registry = new ConfigRegistry();
}
