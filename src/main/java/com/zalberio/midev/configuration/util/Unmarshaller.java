/*
 * Converts an XML stream into an instance of the bound type with JAXB. The constructor builds one
 * context for the class, and each unmarshal call makes a fresh StAX reader with DTDs and external
 * entities disabled, then a new unmarshaller. Checked errors come back wrapped in
 * RuntimeException.
 */
package com.zalberio.midev.configuration.util;

import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public final class Unmarshaller<T>
{
    private final JAXBContext m_context;

    public Unmarshaller(Class<T> clazz)
    {
        try
        {
            m_context = JAXBContext.newInstance(clazz);
        }
        catch (JAXBException e)
        {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public T unmarshal(InputStream inputStream)
    {
        try
        {
            // Parse without DTDs and external entities
            final XMLInputFactory factory = XMLInputFactory.newInstance();
            factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            final XMLStreamReader reader = factory.createXMLStreamReader(inputStream);
            // JAXB returns Object, so this cast is unchecked and a mismatched root type only fails
            // where the caller uses the result.
            return (T) m_context.createUnmarshaller().unmarshal(reader);
        }
        catch (JAXBException e)
        {
            throw new RuntimeException(e);
        }
        catch (XMLStreamException e)
        {
            throw new RuntimeException(e);
        }
    }
}
