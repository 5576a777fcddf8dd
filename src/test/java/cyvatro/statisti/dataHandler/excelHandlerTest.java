/*
 * Checks excelHandler against tiny .xls workbooks made in the working folder, which clearFolder
 * empties of .xls and .xlsx files before each test so listings and output names start from
 * nothing.
 */
package cyvatro.statisti.dataHandler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cyvatro.statisti.workbooks;
import cyvatro.statisti.tools.arima;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class excelHandlerTest
{
	@Before
	public void clearFolder()
	{
		workbooks.clear();
	}
	
	@Test
	public void columnSkipsTextAndEmptyCells() throws Exception
	{
		workbooks.write("mixed.xls", new Object[][] {{"head"}, {1.5}, {null}, {"text"}, {2.5}});
		// Rows 0 and 3 hold labels and row 2 is empty, so only 1.5 and 2.5 are expected, in row
		// order.
		assertArrayEquals(new double[] {1.5, 2.5}, new excelHandler().getDataFromColumn("mixed.xls", 0), 0);
	}
	
	@Test
	public void negativeColumnAndOutOfRangeFileGiveNull() throws Exception
	{
		workbooks.write("one.xls", new Object[][] {{1.0}});
		excelHandler eH = new excelHandler();
		assertNull(eH.getDataFromColumn("one.xls", -1));
		// With a single workbook in the folder, both 1 and -1 are expected to fall outside the
		// accepted index range.
		assertNull(eH.getColumnHeaders(1));
		assertNull(eH.getColumnHeaders(-1));
	}
	
	@Test
	public void listLeavesOutXlsx() throws Exception
	{
		workbooks.write("kept.xls", new Object[][] {{1.0}});
		new File("left.xlsx").createNewFile();
		assertArrayEquals(new String[] {"kept.xls"}, new excelHandler().getFiles());
	}
	
	@Test
	public void outputKeepsTheOtherCells() throws Exception
	{
		workbooks.write("keep.xls", new Object[][] {{1.0, "note"}, {4.0}, {2.0}, {8.0}, {5.0}, {7.0}});
		excelHandler eH = new excelHandler();
		eH.writeToFile("keep.xls", 2, 0, new arima(eH.getDataFromColumn("keep.xls", 0)));
		// Column 1 of row 0 held a label the results do not fill, and it must survive into
		// keep_done.xls.
		assertEquals("note", workbooks.read("keep_done.xls").getCell(1, 0).getContents());
	}
}
