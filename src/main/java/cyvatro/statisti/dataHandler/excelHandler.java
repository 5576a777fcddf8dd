/*
 * Reads and writes the .xls workbooks found in the working directory with the jxl library, using
 * only each workbook's first sheet. The list of file names is built once, when the handler is
 * created. getColumnHeaders takes an index into that list, while getDataFromColumn and writeToFile
 * take a file name. getDataFromColumn gathers the numeric cells of one column. writeToFile copies
 * the source workbook to a new file and lays out the original data and the values read from an
 * arima model beside it. Each method opens its own workbook and closes it in a finally block;
 * failures are printed and reported as null or false.
 */
package cyvatro.statisti.dataHandler;

import cyvatro.statisti.tools.arima;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import jxl.Cell;
import jxl.CellType;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class excelHandler
{	
	/**
	 * Names are relative to the working directory, so new File(name) finds them later as long as
	 * that directory stays the same. The list is fixed at construction, so files added afterwards
	 * are not seen.
	 */
	String[] files;

	public excelHandler()
	{
		this.files = readDirectory();
	}
	
	public String[][] getColumnHeaders(int workbookNumber)
	{
		String fileName = null;
		// Indexed [column][row]. Positions beyond a sheet smaller than 5x5 stay null: for a
		// 3-column, 2-row sheet only result[0..2][0..1] are filled.
		String[][] result = new String[5][5];
		
		// An index outside the list prints a message and returns null, the same result as a read
		// failure.
		if (workbookNumber < files.length && workbookNumber >= 0)
		{	
			fileName = files[workbookNumber];
			Workbook workbook = null;
			
			try
			{
				workbook = Workbook.getWorkbook(new File(fileName));
				Sheet sheet = workbook.getSheet(0);
				
				for (int x = 0; x < 5 && x < sheet.getColumns(); x++)
				{
					for (int y = 0; y < 5 && y < sheet.getRows(); y++)
					{
						Cell cd =  sheet.getCell(x, y);
						result[x][y] = cd.getContents();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
			finally
			{
				// Runs on both the success and the failure path, so the file is released before
				// returning.
				if (workbook != null) workbook.close();
			}

		}
		else
		{
			System.out.println("error!!");
			return null;
		}
		
		return result;
		
	}
	
	public String[] getFiles()
	{
		return this.files;
	}
	
	private String[] readDirectory()
	{
		// Searches the current directory for .xls files
		Vector<String> xlsFiles = new Vector<String>();
		File dir = new File(".");
		String[] children = dir.list();
		
		// list() returns null when the directory can't be read; the result is then an empty array,
		// not null.
		if (children != null)
			for (int i=0; i<children.length; i++)
			   {
				   // search for .xls files
				   if (children[i].endsWith(".xls") && !children[i].contains(".xlsx"))
				   {
					   xlsFiles.add(children[i]);
				   }
			   }
		
		return xlsFiles.toArray(new String[xlsFiles.size()]);
	}
	
	public double[] getDataFromColumn(String fileName, int dataSourceColumn)
	{
		// A negative column gives null, like a read failure; the caller treats null as nothing to
		// compute.
		if (dataSourceColumn < 0) return null;
		ArrayList result = new ArrayList();
		Workbook workbook = null;
		
		try
		{
			workbook = Workbook.getWorkbook(new File(fileName));
			Sheet sheet = workbook.getSheet(0);
			
			// Empty and non-numeric cells, such as a text header, are skipped, so the result is
			// compacted: a column holding "Data", 3, blank, 5 gives {3.0, 5.0}.
			for (int y = 0; y < sheet.getRows(); y++)
			{
				Cell cd =  sheet.getCell(dataSourceColumn, y);
				if (cd.getContents().length() > 0 && cd.getType() == CellType.NUMBER)
				{
					NumberCell nc = (NumberCell) cd;
					result.add(nc.getValue());
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any exception while opening or reading discards the values gathered so far.
			return null;
		}
		finally
		{
			if (workbook != null) workbook.close();
		}
	   
	  	//list to double array
	  	double[] temp = new double[result.size()];
		for (int i = 0 ; i < result.size(); i++)
		{
		    // The raw list holds boxed Double values, turned back into primitives through their
		    // string form.
		    temp[i] = Double.valueOf(result.get(i).toString());
		}   	
		return temp;
	}
	
	// Returns false when the output file could not be written; the error is printed.
	public boolean writeToFile(String fileName, int dataDestinationColumn, int dataSourceColumn, arima model)
	 {
		 Workbook workbook = null;
		 WritableWorkbook outputDestination = null;

		 try
		 {

		  // replace drops every occurrence of .xls, so sales.xls becomes sales_done.xls and
		  // a.xls.b.xls becomes a.b_done.xls.
		  String filenamewithnoxls = fileName.replace(".xls", "");
		  workbook =  Workbook.getWorkbook(new File(fileName));
		  // The output starts as a copy of the source workbook, so every cell not written below
		  // keeps its source contents; the source file itself is not written.
		  outputDestination =  Workbook.createWorkbook(new File(filenamewithnoxls + "_done" + ".xls"), workbook);
		  WritableSheet sheet = outputDestination.getSheet(0);
		 
		  // input header
		  Label label = new Label(dataSourceColumn , 0, "Data"); 
		  sheet.addCell(label);
		  
		  // input data from arima
		  double[] dat = model.getOriginalData();
		  for (int x = 0; x < dat.length; x++) {
		       // Rows 1 onward of the source column are rewritten with the compacted values. A
		       // value therefore moves up when blanks or text cells came before it, and cells past
		       // dat.length keep their old contents.
		       jxl.write.Number num = new jxl.write.Number(dataSourceColumn , x+1, dat[x]); 
		       sheet.addCell(num);
		  }
		  
		  // input predictions header
		  label = new Label(dataDestinationColumn , 0, "Predictions"); 
		  sheet.addCell(label);
		  
		  // input predictions data
		  double[] pred = model.getPredictions();
		  for (int x = 0; x < pred.length; x++) {
		       // Model output starts at row 3, two rows lower than the data written above: pred[0]
		       // lands in row 3 while dat[0] is in row 1. Cells written later replace earlier ones
		       // at the same position.
		       jxl.write.Number num = new jxl.write.Number(dataDestinationColumn , x+2+1, pred[x]); 
		       sheet.addCell(num);
		  }
		  
		  // input residual header
		  Label residualHead = new Label(dataDestinationColumn+1 , 0, "Residuals"); 
		  sheet.addCell(residualHead);
		  
		  // input residual data
		  double[] residuals = model.getResiduals();
		  for (int x = 0; x < residuals.length; x++) {
		       jxl.write.Number num = new jxl.write.Number(dataDestinationColumn+1 , x+2+1, residuals[x]); 
		       sheet.addCell(num);
		  }
		  
		  // input square sum header
		  Label squaredSumHead = new Label(dataDestinationColumn+2 , 0, "Square Sum"); 
		  sheet.addCell(squaredSumHead);
		  
		  // input square sum data
		  double[] squareSums = model.getSquareSumsArray();
		  for (int x = 0; x < squareSums.length; x++) {
		       jxl.write.Number num = new jxl.write.Number(dataDestinationColumn+2 , x+2+1, squareSums[x]); 
		       sheet.addCell(num);
		  }
		  
		  // Column dataDestinationColumn+3 is left unwritten. The three single values go in row 1
		  // of columns +4 to +6; with destination E (index 4), those are columns I, J and K.
		  Label ksiL = new Label(dataDestinationColumn+4 , 0, "KSI"); 
		  sheet.addCell(ksiL);
		  
		  jxl.write.Number num = new jxl.write.Number(dataDestinationColumn+4 , 1, model.getKsi()); 
		  sheet.addCell(num);
		  
		  ksiL = new Label(dataDestinationColumn+5 , 0, "Phi1"); 
		  sheet.addCell(ksiL);
		  
		  num = new jxl.write.Number(dataDestinationColumn+5 , 1, model.getFi1()); 
		  sheet.addCell(num);
		  
		  ksiL = new Label(dataDestinationColumn+6 , 0, "Phi2"); 
		  sheet.addCell(ksiL);
		  
		  num = new jxl.write.Number(dataDestinationColumn+6 , 1, model.getFi2()); 
		  sheet.addCell(num);
		  
		  // This label and its value share column +5 with Phi1, below it in rows 3 and 4.
		  ksiL = new Label(dataDestinationColumn+5 , 3, "Total Square Sum"); 
		  sheet.addCell(ksiL);
		  
		  num = new jxl.write.Number(dataDestinationColumn+5 , 4, model.getSquareSumsTotal()); 
		  sheet.addCell(num);
 
		  ksiL = new Label(dataDestinationColumn+4 , 6, "File Generated though Statisti Arima calculator"); 
		  sheet.addCell(ksiL);
		  
		  ksiL = new Label(dataDestinationColumn+4 , 7, "Problems, visit: statisti.example"); 
		  sheet.addCell(ksiL);
	  
		  // The workbook is saved only by write(), so write() must come before close().
		  outputDestination.write();
		  outputDestination.close();
		  return true;
		 }
		 catch(Exception e) {
		  e.printStackTrace();
		  // Closing the partly built output on the failure path releases its file. An error from
		  // that close is ignored, so false is still returned.
		  if (outputDestination != null) try { outputDestination.close(); } catch (Exception c) { }
		  return false;
		 }
		 finally {
		  // Closed on every path, after the output has been written or abandoned.
		  if (workbook != null) workbook.close();
		 }
	 }
	
}
