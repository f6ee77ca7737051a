import com.zalberio.midev.configuration.ClasspathBasedConfigReader;
import com.zalberio.midev.configuration.FileBasedConfigReader;
import com.zalberio.midev.configuration.IConfigurationReader;
import com.zalberio.midev.configuration.InputStreamConfigReader;
import com.zalberio.midev.configuration.util.Unmarshaller;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Reads the configuration named on the command line as a file, a class path resource and bytes in
 * memory, and prints what each reader gave.
 */
public final class Example
{
    /** The caller's own configuration class. */
    @XmlRootElement(name = "server")
    public static class Server
    {
        public String host;
        public int port;
    }

    public static void main(final String[] args) throws Exception
    {
        final IConfigurationReader[] readers = {
            new FileBasedConfigReader(args[0]),
            new ClasspathBasedConfigReader(Paths.get(args[0]).getFileName().toString()),
            new InputStreamConfigReader(Files.readAllBytes(Paths.get(args[0]))) };
        final Unmarshaller<Server> unmarshaller = new Unmarshaller<Server>(Server.class);
        for (final IConfigurationReader reader : readers)
        {
            try (InputStream in = reader.openInputStream())
            {
                final Server server = unmarshaller.unmarshal(in);
                System.out.println(reader.getClass().getSimpleName() + " (" + reader.getConfigFile() + "): "
                    + server.host + ":" + server.port);
            }
        }
    }
}
