/*
 * An ArrayList of ComponentUpdate built from the update server's XML reply. load clears the list
 * and throws if the reply contains an error element. It then turns each child of the first
 * components element into a ComponentUpdate and keeps only those whose name matches one of two
 * known components, ignoring case. The finder methods return or test the first entry with the
 * program or database name.
 */
package com.daltelin.prok_net_admin.features;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UpdateList extends ArrayList<ComponentUpdate> {
	
	
	/**
	 * Matched ignoring case against each entry's name, which load fills from the catalogname tag.
	 */
	private static final String COMPONENT_NAME_DATABASE = "ProKitchenNet_Server Database";
	private static final String COMPONENT_NAME_PROGRAM = "ProKitchenNet_Server Update";
	
	private static final String[] UPDATES_LIST = {
			COMPONENT_NAME_DATABASE, COMPONENT_NAME_PROGRAM
	};
	
	
	public boolean containsProgramUpdate() {
		for (ComponentUpdate l_component : this) {
			if (COMPONENT_NAME_PROGRAM.equalsIgnoreCase(l_component.getName())) {
				return true;
			}
		}
		
		return false;
	}
	
	
	public ComponentUpdate getProgramUpdate() {
		for (ComponentUpdate l_component : this) {
			if (COMPONENT_NAME_PROGRAM.equalsIgnoreCase(l_component.getName())) {
				return l_component;
			}
		}
		
		return null;
	}

	
	public ComponentUpdate getDatabaseUpdate() {
		for (ComponentUpdate l_component : this) {
			if (COMPONENT_NAME_DATABASE.equalsIgnoreCase(l_component.getName())) {
				return l_component;
			}
		}
		
		return null;
	}
	
	
	public boolean containsDatabaseUpdate() {
		for (ComponentUpdate l_component : this) {
			if (COMPONENT_NAME_DATABASE.equalsIgnoreCase(l_component.getName())) {
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Appends cu only when its name is one of UPDATES_LIST, and reports whether it was added.
	 */
	private boolean filter(ComponentUpdate cu) {
		String l_updateName = cu.getName();
		
		for (String name : UPDATES_LIST) {
			if (name.equalsIgnoreCase(l_updateName)) {
				super.add(cu);
				return true;
			}
		}
		
		return false;
	}


	/**
	 * This method load parsed XML document items to list of items.
	 * @param document A sibling of items: for example: &lt;components&gt;&lt;co1/&gt;&lt;co2/&gt;&lt;co3/&gt;&lt;/components&gt;
	 * @throws Exception If a server can't return a list of updates.
	 */
	public void load(Document document) throws Exception {
		HashMap<String, String> l_fieldsMap = new HashMap<String, String>();
		ComponentUpdate l_ver;
		final String l_rootNodeName = "components";
		final String l_errorTag = "error";
		Node l_errNode;

		clear();


		//	Make a map from XML nodes which are present in the document of
		//	updates list. From left come a type of node (file, version, and so on)
		//	and from right come an internal name which is dedicated to this type.

		l_fieldsMap.put("name", "caption");
		l_fieldsMap.put("catalogname", "name");
		l_fieldsMap.put("version", "update");
		l_fieldsMap.put("link", "url");
		l_fieldsMap.put("type", "type");
		l_fieldsMap.put("access", "restricted");
		l_fieldsMap.put("message", "message");
		l_fieldsMap.put("desc", "description");

		NodeList l_rowNodes = document.getElementsByTagName(l_errorTag);
		int l_count = 0;
		
		// The error element's text becomes the exception message; an error element with no content
		// is ignored.
		if (0 < l_rowNodes.getLength()) {
			l_errNode = ((Node)l_rowNodes.item(0)).getFirstChild();
			
			if (l_errNode != null) {
				throw new Exception(l_errNode.getNodeValue());
			}
		}

		l_rowNodes = document.getElementsByTagName(l_rootNodeName);

		if (0 < l_rowNodes.getLength()) {
			// Every child node of components is converted, including whitespace text nodes. Those
			// have no mapped children, so they give entries with empty names, which filter drops.
			l_rowNodes = ((Node)l_rowNodes.item(0)).getChildNodes();
			l_count = l_rowNodes.getLength();

			for (int i = 0; i < l_count; i++) {
				l_ver = loadRowSiblings(l_rowNodes.item(i), l_fieldsMap);
				filter(l_ver);
			}
		} else {
			// A reply without any components element is treated as a failed request.
			throw new Exception("Server returns incomplete list of updates.");
		}
	}
	
	
	/**
	 * Builds one ComponentUpdate from a row element. For each child whose tag appears in p_fields,
	 * it passes the child's first node value to setField; unmapped tags and tags with no content
	 * are skipped, and a repeated tag overwrites the earlier value.
	 */
	private ComponentUpdate loadRowSiblings(Node p_node, AbstractMap<String, String> p_fields) {
		ComponentUpdate l_ver = new ComponentUpdate();
		String l_value = p_node.getNodeName();
		NodeList l_nodes = p_node.getChildNodes();
		int l_count = l_nodes.getLength();
		Node l_node = null;
		String l_text = "";
		String l_field = "";
		
		for (int i = 0; i < l_count; i++) {
			l_node = l_nodes.item(i);
			l_text = l_node.getNodeName();
			l_field = p_fields.get(l_text);
			
			if (l_field != null) {
				Node l_node2 = l_node.getFirstChild();
				
				if (l_node2 != null) {
					l_value = l_node2.getNodeValue();
					l_ver.setField(l_field, l_value);
				}
			}
		}
		
		return l_ver;
	}
	
}
