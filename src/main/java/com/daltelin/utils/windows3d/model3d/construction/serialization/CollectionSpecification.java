/*
 * Writes each element of a collection into parameters under keys made of a prefix and an iteration
 * index, and reads such keys back into an ordered list. getSpecification is the writing half,
 * called when ConstructionParametersFormat expands a Specification value. listItemParameters sorts
 * entries by the parsed numeric suffix, so the result follows the indices rather than the map's
 * iteration order.
 */
package com.daltelin.utils.windows3d.model3d.construction.serialization;

import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class CollectionSpecification implements Specification {

	public static final String DEFAULT_PREFIX = "item";

	/**
	 * Pairs a parsed key index with its value so entries can be sorted by index.
	 */
	private static class ItemEntry implements Comparable<ItemEntry> {
		public final int index;
		public final ConstructionParameters params;

		public ItemEntry(int index, ConstructionParameters params) {
			this.index = index;
			this.params = params;
		}

		@Override
		public int compareTo(ItemEntry o) {
			return index - o.index;
		}
	}

	private final Collection<?> items;
	private final String prefix;

	public CollectionSpecification(Collection<?> items, String prefix) {
		this.items = items;
		// A null prefix falls back to "item", the same default listItemParameters assumes.
		this.prefix = prefix != null ? prefix : DEFAULT_PREFIX;
	}

	@Override
	public ConstructionParameters getSpecification(ConstructionParameters parameters) {
		int i = 0;
		for (Object item : items) {
			// Keys are the prefix plus a zero-based counter, e.g. three items with prefix "item"
			// give item0, item1, item2, in the collection's iteration order.
			parameters.put(prefix + Integer.toString(i++).trim(), item);
		}
		return parameters;
	}

	@Override
	public void setSpecification(ConstructionParameters parameters) {
		throw new RuntimeException();
	}

	public static Collection<ConstructionParameters> listItemParameters(ConstructionParameters parameters, String prefix) {
		ArrayList<ItemEntry> l_items = new ArrayList<ItemEntry>();
		ArrayList<ConstructionParameters> l_array = new ArrayList<ConstructionParameters>();

		Set<Map.Entry<String, Object>> l_entries = parameters.entrySet();
		// Only the prefix length is used: for "item7" the suffix after 4 characters is "7", and
		// the leading text of each key is not compared with the prefix.
		int l_substrIndex = (prefix != null) ? prefix.length() : DEFAULT_PREFIX.length();
		for (Map.Entry<String, Object> entry : l_entries) {
			// Every key must end in an integer after the prefix and every value must be
			// ConstructionParameters, otherwise NumberFormatException or ClassCastException is
			// thrown.
			int l_index = Integer.parseInt(entry.getKey().substring(l_substrIndex));
			l_items.add(new ItemEntry(l_index, (ConstructionParameters) entry.getValue()));
		}
		// Numeric comparison puts item2 before item10, unlike string order.
		Collections.sort(l_items);

		for (ItemEntry ie : l_items) {
			l_array.add(ie.params);
		}
		return l_array;
	}
}
