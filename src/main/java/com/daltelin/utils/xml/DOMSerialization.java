package com.daltelin.utils.xml;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DOMSerialization
{
	public interface Reader
	{
		Object parse( Node p_node ) throws ParseException;
	}

	public static class TaggedValue
	{
		private String tag;
		private Object value;

		public TaggedValue( String p_tag, Object p_value )
		{
			this.tag = p_tag;
			this.value = p_value;
		}

		public String getTag()
		{
			return this.tag;
		}

		public Object getValue()
		{
			return this.value;
		}

		public void setValue( Object p_value )
		{
			this.value = p_value;
		}
	}

	/**
	 * Builds an object from child nodes. A child whose name has a registered reader is parsed by
	 * it; any other child takes the text of its first child.
	 */
	public static abstract class ObjectReader implements Reader
	{
		private final Map<String,Reader> readers;

		public ObjectReader( Map<String,Reader> p_readers )
		{
			this.readers = p_readers;
		}

		/** Create and initialize object with parsed properties.
		 * @param p_properties List of properties
		 * @return Object
		 */
		protected abstract Object createObject( List<TaggedValue> p_properties ); 

		@Override
		public Object parse( Node p_root ) throws ParseException
		{
			// Turn properties into key/value list
			ArrayList<TaggedValue> l_properties = new ArrayList<>();
			NodeList l_nodes = p_root.getChildNodes();
			for ( int i = 0 ; i < l_nodes.getLength() ; i++ )
			{
				Node l_node = l_nodes.item( i );
				String l_tag = l_node.getNodeName();

				// Parse value
				Object l_value = null;
				// Every child node is looked up by name, including text nodes. A text node has no
				// children, so unless a reader is registered for its name it yields null and is
				// dropped.
				Reader l_reader = this.readers.get(l_tag);
				if ( l_reader != null )
				{
					// Get specialized reader; a nested ParseException is passed on to the caller.
					l_value = l_reader.parse( l_node );
				}
				else
				{
					// Get text
					Node l_node2 = l_node.getFirstChild();
					if ( l_node2 != null )
					{
						// Only the first child is read. An empty element, or one whose first child
						// is an element, gives null.
						l_value = l_node2.getNodeValue();
					}
				}

				// Store tag = value
				if ( l_value != null )
				{
					// Tags keep document order, and repeated tags are all kept.
					l_properties.add( new TaggedValue(l_tag,l_value) );
				}
			}

			// Create object
			return this.createObject( l_properties );
		}
	}
}
