/*
 * Formats a length in metres as millimetre or feet-and-inch text, parses such text back to metres,
 * and converts values to and from named measures, raising ConvertionException for an unknown unit
 * code.
 */
package com.daltelin.utils;

import static org.junit.Assert.*;

import org.junit.Test;

/** Lengths formatted and parsed in metric and imperial units, and unit conversion. */
public class UnitConverterTest
{
	@Test
	public void formatsAndParsesLengths()
	{
		// 0.3048 + 0.1397 = 0.4445 m, which is 444.5 mm, 17.5 inches, or 1 foot 5.5 inches.
		double len = 0.3048 + 0.0254 * 5.5;
		assertEquals("445", UnitConverter.produce(len, UnitConverter.METRIC));
		assertEquals("17 1/2\"", UnitConverter.produce(len, UnitConverter.IMPERIAL_INCH));
		assertEquals("1' 5 1/2\"", UnitConverter.produce(len, UnitConverter.IMPERIAL_FEET_INCH));
		// The minus sign leads the whole number, not the fraction.
		assertEquals("-3 1/4\"", UnitConverter.produce(-0.0254 * 3.25, UnitConverter.IMPERIAL_INCH));
		// Feet marks are read even when the unit asked for is inches.
		assertEquals(len, UnitConverter.parse("1' 5 1/2\"", UnitConverter.IMPERIAL_INCH), 1e-9);
		assertEquals(0.6858, UnitConverter.parse("2ft 3in", UnitConverter.IMPERIAL_INCH), 1e-9);
		// Centimetre text 44.5 comes back as 0.445 metres.
		assertEquals(0.445, UnitConverter.parse("44.5", UnitConverter.METRIC_CM), 1e-9);
		assertEquals(0, UnitConverter.parse("", UnitConverter.METRIC), 0);
	}

	@Test
	public void convertsUnitsAndReportsUnknownOnes() throws Exception
	{
		assertEquals(UnitConverter.MEASURE_SQUARE_FOOT, UnitConverter.parseUnit(UnitConverter.UNIT_SQUARE_FOOT));
		assertEquals(1.0, UnitConverter.toUnits(0.3048, UnitConverter.MEASURE_FOOT), 1e-9);
		assertEquals(2 * UnitConverter.SQ_FOOT, UnitConverter.fromUnits(2, UnitConverter.MEASURE_SQUARE_FOOT), 1e-12);
		try
		{
			UnitConverter.toUnits(1, 99);
			fail();
		}
		catch (ConvertionException e)
		{
			assertEquals("Unknown unit: 99", e.getMessage());
		}
	}

	@Test
	public void smallAreaKeepsItsSquareInches()
	{
		// The expected text has two spaces before the unit name.
		assertEquals("10  sq.inch", UnitConverter.produceReal(10 * UnitConverter.SQ_INCH, UnitConverter.MEASURE_SQUARE_INCH));
	}
}
