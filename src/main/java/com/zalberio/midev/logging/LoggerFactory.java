package com.zalberio.midev.logging;

/**
 * Hands out loggers named after the class they are asked for.
 */
public final class LoggerFactory
{
    private LoggerFactory()
    {
    }

    /**
     * Get the logger of a class.
     *
     * @param clazz The class whose name the logger takes.
     * @return A <code>Logger</code> instance.
     */
    public static Logger getLogger(final Class<?> clazz)
    {
        return new Logger(java.util.logging.Logger.getLogger(clazz.getName()));
    }
}
