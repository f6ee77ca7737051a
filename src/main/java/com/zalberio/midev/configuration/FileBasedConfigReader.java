package com.zalberio.midev.configuration;

import com.zalberio.midev.logging.Logger;
import com.zalberio.midev.logging.LoggerFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Configuration reader that reads XML configuration from specified file
 */
public final class FileBasedConfigReader  implements IConfigurationReader
{
    /** The configuration file. */
    private final String m_configFile;

    /** A logger, returned by <code>getLog</code>. */
    private static final Logger LOGGER = LoggerFactory.getLogger(FileBasedConfigReader.class);

    /**
     * Create file based configuration reader
     *
     * @param file Reader source file
     */
    public FileBasedConfigReader(final String file)
    {
        m_configFile = file;
    }

    /** @return LOGGER */
    public Logger getLog()
    {
        return LOGGER;
    }

    /**
     * Each call opens a new FileInputStream that the caller must close.
     */
    @Override
    public InputStream openInputStream()
    {
        final InputStream iStream;
        try
        {
            iStream = new FileInputStream(m_configFile);
        }
        catch (final FileNotFoundException ex)
        {
            // The checked FileNotFoundException is wrapped, so this method declares no checked
            // exception. The file name goes in as the message argument.
            final ConfigurationRuntimeException cre = new ConfigurationRuntimeException("File_Open_Error", ex, m_configFile);
            LOGGER.error(cre.getMessage(), ex);
            throw cre;
        }
        return iStream;
    }

    @Override
    public String getConfigFile()
    {
        return m_configFile;
    }
}
