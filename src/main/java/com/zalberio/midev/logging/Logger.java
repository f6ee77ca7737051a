package com.zalberio.midev.logging;

import java.util.logging.Level;

/**
 * A logger that writes errors through <code>java.util.logging</code>. Instances come from
 * <code>LoggerFactory</code>.
 */
public final class Logger
{
    /** The underlying logger. */
    private final java.util.logging.Logger m_logger;

    /**
     * Wrap a <code>java.util.logging</code> logger.
     *
     * @param logger The underlying logger.
     */
    Logger(final java.util.logging.Logger logger)
    {
        m_logger = logger;
    }

    /**
     * Log a message at the severe level.
     *
     * @param message The message.
     */
    public void error(final String message)
    {
        m_logger.log(Level.SEVERE, message);
    }

    /**
     * Log a message at the severe level with the cause's stack trace.
     *
     * @param message The message.
     * @param cause The cause.
     */
    public void error(final String message, final Throwable cause)
    {
        m_logger.log(Level.SEVERE, message, cause);
    }
}
