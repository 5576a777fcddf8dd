/*
 * Checks arima's fitted values and console output; the first test fits eight terms of the exact
 * AR(2) series so the known coefficients and the ninth term can be asserted exactly.
 */
package cyvatro.statisti.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cyvatro.statisti.workbooks;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class arimaTest
{
	@Test
	public void fitsAnExactSeriesAndForecastsItsNextValue()
	{
		double[] all = workbooks.series(9);
		arima model = new arima(Arrays.copyOf(all, 8));
		
		assertEquals(2, model.getKsi(), 1e-9);
		assertEquals(0.5, model.getFi1(), 1e-9);
		assertEquals(-0.3, model.getFi2(), 1e-9);
		assertEquals(7, model.getPredictions().length);
		// Eight inputs give seven predictions; the last, index 6, must equal the ninth term, which
		// the model never received.
		assertEquals(all[8], model.getPredictions()[6], 1e-9);
		assertEquals(6, model.getResiduals().length);
		assertEquals(6, model.getSquareSumsArray().length);
	}
	
	@Test
	public void displayPrintsTheTotalSquareSum()
	{
		arima model = new arima(new double[] {1, 4, 2, 8, 5, 7, 3});
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try
		{
			model.display();
		}
		finally
		{
			// Restored in finally so a throwing display cannot leave later tests printing into the
			// buffer.
			System.setOut(console);
		}
		assertTrue(model.getSquareSumsTotal() > 0);
		assertTrue(out.toString().contains("Total Square Sum: " + model.getSquareSumsTotal()));
	}
}
