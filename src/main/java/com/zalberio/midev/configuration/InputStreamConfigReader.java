package com.zalberio.midev.configuration;

import com.zalberio.midev.logging.Logger;
import com.zalberio.midev.logging.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * The whole configuration is held in memory, so openInputStream may be called repeatedly. Each
 * call returns a fresh stream.
 */
public final class InputStreamConfigReader implements IConfigurationReader
{
    /** A logger that's available to the outside world via the <code>getLog</code> method. */
    private static final Logger LOGGER = LoggerFactory.getLogger(InputStreamConfigReader.class);

    /** Returns A <code>Logger</code> instance. */
    public Logger getLog()
    {
        return LOGGER;
    }

    private byte[] m_data;
    /**
     * Create configuration reader that reads configuration from a byte array
     *
     * @param data configuration content
     */
    public InputStreamConfigReader(byte[] data)
    {
        // The array is stored as given, not copied. Later changes to it show in streams opened
        // afterwards.
        m_data = data;
    }

    /**
     * Create configuration reader that reads configuration from an input stream
     *
     * @param iStream input stream for reading config
     */
    public InputStreamConfigReader(final InputStream iStream)
    {
        try
        {
            // The stream is read to its end but not closed here. The caller still owns it.
            m_data = IOUtils.toByteArray(iStream);
        }
        catch (final IOException ex)
        {
            final ConfigurationRuntimeException cre = new ConfigurationRuntimeException("Config_Read_Error", ex, ex.getMessage());
            LOGGER.error(cre.getMessage());
            throw cre;
        }
    }

    @Override
    public InputStream openInputStream()
    {
        // This is only null when the byte array constructor was given null.
        if (m_data == null)
        {
            final ConfigurationRuntimeException cre = new ConfigurationRuntimeException("Config_No_InputStream", "");
            LOGGER.error(cre.getMessage());
            throw cre;
        }
        return new ByteArrayInputStream(m_data);
    }

    @Override
    public String getConfigFile()
    {
        // Content from memory has no file name.
        return null;
    }
}
