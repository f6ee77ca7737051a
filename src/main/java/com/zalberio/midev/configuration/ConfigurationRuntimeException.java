package com.zalberio.midev.configuration;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Unchecked configuration error. Its message is the text of a message key, formatted with the
 * key's arguments.
 */
public class ConfigurationRuntimeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    /** The texts of the message keys. */
    private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("com.zalberio.midev.configuration.messages");

    /**
     * @param key Message key.
     * @param args Message arguments.
     */
    public ConfigurationRuntimeException(final String key, final Object... args)
    {
        super(format(key, args));
    }

    /**
     * @param key Message key.
     * @param cause The cause.
     * @param args Message arguments.
     */
    public ConfigurationRuntimeException(final String key, final Throwable cause, final Object... args)
    {
        super(format(key, args), cause);
    }

    private static String format(final String key, final Object[] args)
    {
        return MessageFormat.format(MESSAGES.getString(key), args);
    }
}
