/*
 * Tests the three configuration readers against one XML file: each must give the same bytes
 * whether it reads a path, a class path resource or memory, and must report open or read failures
 * as ConfigurationRuntimeException with readable text. The private helpers open a reader's stream,
 * consume it and close it, so one reader can be read again and again; name() also passes the
 * stream through Unmarshaller. The missing-file test attaches a handler to the java.util.logging
 * logger named after FileBasedConfigReader to capture what is logged there, and detaches it when
 * done.
 */
package com.zalberio.midev.configuration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalberio.midev.configuration.util.Unmarshaller;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class ConfigReadersTest
{
    private static final String FILE = "src/test/resources/test-config.xml";

    /**
     * Must equal the bytes of test-config.xml exactly, trailing newline included, because the
     * reads are compared with assertArrayEquals.
     */
    private static final byte[] XML = "<config><name>demo</name></config>\n".getBytes(StandardCharsets.UTF_8);

    @XmlRootElement(name = "config")
    public static class Config
    {
        public String name;
    }

    /**
     * The stream is drained and then closed by try-with-resources, so every call needs a fresh
     * stream from the reader.
     */
    private static byte[] read(final IConfigurationReader reader) throws IOException
    {
        try (InputStream in = reader.openInputStream())
        {
            return IOUtils.toByteArray(in);
        }
    }

    private static String name(final IConfigurationReader reader) throws IOException
    {
        try (InputStream in = reader.openInputStream())
        {
            // Returns the text of the name element, "demo" for the test file.
            return new Unmarshaller<Config>(Config.class).unmarshal(in).name;
        }
    }

    @Test
    public void fileReaderOpensNewStreamEachCall() throws IOException
    {
        final FileBasedConfigReader reader = new FileBasedConfigReader(FILE);
        // Both streams are open at once and must be distinct objects; both are closed before the
        // reader is read again.
        try (InputStream first = reader.openInputStream(); InputStream second = reader.openInputStream())
        {
            assertNotSame(first, second);
        }
        assertArrayEquals(XML, read(reader));
        assertEquals(FILE, reader.getConfigFile());
    }

    @Test
    public void classpathReaderOpensResource() throws IOException
    {
        assertArrayEquals(XML, read(new ClasspathBasedConfigReader("test-config.xml")));
    }

    @Test
    public void memoryReaderGivesSameBytesFromArrayAndStream() throws IOException
    {
        // Built from a one-shot stream, the reader must still give the full content on a second
        // read, so it cannot just hand that stream on.
        final InputStreamConfigReader reader = new InputStreamConfigReader(new ByteArrayInputStream(XML));
        assertArrayEquals(XML, read(reader));
        assertArrayEquals(XML, read(reader));
        assertArrayEquals(XML, read(new InputStreamConfigReader(XML)));
        // Data in memory has no file or resource name, so the name is null.
        assertNull(reader.getConfigFile());
    }

    @Test
    public void unmarshalsWhatReaderOpens() throws IOException
    {
        assertEquals("demo", name(new ClasspathBasedConfigReader("test-config.xml")));
    }

    @Test
    public void missingFileRaisesAndLogsFileOpenError()
    {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final StreamHandler handler = new StreamHandler(out, new SimpleFormatter());
        final Logger log = Logger.getLogger(FileBasedConfigReader.class.getName());
        log.addHandler(handler);
        try
        {
            new FileBasedConfigReader("/no/such/config.xml").openInputStream();
            fail();
        }
        catch (final ConfigurationRuntimeException ex)
        {
            assertEquals("cannot open configuration file /no/such/config.xml", ex.getMessage());
            assertTrue(ex.getCause() instanceof FileNotFoundException);
            // StreamHandler buffers its records, so it must be flushed before the captured text is
            // read, or the text may be empty.
            handler.flush();
            final String logged = out.toString();
            // SimpleFormatter writes the level and then the message, so the expected text is
            // "SEVERE: " plus the exception message; the next check finds the cause's stack trace.
            assertTrue(logged, logged.contains("SEVERE: " + ex.getMessage()));
            assertTrue(logged, logged.contains("java.io.FileNotFoundException"));
        }
        finally
        {
            // The logger is shared by name, so the handler is removed even when an assertion
            // fails.
            log.removeHandler(handler);
        }
    }

    @Test
    public void readersRaiseReadableErrors()
    {
        try
        {
            new ClasspathBasedConfigReader("no-such.xml").openInputStream();
            fail();
        }
        catch (final ConfigurationRuntimeException ex)
        {
            assertEquals("cannot open configuration file no-such.xml", ex.getMessage());
        }
        try
        {
            // The cast selects the byte array constructor over the stream one.
            new InputStreamConfigReader((byte[]) null).openInputStream();
            fail();
        }
        catch (final ConfigurationRuntimeException ex)
        {
            assertEquals("no configuration data to read", ex.getMessage());
        }
        final IOException failure = new IOException("disk gone");
        try
        {
            // No openInputStream call follows, so the stream constructor itself must read the
            // data; its IOException must stay the cause, and its text must appear in the message.
            new InputStreamConfigReader(new InputStream()
            {
                @Override
                public int read() throws IOException
                {
                    throw failure;
                }
            });
            fail();
        }
        catch (final ConfigurationRuntimeException ex)
        {
            assertEquals("cannot read configuration: disk gone", ex.getMessage());
            assertSame(failure, ex.getCause());
        }
    }

    @Test
    public void unmarshalRefusesExternalEntitiesAndMalformedXml() throws IOException
    {
        // The first document declares an external entity and uses it; the second never closes
        // name. Each must make unmarshalling throw.
        final String[] documents = {
            "<!DOCTYPE config [<!ENTITY x SYSTEM \"file:///etc/hostname\">]><config><name>&x;</name></config>",
            "<config><name>demo</config>" };
        for (final String document : documents)
        {
            try
            {
                name(new InputStreamConfigReader(document.getBytes(StandardCharsets.UTF_8)));
                fail(document);
            }
            catch (final RuntimeException expected)
            {
                // refused
            }
        }
    }
}
