// Stand-in for the Google measurement library's supplier of the loader configuration.
package config;

public interface ConfigSupplier {
    Object getLoaderConfig();
}
