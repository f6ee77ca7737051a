package com.zalberio.midev.configuration;

import com.zalberio.midev.logging.Logger;
import com.zalberio.midev.logging.LoggerFactory;

import java.io.InputStream;

/**
 *    This class is responsible for opening InputStream on classpath resource
 * where resource name is given by configuration identifier.
 */
public final class ClasspathBasedConfigReader  implements IConfigurationReader
{
    /** A logger that's available to the outside world via the <code>getLog</code> method. */
    private static final Logger LOGGER =  LoggerFactory.getLogger(ClasspathBasedConfigReader.class);

    /** Returns A <code>Logger</code> instance. */
    public Logger getLog()
    {
        return LOGGER;
    }

    /** The configuration file. */
    private final String m_configFile;

    /**
     *    Instantiate ClasspathBasedConfigReader to get resource identified by file name.
     *
     *    @param file Resource name.
     */
    public ClasspathBasedConfigReader(final String file)
    {
        m_configFile = file;
    }

    /*
     * Opens the resource through the context class loader of the current thread.
     */
    @Override
    public InputStream openInputStream()
    {
        // The thread's context class loader is used, so the resource is resolved from the caller's
        // class path. getResourceAsStream returns null, not an exception, when nothing is found.
        final InputStream iStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(m_configFile);
        // A missing resource is logged and raised as an unchecked error. Otherwise callers would
        // get null. The caller must close the returned stream.
        if (iStream == null)
        {
            final ConfigurationRuntimeException cre = new ConfigurationRuntimeException("File_Open_Error", m_configFile);
            LOGGER.error(cre.getMessage());
            throw cre;
        }
        return iStream;
    }

    /** @return Full resource name and path. */
    @Override
    public String getConfigFile()
    {
        return m_configFile;
    }
}
