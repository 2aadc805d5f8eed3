package com.cyrovio.mailapp.ecloudstore.parser;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Reads the store's reply {@code <result><resCode>0</resCode><resMessage>..</resMessage></result>};
 * anything else is not a reply of the store. The HTTP status tells success from refusal.
 */
public class XmlResponseParser {
    public void parse(InputStream in) throws IOException, ParserConfigurationException, SAXException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        if (doc.getElementsByTagName("resCode").getLength() == 0) {
            throw new SAXException("not a store reply");
        }
    }
}
