/*
 * Command-line entry point that cuts a serial number by type id through ReadCSVFile and prints the
 * original and cut values.
 */
package com.wipro;

public class TestCSV extends Throwable {
	/**
	 * @param args
	 *             args[0] = Type Id, args[1] = Serial Number
	 */
	public static void main(String[] args) {

		ReadCSVFile rcf = new ReadCSVFile();
		// args[0] must parse as an int and both arguments must be present, or main throws before
		// any lookup.
		String serialResult = rcf.serial(Integer.parseInt(args[0]),
			    args[1]);
		// Null means the lookup failed and serial already printed the stack trace, so nothing more
		// is shown.
		if(serialResult !=null){
			System.out.println("Original Serial Was: "+args[1]);
			System.out.println("Current Serial is: "+serialResult);

		}

	}

}
