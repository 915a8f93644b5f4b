/*
 * Builds an XML element from a nested HashMap, writes the document to text, parses it back and
 * reads the map again; also drives DOMSerialization.ObjectReader over a small document.
 */
package com.daltelin.utils;

import static org.junit.Assert.*;

import com.daltelin.utils.xml.DOMSerialization;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Hash maps written to XML text and read back; objects built from XML by DOMSerialization. */
public class XMLToolsTest
{
	private static Document parse(String xml) throws Exception
	{
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	@Test
	public void nestedHashMapRoundTripsThroughText() throws Exception
	{
		HashMap inner = new HashMap();
		inner.put("w", Integer.valueOf(5));
		HashMap h = new HashMap();
		h.put("name", "a < b");
		h.put("none", null);
		h.put("size", inner);
		Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		d.appendChild(XMLTools.createHashMapNode(d, h, "ROOT"));

		// After this round trip the escaped "<" comes back as text, the null value as an empty
		// string, the Integer as the string "5", and the inner map as a nested HashMap.
		HashMap back = XMLTools.readHashMap(parse(XMLTools.domToXMLString(d)).getDocumentElement());
		assertEquals("a < b", back.get("name"));
		assertEquals("", back.get("none"));
		assertEquals("5", ((HashMap) back.get("size")).get("w"));
	}

	@Test
	public void objectReaderCollectsChildValues() throws Exception
	{
		Document d = parse("<p><x>1</x><y/><x>2</x></p>");
		// With no registered readers, the empty y element is left out, so only the two x children
		// remain as tagged values.
		Object o = new DOMSerialization.ObjectReader(new HashMap<String, DOMSerialization.Reader>())
		{
			// Returning the list itself lets the test inspect what the reader collected.
			protected Object createObject(List<DOMSerialization.TaggedValue> p)
			{
				return p;
			}
		}.parse(d.getDocumentElement());
		List<DOMSerialization.TaggedValue> l = (List<DOMSerialization.TaggedValue>) o;
		assertEquals(2, l.size());
		assertEquals("x", l.get(1).getTag());
		assertEquals("2", l.get(1).getValue());
	}
}
