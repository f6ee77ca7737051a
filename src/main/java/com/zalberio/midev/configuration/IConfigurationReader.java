package com.zalberio.midev.configuration;

import java.io.InputStream;

/**
 * A source of XML configuration.
 */
public interface IConfigurationReader
{
    /**
     * Opens the configuration. Each call returns a new stream that the caller must close.
     *
     * @return The configuration content.
     */
    InputStream openInputStream();

    /** @return The configuration file or resource name, or null where there is none. */
    String getConfigFile();
}
