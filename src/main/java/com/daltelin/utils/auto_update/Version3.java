package com.daltelin.utils.auto_update;

/**
 * A dotted version number such as "1.2.10". Parts compare as numbers, a missing or non-numeric
 * part counts as 0, so "1.2" equals "1.2.0".
 */
public class Version3 {

	private final int[] parts;

	public Version3(String version) {
		String[] l_fragments = version.trim().split("\\.");

		parts = new int[l_fragments.length];

		for (int i = 0; i < l_fragments.length; i++) {
			try {
				parts[i] = Integer.parseInt(l_fragments[i], 10);
			} catch (NumberFormatException e) {
				parts[i] = 0;
			}
		}
	}

	/**
	 * True when this version is newer than the given one.
	 */
	public boolean greaterThan(Version3 other) {
		int l_count = Math.max(parts.length, other.parts.length);

		for (int i = 0; i < l_count; i++) {
			int l_value1 = (i < parts.length) ? parts[i] : 0;
			int l_value2 = (i < other.parts.length) ? other.parts[i] : 0;

			if (l_value1 != l_value2) {
				return l_value1 > l_value2;
			}
		}

		return false;
	}
}
