package com.cyrovio.mailapp.ecloudstore.parser;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Reads the store's reply {@code <result><resCode>0</resCode><resMessage>..</resMessage></result>};
 * a code other than 0 is an error carrying the message.
 */
public class XmlResponseParser {
    public void parse(InputStream in) throws IOException, ParserConfigurationException, SAXException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        String resCode = text(doc, "resCode");
        String resMessage = text(doc, "resMessage");
        if (!"0".equals(resCode)) {
            throw new SAXException(resMessage != null ? resMessage : "resCode " + resCode);
        }
    }

    private static String text(Document doc, String tag) {
        NodeList nodes = doc.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }
}
