package com.wipro;

import au.com.bytecode.opencsv.CSVReader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class ReadCSVFile extends Throwable {
	/**
	 * Looks up the type id in product.csv and cuts the serial number to the
	 * range configured for it.
	 * 
	 * @param typeId
	 *            the type id to look up in the first column
	 * @param serial
	 *            the serial number to cut
	 * @return the cut serial number, or null if the lookup failed
	 */
	public String serial(int typeId, String serial) {
		String row[];
		int recmatch = 0;
		String result=null;

		try (CSVReader reader = new CSVReader(new InputStreamReader(

			    this.getClass().getResourceAsStream("product.csv")))) {
			
			row = null;
			// Every row is scanned, even after a match, so duplicates are all checked.
			while ((row = reader.readNext()) != null) {
				if ((row[0]).equals(Integer.toString(typeId))) {
					recmatch = recmatch + 1;
					// column 3: minimum length, columns 4 and 5: 1-based start and end of the part to keep
					if ((serial.length()) >= Integer.parseInt(row[3])) {

						// When several rows match, the last one that fits wins, but a too-short
						// serial on any matching row stops the scan and yields null.
						result = serial.substring((Integer.parseInt(row[4]) - 1),
								(Integer.parseInt(row[5])));

					}
					else {
						throw new Exception(
								"Entered Serial No. is shorter than the required Serial No. for the Type Id: "+ row[0]);
					}
				}
			}
			if (recmatch < 1) {
				throw new Exception("Invalid Type Id: " + typeId);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null covers a missing match, a short serial, unreadable numbers and read errors alike.
		return result;
	}
}
