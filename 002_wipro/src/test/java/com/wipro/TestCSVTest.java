/*
 * Runs TestCSV.main with a type id and serial and checks both printed lines. It also checks that
 * ReadCSVFile.serial returns null for the given bad serial and for an unlisted type id.
 */
package com.wipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TestCSVTest {

	@Test
	public void mainPrintsTheSerialCutToTheRangeOfItsTypeId() {
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try {
			TestCSV.main(new String[] { "101", "ABC123456" });
		} finally {
			System.setOut(out);
		}
		// For id 101, ABC123456 prints as 123456, with the three leading letters dropped.
		assertEquals("Original Serial Was: ABC123456" + System.lineSeparator()
				+ "Current Serial is: 123456" + System.lineSeparator(), captured.toString());
	}

	@Test
	public void serialIsNullForAShortSerialOrAnUnknownTypeId() {
		ReadCSVFile rcf = new ReadCSVFile();
		assertNull(rcf.serial(103, "XY1234567"));
		assertNull(rcf.serial(999, "ABC123456"));
	}
}
