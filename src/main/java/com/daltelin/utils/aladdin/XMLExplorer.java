package com.daltelin.utils.aladdin;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Reads XML documents (for example the update list an update server answers with) into DOM trees.
 */
public class XMLExplorer {

	/**
	 * Parses the stream into a DOM document. Bad input throws rather than giving null; external
	 * entities and DTDs are not loaded.
	 */
	public static Document createDocument(InputStream is) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory l_factory = DocumentBuilderFactory.newInstance();

		l_factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		l_factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		l_factory.setExpandEntityReferences(false);
		l_factory.setXIncludeAware(false);

		DocumentBuilder l_builder = l_factory.newDocumentBuilder();

		return l_builder.parse(is);
	}
}
