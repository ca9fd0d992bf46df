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
     * Parses xml into a Document. Leading whitespace or a byte-order mark before the XML
     * declaration is dropped first, since the parser rejects anything there. A null, empty or
     * malformed string gives an empty Document.
     */
    public Document getDomElement(String xml) {
        DocumentBuilder builder = newBuilder();
        if (xml != null) {
            String text = xml.trim();
            if (text.startsWith("\uFEFF")) {
                text = text.substring(1).trim();
            }
            if (text.length() > 0) {
                try {
                    return builder.parse(new InputSource(new StringReader(text)));
                } catch (Exception e) {
                    // fall through to the empty document
                }
            }
        }
        return builder.newDocument();
    }

    /**
     * Returns the text of the first direct child of item named tag, CDATA included and trimmed,
     * or "" when item is null or has no such child. The result goes to Html.fromHtml, so it is
     * never null.
     */
    public String getValue(Element item, String tag) {
        if (item == null || tag == null) {
            return "";
        }
        NodeList children = item.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE && tag.equals(child.getNodeName())) {
                String text = child.getTextContent();
                return text == null ? "" : text.trim();
            }
        }
        return "";
    }

    private DocumentBuilder newBuilder() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // A DOCTYPE in a feed must not make the parser go out to fetch a DTD. Not every
            // platform parser knows this feature, so a refusal is ignored.
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (Exception e) {
            // not supported here
        }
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
