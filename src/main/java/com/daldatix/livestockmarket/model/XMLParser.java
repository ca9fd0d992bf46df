package com.daldatix.livestockmarket.model;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Turns an RSS reply into a DOM and reads the text of an item's child tags. Callers use the
 * Document without a null check, so a reply that cannot be parsed gives an empty Document (no
 * elements at all) instead of null.
 */
public class XMLParser {

    /**
     * Parses xml into a Document. Leading whitespace before the XML declaration is dropped
     * first, since the parser rejects anything there. An empty or malformed string gives an
     * empty Document.
     */
    public Document getDomElement(String xml) {
        DocumentBuilder builder = newBuilder();
        try {
            return builder.parse(new InputSource(new StringReader(xml.trim())));
        } catch (Exception e) {
            return builder.newDocument();
        }
    }

    /**
     * Returns the text of the first direct child of item named tag, CDATA included and trimmed,
     * or "" when item has no such child.
     */
    public String getValue(Element item, String tag) {
        NodeList children = item.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE && tag.equals(child.getNodeName())) {
                return child.getTextContent().trim();
            }
        }
        return "";
    }

    private DocumentBuilder newBuilder() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Without a handler of its own the parser prints every malformed reply to stderr;
            // the error still ends the parse through the exception.
            builder.setErrorHandler(new DefaultHandler());
            return builder;
        } catch (Exception e) {
            // The default factory always builds a non-validating builder; this cannot happen.
            throw new IllegalStateException(e);
        }
    }
}
