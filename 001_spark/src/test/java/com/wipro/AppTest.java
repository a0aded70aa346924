/*
 * Captures standard output while App.main runs with no arguments and checks that the trimmed
 * output is exactly Hello World!.
 */
package com.wipro;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class AppTest
{
    @Test
    public void mainPrintsHelloWorld()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut( new PrintStream( captured, true ) );
        try
        {
            App.main( new String[0] );
        }
        finally
        {
            // Restored in finally so a throwing main still leaves System.out intact for later
            // tests.
            System.setOut( out );
        }
        assertEquals( "Hello World!", captured.toString().trim() );
    }
}
