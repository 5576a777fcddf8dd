package cyvatro.statisti;

import cyvatro.statisti.dataHandler.excelHandler;
import cyvatro.statisti.gui.gui;
import cyvatro.statisti.tools.arima;

public class statisti
{
	private String version = "1.1";
	/**
	 * The working directory is scanned once, when this field is set, so the file list is fixed
	 * after startup.
	 */
	private excelHandler eH = new excelHandler();
	
	public statisti()
	{
		new gui(this,version);		
	}
		
	public String[] getExcelFiles()
	{
		return eH.getFiles();
	}
	
	public String[][] getFilePreview(int f)
	{
		return eH.getColumnHeaders(f);
	}
	
	// Returns true only when the output file was written.
	public boolean calculate(String fileName, int dataSourceColumn, int dataDestinationColumn)
	{
		double[] res = eH.getDataFromColumn(fileName, dataSourceColumn);
		// Null means the read failed or the column index was negative, and arima needs at least
		// two data; nothing is written then.
		if (res != null && res.length >= 2)
		{
			arima model = new arima(res);
			return eH.writeToFile(fileName, dataDestinationColumn, dataSourceColumn, model);
		}
		return false;
	}
	
}
