package com.daltelin.utils;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Collection of various convenient methods for manipulating with XML.
 */
public class XMLTools {

	/**
	 * Creates new <i>Element</i> in <i>Document</i> with given <i>name</i>
	 * and <i>value</i> which will be stored inside the <i>Element</i>.
	 * @param d is <i>Document</i> in which the <i>Element</i> will be created.
	 * @param name is name of the new <i>Element</i>.
	 * @param value will be stored inside the new <i>Element</i>.
	 * @return just created <i>Element</i>.
	 */
	public static Element createTextNode(Document d, String name, String value) {
		// A null value becomes an empty text node, so the element is written as empty and
		// readHashMap reads it back as an empty string, not null.
		Element e = d.createElement(name);
		String v = "";
		if(value!= null){v = value;}
		Text t = d.createTextNode(v);
		e.appendChild(t);
		return e;
	}

	/**
	 * Creates new <i>Element</i> with <i>CDATASection</i> in <i>Document</i>
	 * with given <i>name</i> and <i>value</i> which will be stored inside the
	 * <i>CDATASection</i>.
	 * @param d is <i>Document</i> in which the <i>Element</i> will be created.
	 * @param name is name of the new <i>Element</i>.
	 * @param value will be stored inside the new <i>CDATASection</i>.
	 * @return just created <i>Element</i> with new <i>CDATASection</i>.
	 */
	public static Element createCDATANode(Document d, String name, String value) {
		// Null handling is the same as in createTextNode. The text goes into a CDATA section,
		// which readCDATAHashMap expects to find as the first child.
		Element e = d.createElement(name);
		String v = "";
		if(value!= null){v = value;}
		Text t = d.createCDATASection(v);
		e.appendChild(t);
		return e;
	}

	/**
	 * Appends as <i>Comment</i> new <i>Element</i> to given <i>Element</i>.
	 * @param doc is <i>Document</i> in which the <i>Element</i>
	 * has been defined.
	 * @param el is <i>Element</i> to which the new <i>Comment</i>
	 * will be appended.
	 * @param value which will be stored into the <i>Comment</i>.
	 */
	public static void setComment(Document doc, Element el, String value){
		// A null value is written as an empty comment.
		String v = "";
		if(value!= null){v = value;}
		Comment t = doc.createComment(v);
		el.appendChild(t);
	}

	/**
	 * Appends given <i>Comment</i> to <i>Document</i>.
	 * @param doc is <i>Document</i> in which the <i>Comment</i>
	 * will be appended.
	 * @param value which will be stored into the <i>Comment</i>.
	 */
	public static void setComment(Document doc, String value){
		String v = "";
		if(value!= null){v = value;}
		Comment t = doc.createComment(v);
		doc.appendChild(t);
	}

	/**
	 * Reads all child nodes of given <i>Element</i> into <i>HashMap</i>.
	 * Keys in the <i>HashMap</i> will be taken from tag names of child nodes.
	 * Content of child node will be stored as the value into
	 * the <i>HashMap</i>. If some child node has the HASH_MAP tag name,
	 * then it is taken as a sub <i>HashMap</i>.
	 * Values of child nodes with associated CDATASection are not read,
	 * such nodes are stored with an empty value.
	 * They should be read by {@link #readCDATAHashMap(Element) readCDATAHashMap}.
	 * @param e <i>Element</i> used for storing nodes.
	 * @return <i>HashMap</i> with data from child nodes.
	 */
	public static HashMap readHashMap(Element e) {
		// Only direct element children are read, and text, comments and CDATA between them are
		// skipped. When a tag name repeats, the last such child wins, since put overwrites.
		HashMap h = new HashMap();
		NodeList list = e.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node n = list.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				if (n.getNodeName() == "HASH_MAP" &&
						n.getAttributes().getNamedItem("KEY") != null &&
						!n.getAttributes().getNamedItem("KEY").equals("")) {
					// The KEY attribute, not the tag name, becomes the map key, so several nested
					// maps can share the tag HASH_MAP.
					h.put(	((Node) n.getAttributes().getNamedItem("KEY")).getNodeValue(),
							readHashMap((Element) n));
				} else {
					// Only the first child is examined. An element that is empty, or whose first
					// child is a CDATA section, a comment or another element, maps to an empty
					// string. Plain nested elements are not descended into.
					Node c = n.getFirstChild();
					if (c != null && c.getNodeType() == Node.TEXT_NODE) {
						h.put(((Element) n).getTagName(), ((Text) c).getData());
					} else
						// acquire null elements from XML
						h.put(((Element) n).getTagName(),"");
				}
			}
		}
		return h;
	}

	/**
	 * Creates new <i>Element</i> in <i>Document</i> with
	 * tag name <b>HASH_MAP</b> and fills all items from <i>HashMap</i>
	 * into the new <i>Element</i>.
	 * If the <i>HashMap</i> contains another <i>HashMap</i> (nested
	 * <i>HashMap</i>), then values from the original sub <i>HashMap</i>
	 * will be stored inside a new <i>Element</i> (recursive call of
	 * {@link #createHashMapNode(Document, HashMap) createHashMapNode}).
	 * Content of all <i>Elements</i> will be taken from single <i>HashMap</i>
	 * items as the <i>Strings</i>.
	 * This method is aimed to create <i>Elements</i> for data
	 * in one <i>HashMap</i>.
	 * @param d is <i>Document</i> in which the new <i>Element</i> will be created.
	 * @param h is <i>HashMap</i> with data stored in nodes.
	 * @return just created <i>Element</i> of tag name <b>HASH_MAP</b>.
	 */
	public static Element createHashMapNode(Document d, HashMap h) {
		return createHashMapNode(d, h, "HASH_MAP");
	}

	/**
	 * Creates new <i>Element</i> in <i>Document</i> with
	 * given tag name and fills all items from <i>HashMap</i>
	 * into the new <i>Element</i>.
	 * If the <i>HashMap</i> contains another <i>HashMap</i> (nested
	 * <i>HashMap</i>), then values from the original sub <i>HashMap</i>
	 * will be stored inside a new <i>Element</i> (recursive call of
	 * {@link #createHashMapNode(Document, HashMap) createHashMapNode}).
	 * Content of all <i>Elements</i> will be taken from single <i>HashMap</i>
	 * items as the <i>Strings</i>.
	 * This method is aimed to create <i>Elements</i> for data
	 * in one <i>HashMap</i>.
	 * @param d is <i>Document</i> in which the new <i>Element</i> will be created.
	 * @param h is <i>HashMap</i> with data stored in nodes.
	 * @param name is tag name used for new <i>Element</i>.
	 * @return just created <i>Element</i>.
	 */
	public static Element createHashMapNode(Document d, HashMap h
			, String name) {
		// Keys must be Strings or the cast below throws ClassCastException. HashMap iteration
		// order is unspecified, so the order of child elements need not follow insertion order.
		Element e = d.createElement(name);
		Iterator i = h.keySet().iterator();

		while (i.hasNext()) {
			String key = (String) i.next();
			Object o = h.get(key);
			if (o instanceof HashMap) {
				// Nested maps always get the tag HASH_MAP, whatever name was given here, and carry
				// their key in KEY so the readers can recurse into them.
				Element el = createHashMapNode(d, (HashMap) o);
				el.setAttribute("KEY", key);
				e.appendChild(el);
			} else {
				if (o != null) {
					// Values are stored through toString, so reading back gives Strings: an
					// Integer 5 returns as "5". A null value is written as an empty element and
					// reads back as "".
					e.appendChild(createTextNode(d, key, o.toString()));
				} else {
					e.appendChild(createTextNode(d, key, ""));
				}
			}
		}
		return e;
	}

	/**
	 * Reads all child nodes of given <i>Element</i> into <i>HashMap</i>.
	 * Keys in the <i>HashMap</i> will be taken from tag names of child nodes.
	 * Content of child node will be stored as the value into
	 * the <i>HashMap</i>. If some child node has the <b>HASH_MAP</b> tag name,
	 * then it is taken as a sub <i>HashMap</i>, and a recursive call of
	 * {@link #readCDATAHashMap(Element) readCDATAHashMap} is called.
	 * Method expects that child nodes contain the CDATASection.
	 * @param e <i>Element</i> used for storing nodes.
	 * @return <i>HashMap</i> with data from child nodes.
	 */
	public static HashMap readCDATAHashMap(Element e) {
		// This mirrors readHashMap for CDATA. An element whose first child is a plain text node,
		// as written by createHashMapNode, maps to an empty string here.
		HashMap h = new HashMap();
		NodeList list = e.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node n = list.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				if (n.getNodeName() == "HASH_MAP" &&
						n.getAttributes().getNamedItem("KEY") != null &&
						!n.getAttributes().getNamedItem("KEY").equals("")) {
					h.put(	((Node) n.getAttributes().getNamedItem("KEY")).getNodeValue(),
							readCDATAHashMap((Element) n));
				} else {
					Node c = n.getFirstChild();
					if (c != null && c.getNodeType() == Node.CDATA_SECTION_NODE) {
						h.put(((Element) n).getTagName(), ((CDATASection) c).getData());
					} else
						// acquire null elements from XML
						h.put(((Element) n).getTagName(),"");
				}
			}
		}
		return h;
	}

	/**
	 * Reads CDATA child nodes like {@link #readCDATAHashMap(Element) readCDATAHashMap}
	 * and additionally fills <i>edited</i> (after clearing it) with the items
	 * whose <b>Edited</b> attribute is true, keeping the nested structure.
	 * @param e <i>Element</i> used for storing nodes.
	 * @param edited <i>HashMap</i> that receives the edited items.
	 * @return <i>HashMap</i> with data from child nodes.
	 */
	public static HashMap readCDATAHashMap(Element e, HashMap edited) {
		HashMap h = new HashMap();
		// Clearing happens at every level. Nested calls receive a freshly made map, so only the
		// caller's top-level map loses earlier content.
		edited.clear();
		NodeList list = e.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node n = list.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				if (n.getNodeName() == "HASH_MAP" &&
						n.getAttributes().getNamedItem("KEY") != null &&
						!n.getAttributes().getNamedItem("KEY").equals("")) {
					// The nested edited map is registered before it is filled, so every nested
					// HASH_MAP gets an entry in edited, empty if none of its items was edited.
					HashMap ed = new HashMap();
					edited.put(((Node) n.getAttributes().getNamedItem("KEY")).getNodeValue(), ed);
					h.put(	((Node) n.getAttributes().getNamedItem("KEY")).getNodeValue(),
							readCDATAHashMap((Element) n, ed));
				} else {
					Node c = n.getFirstChild();
					if (c != null && c.getNodeType() == Node.CDATA_SECTION_NODE) {
						h.put(((Element) n).getTagName(), ((CDATASection) c).getData());
						// Every non-map child must carry an Edited attribute, as written by the
						// four-argument createHashMapCDATANode. The value counts as true only for
						// the text "true", ignoring case.
						if (Boolean.valueOf(n.getAttributes().getNamedItem("Edited").getNodeValue())){
							edited.put(((Element) n).getTagName(), ((CDATASection) c).getData());
						}
					} else{
						// acquire null elements from XML
						h.put(((Element) n).getTagName(),"");
						if (Boolean.valueOf(n.getAttributes().getNamedItem("Edited").getNodeValue())){
							edited.put(((Element) n).getTagName(), "");
						}
					}
				}
			}
		}
		return h;
	}
	/**
	 * Creates new <i>Element</i> in <i>Document</i> with
	 * tag name <b>HASH_MAP</b> and fills all items from <i>HashMap</i>
	 * into the new <i>Element</i>.
	 * If the <i>HashMap</i> contains another <i>HashMap</i> (nested
	 * <i>HashMap</i>), then values from the original sub <i>HashMap</i>
	 * will be stored inside a new <i>Element</i>
	 * (recursive call of {@link #createHashMapCDATANode(Document, HashMap)
	 * createHashMapCDATANode}).
	 * Content of all <i>Elements</i> will be inserted into CDATASections
	 * of single <i>HashMap</i> items as the <i>Strings</i>.
	 * This method is aimed to create <i>Elements</i> for data
	 * in one <i>HashMap</i>.
	 * @param d is <i>Document</i> in which the new <i>Element</i> will be created.
	 * @param h is <i>HashMap</i> with data stored in nodes.
	 * @return just created <i>Element</i> of tag name <b>HASH_MAP</b>.
	 */
	public static Element createHashMapCDATANode(Document d, HashMap h) {
		return createHashMapCDATANode(d, h, "HASH_MAP");
	}

	/**
	 * Same as {@link #createHashMapCDATANode(Document, HashMap, HashMap, String)}
	 * with tag name <b>HASH_MAP</b>.
	 */
	public static Element createHashMapCDATANode(Document d, HashMap h,
			HashMap compared) {
		return createHashMapCDATANode(d, h,compared, "HASH_MAP");
	}

	/**
	 * Creates new <i>Element</i> in <i>Document</i> with
	 * given tag name and fills all items from <i>HashMap</i>
	 * into the new <i>Element</i>.
	 * If the <i>HashMap</i> contains another <i>HashMap</i> (nested
	 * <i>HashMap</i>), then values from the original sub <i>HashMap</i>
	 * will be stored inside a new <i>Element</i>
	 * (recursive call of {@link #createHashMapCDATANode(Document, HashMap)
	 * createHashMapCDATANode}).
	 * Content of all <i>Elements</i> will be inserted into CDATASections
	 * of single <i>HashMap</i> items as the <i>Strings</i>.
	 * This method is aimed to create <i>Elements</i> for data
	 * in one <i>HashMap</i>.
	 * @param d is <i>Document</i> in which the new <i>Element</i> will be created.
	 * @param h is <i>HashMap</i> with data stored in nodes.
	 * @param name is tag name used for new <i>Element</i>.
	 * @return just created <i>Element</i>.
	 */
	public static Element createHashMapCDATANode(Document d, HashMap h, String name) {
		Element e = d.createElement(name);
		Iterator i = h.keySet().iterator();

		while (i.hasNext()) {
			String key = (String) i.next();
			Object o = h.get(key);
			if (o instanceof HashMap) {
				// Nested maps go through the two-argument overload, so they are always tagged
				// HASH_MAP and carry no Edited attributes.
				Element el = createHashMapCDATANode(d, (HashMap) o);
				el.setAttribute("KEY", key);
				e.appendChild(el);
			} else {
				if (o != null)
					e.appendChild(createCDATANode(d, key, o.toString()));
				else
					e.appendChild(createCDATANode(d, key, ""));
			}
		}
		return e;
	}

	/**
	 * Creates CDATA elements like {@link #createHashMapCDATANode(Document, HashMap, String)}
	 * and marks each item with an <b>Edited</b> attribute telling whether
	 * its key is present in <i>compared</i>.
	 * @param d is <i>Document</i> in which the new <i>Element</i> will be created.
	 * @param h is <i>HashMap</i> with data stored in nodes.
	 * @param compared is <i>HashMap</i> with the edited items.
	 * @param name is tag name used for new <i>Element</i>.
	 * @return just created <i>Element</i>.
	 */
	public static Element createHashMapCDATANode(Document d, HashMap h,
			HashMap compared, String name) {
		// This has the same layout as the three-argument overload, plus an Edited attribute on
		// each leaf, so readCDATAHashMap(Element, HashMap) can rebuild the edited map.
		Element e = d.createElement(name);
		Iterator i = h.keySet().iterator();
		while (i.hasNext()) {
			String key = (String) i.next();
			Object o = h.get(key);
			if (o instanceof HashMap) {
				// A nested map is compared against the entry with the same key in compared. When
				// that entry is missing or not a map, an empty map is used and every leaf below is
				// marked Edited="false".
				Object com1 = compared.get(key);
				HashMap hm = new HashMap();
				if(com1!=null && com1 instanceof HashMap)
					hm = (HashMap)com1;
				Element el = createHashMapCDATANode(d, (HashMap) o,hm);
				el.setAttribute("KEY", key);
				e.appendChild(el);
			} else {
				if (o != null){
					Element n = createCDATANode(d, key, o.toString());
					// Edited depends only on the key being present in compared, not on its value:
					// a key mapped to null or to an unchanged value still gives "true".
					n.setAttribute("Edited", Boolean.toString(compared.containsKey(key)));
					e.appendChild(n);
				} else {
					Element n = createCDATANode(d, key, "");
					n.setAttribute("Edited", Boolean.toString(compared.containsKey(key)));
					e.appendChild(n);
				}
			}
		}
		return e;
	}

	/**
	 * This method transforms {@link org.w3c.dom.Document Document}
	 *  object to {@link java.lang.String String}. In case of an
	 *  error in transformation, the exception is thrown.
	 *
	 * @param document is {@link org.w3c.dom.Document Document} instance that should be
	 * transformed to <B> XML </B> string.
	 * @return {@link java.lang.String String} that represent <B> XML </B> document
	 */

	public static String domToXMLString(Document document) throws Exception
	{
		// A fresh identity Transformer with default output properties is used, so no indentation
		// is requested and any exception reaches the caller.
		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer = tf.newTransformer();
		DOMSource domSource = new DOMSource(document);
		StringWriter sw = new StringWriter();
		StreamResult sr = new StreamResult(sw);
		transformer.transform(domSource, sr);
		String result = sw.toString();
		// Closing a StringWriter has no effect; the result was already taken.
		sw.close();
		return result;
	}

}
