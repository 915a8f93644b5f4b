/*
 * Compares dotted version strings part by part as numbers, not as text, and treats absent trailing
 * parts as zero.
 */
package com.daltelin.utils.auto_update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Version3Test {

	@Test
	public void partsCompareAsNumbersAndMissingPartsCountAsZero() {
		assertTrue(new Version3("1.10").greaterThan(new Version3("1.9")));
		assertFalse(new Version3("1.9").greaterThan(new Version3("1.10")));
		assertFalse(new Version3("1.2").greaterThan(new Version3("1.2.0")));
		assertFalse(new Version3("1.2.0").greaterThan(new Version3("1.2")));
		// 2 beats 1 in the first part, whatever follows.
		assertTrue(new Version3("2").greaterThan(new Version3("1.x.9")));
	}
}
