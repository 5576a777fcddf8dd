package cyvatro.statisti;

import java.io.File;

import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Makes and reads the small .xls files of the tests, in their working folder (target/testdir).
 */
public class workbooks
{
	/**
	 * Writes cells[row][column] to the first sheet: doubles as numbers, strings as labels, nulls
	 * left empty.
	 */
	public static void write(String fileName, Object[][] cells) throws Exception
	{
		WritableWorkbook workbook = Workbook.createWorkbook(new File(fileName));
		WritableSheet sheet = workbook.createSheet("data", 0);
		for (int y = 0; y < cells.length; y++)
			for (int x = 0; x < cells[y].length; x++)
			{
				if (cells[y][x] instanceof Double) sheet.addCell(new jxl.write.Number(x, y, (Double) cells[y][x]));
				else if (cells[y][x] != null) sheet.addCell(new Label(x, y, (String) cells[y][x]));
			}
		workbook.write();
		workbook.close();
	}

	public static Sheet read(String fileName) throws Exception
	{
		return Workbook.getWorkbook(new File(fileName)).getSheet(0);
	}

	public static double number(Sheet sheet, int x, int y)
	{
		return ((NumberCell) sheet.getCell(x, y)).getValue();
	}

	/** Removes every .xls and .xlsx file from the working folder. */
	public static void clear()
	{
		for (File f : new File(".").listFiles()) if (f.getName().contains(".xls")) f.delete();
	}

	/** x[t] = 2 + 0.5*x[t-1] - 0.3*x[t-2], from 1 and 5: an exact AR(2) series. */
	public static double[] series(int n)
	{
		double[] x = new double[n];
		x[0] = 1;
		x[1] = 5;
		for (int t = 2; t < n; t++) x[t] = 2 + 0.5 * x[t-1] - 0.3 * x[t-2];
		return x;
	}
}
