/*
 * Checks that XMLExplorer.createDocument parses a well-formed stream into a DOM and throws on an
 * unclosed element or on text that is not XML.
 */
package com.daltelin.utils.aladdin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class XMLExplorerTest {

	private static ByteArrayInputStream in(String text) throws Exception {
		return new ByteArrayInputStream(text.getBytes("UTF-8"));
	}

	@Test
	public void parsesAListAndThrowsOnBadInput() throws Exception {
		assertEquals("components", XMLExplorer.createDocument(in("<components><c/></components>")).getDocumentElement().getNodeName());
		// Each input must make createDocument throw; reaching fail means it was accepted.
		String[] l_bad = {"<components>", "not xml"};
		for (String l_text : l_bad) {
			try {
				XMLExplorer.createDocument(in(l_text));
				fail("should have thrown: " + l_text);
			} catch (Exception e) {
				// refused
			}
		}
	}
}
