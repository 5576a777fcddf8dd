/*
 * Builds the single Swing window and turns the user's choices into calls on the statisti program
 * object. The file combo box is filled from program.getExcelFiles(). Selecting an entry enables
 * the column selectors and the start button and fills a 5x5 preview grid from
 * program.getFilePreview. Pressing the button maps the chosen letters A to E to column indexes 0
 * to 4, disables the controls, calls program.calculate and reports the output file name in the
 * status label. The foundFiles flag is set while the window is built and keeps the controls
 * disabled when no workbook was found.
 */
package cyvatro.statisti.gui;

import cyvatro.statisti.statisti;

import java.awt.Color;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

public class gui implements ActionListener
{	
	
	/**
	 * Supplies the file list, the previews and the calculation. It is set in the constructor
	 * before makeui runs, because makeui already needs it.
	 */
	private statisti program;
		
	private JComboBox fileList, dataInputColumnSelector, dataOutputColumnSelector;
	private JButton startButton;
	private URI uri;
	
	/**
	 * Column letters shown in the selectors and the preview headers. A letter's position is the
	 * zero-based sheet column passed on, so only the first five columns can be chosen.
	 */
	private String[] df = {"A","B","C","D","E"};
	
	/**
	 * Indexed [column][row], the same order as the arrays from program.getFilePreview.
	 */
	private JLabel[][] previewArea;
	private JLabel statusBox;
	/**
	 * False when the directory held no .xls file; the combo box then shows a placeholder entry,
	 * and selecting it does nothing.
	 */
	private boolean foundFiles = true;
	private String version;
	
	public gui(statisti statisti, String version)
	{
		
		try 
		{
			uri = new URI("http://www.statisti.example?statisti");

		} 
		catch (URISyntaxException e) 
		{


		}
		
		this.version = version;
		program = statisti;
		// makeui reads program and version, so both are assigned first.
		makeui();
	}
	
	private void makeui()
	{
		JFrame frame = new JFrame("Arima Calculator");
		
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
	    Container contentPane = frame.getContentPane();
	    SpringLayout layout = new SpringLayout();
	    contentPane.setLayout(layout);
	    
	    // step1
	    JLabel label = new JLabel("1) Select the excel file to use " + "(Searches current directory for .xls files): ");
	    
	    // The same list is searched by name in actionPerformed to find the index passed to
	    // getFilePreview.
	    String excelFiles[] = program.getExcelFiles();
	    if (excelFiles.length < 1)
	    {
	    	String nodata[] = {"no .xls files found in local directory"};
	    	excelFiles = nodata;
	    	foundFiles = false;
	    }   
	    fileList = new JComboBox(excelFiles);
	    
	    // The listener is added after the first selection, so no preview is loaded at start-up;
	    // the user has to pick an entry, as the status text asks.
	    fileList.setSelectedIndex(0);
	    fileList.addActionListener(this);
	    contentPane.add(label);
	    contentPane.add(fileList);
	    
	    layout.putConstraint(SpringLayout.WEST , label        ,10,SpringLayout.WEST, contentPane);
	    layout.putConstraint(SpringLayout.NORTH, label        ,10,SpringLayout.NORTH, contentPane);
	    layout.putConstraint(SpringLayout.WEST , fileList     ,10,SpringLayout.NORTH,label);
	    layout.putConstraint(SpringLayout.SOUTH, fileList     ,30,SpringLayout.SOUTH,label);
	    
	    JLabel previewText = new JLabel("File Data Preview (first 5 rows and columns of file): ");
	    contentPane.add(previewText);
	    
	    layout.putConstraint(SpringLayout.WEST , previewText  ,0,SpringLayout.NORTH,label);
	    layout.putConstraint(SpringLayout.SOUTH, previewText  ,60,SpringLayout.SOUTH,label);
	    
	    // Make preview area headers
	    int xbeg = -90; int ybeg = 90;
	    // Header letters sit at x = 20 + 100·v, 90 pixels from the top: A at 20, B at 120.
	    for (int v = 0; v < df.length; v++)
	    {
	    	JLabel h = new JLabel(" " + df[v]);
	    	contentPane.add(h);      
	    	layout.putConstraint(SpringLayout.WEST, h, 20 + (v*100),    SpringLayout.WEST, contentPane);
	    	layout.putConstraint(SpringLayout.NORTH, h, 90,    SpringLayout.NORTH, contentPane);
	    }
	    
	    previewArea = new JLabel[5][5];
	    
	    for (int c = 0; c < 5; c++)
	    {
	    	for (int d = 0; d < 5; d++)
	    	{
	    		JLabel l = new JLabel("    _"); 
	    		previewArea[c][d] = l;
	    		contentPane.add(l);
	    		
	    		// Cells sit at x = xbeg + 100·(c+1) and y = ybeg + 15·(d+1). Column 0 is at x 10
	    		// and column 1 at 110, and the rows run at y 105, 120 up to 165, just below the
	    		// header row at 90.
	    		layout.putConstraint(SpringLayout.WEST, l, xbeg + ((c+1) *100),    SpringLayout.WEST, contentPane); 
	    		layout.putConstraint(SpringLayout.NORTH, l, ybeg + ((d+1) * 15),    SpringLayout.NORTH, contentPane);
  
	    		
	    	}
	    }
	    
	    
	    // step2
	    JLabel step2 = new JLabel("2) Select which column of data should be used for computation:");
	    contentPane.add(step2);
	    
	    layout.putConstraint(SpringLayout.WEST , step2        ,  10,SpringLayout.WEST, contentPane);
	    layout.putConstraint(SpringLayout.NORTH, step2        ,200, SpringLayout.NORTH, contentPane); 
	    
 	    dataInputColumnSelector = new JComboBox(df);
	    dataInputColumnSelector.setSelectedIndex(0);
	    dataInputColumnSelector.addActionListener(this);
	    // The selectors and the start button begin disabled and are enabled only once a real file
	    // is selected.
	    dataInputColumnSelector.setEnabled(false);
	    contentPane.add(dataInputColumnSelector);
	    
	    layout.putConstraint(SpringLayout.EAST , dataInputColumnSelector        ,  60,SpringLayout.EAST, step2);
	    layout.putConstraint(SpringLayout.NORTH, dataInputColumnSelector        ,  -4, SpringLayout.NORTH, step2);
		    
	    // step3
	    JLabel step3 = new JLabel("3) Select which column to start inserting data after (will overwrite):");
	    contentPane.add(step3);
	    
	    layout.putConstraint(SpringLayout.WEST , step3,  0 ,SpringLayout.WEST, step2);
	    layout.putConstraint(SpringLayout.NORTH, step3,  30, SpringLayout.NORTH, step2); 
	    
	    dataOutputColumnSelector = new JComboBox(df);
        // Defaults to the last letter, E, so results go to column E and beyond, while the input
        // defaults to A.
        dataOutputColumnSelector.setSelectedIndex(df.length-1);
        dataOutputColumnSelector.addActionListener(this);
        dataOutputColumnSelector.setEnabled(false);
	    contentPane.add(dataOutputColumnSelector);
	    
	    layout.putConstraint(SpringLayout.EAST , dataOutputColumnSelector        ,  60,SpringLayout.EAST, step2);
	    layout.putConstraint(SpringLayout.NORTH, dataOutputColumnSelector        ,  25, SpringLayout.NORTH, step2);
	     
	    // start button
	    startButton = new JButton("Calculate Arima");
	    startButton.addActionListener(this);
	    startButton.setEnabled(false);
	    contentPane.add(startButton);
	    
	    layout.putConstraint(SpringLayout.EAST , startButton        ,  -100,SpringLayout.EAST, step3);
	    layout.putConstraint(SpringLayout.NORTH, startButton        ,  30, SpringLayout.NORTH, step3);
	    
	    // status label
	    statusBox = new JLabel();
	    // Dark red while input is awaited; it turns green after a successful run.
	    statusBox.setForeground(new Color(153, 0, 0));
	    setStatus("Select an item from the drop down list");
	    statusBox.setFont(new Font("Dialog", Font.PLAIN, 17));
 	    contentPane.add(statusBox);
	    
	    layout.putConstraint(SpringLayout.WEST , statusBox        ,  -155,SpringLayout.WEST, startButton);
	    layout.putConstraint(SpringLayout.NORTH, statusBox        ,  35, SpringLayout.NORTH, startButton);
		 
	    // homepage
	    JButton button = new JButton();
	    button.setText("made by: statisti.example, click to visit"); 
	    button.setHorizontalAlignment(SwingConstants.LEFT);
	    button.setBorderPainted(false);
	    button.setOpaque(false);
	    button.setBackground(Color.WHITE);
	    button.setToolTipText(uri.toString());
	    button.addActionListener(new ActionListener() 
	    {
	        public void actionPerformed(ActionEvent e)
	        {
	            open(uri);
	        }
	    });
	    
	    layout.putConstraint(SpringLayout.WEST , button        ,  -23,SpringLayout.WEST, statusBox);
	    layout.putConstraint(SpringLayout.NORTH, button        ,  44, SpringLayout.NORTH, statusBox);
	    
	    contentPane.add(button);
	    
	    JLabel vers = new JLabel("version: " + version);
	    contentPane.add(vers);
	    layout.putConstraint(SpringLayout.WEST , vers        ,  420,SpringLayout.WEST, button);
	    layout.putConstraint(SpringLayout.NORTH, vers        ,  5, SpringLayout.NORTH, button);

	    // setSize after pack replaces the packed size with 490 by 400 pixels.
	    frame.pack();
	     frame.setVisible(true);
	     frame.setSize(490, 400);
	     frame.setResizable(true);
	}
	
	
	public void setStatus(String msg)
	{
		// Every message gets the same prefix.
		statusBox.setText("Status: " + msg);
	}

	/**
	 * Also receives events from the two column selectors. These match neither branch and are
	 * ignored, so only a file selection or the start button has an effect.
	 */
	public void actionPerformed(ActionEvent e)
	{
		
		
		// With foundFiles false the only entry is the placeholder, so this branch is skipped and
		// the controls stay disabled.
		if (e.getSource() == fileList && foundFiles)
		{
			dataInputColumnSelector.setEnabled(true);
			dataOutputColumnSelector.setEnabled(true);
		    startButton.setEnabled(true);
		    // Resets the colour to red in case a previous run left it green.
		    statusBox.setForeground(new Color(153, 0, 0));
			setStatus("Select input and output columns. Then press the button.");
			
			// show file preview
			String item = (String) fileList.getSelectedItem();
			
			// Searching by name turns the selected entry into the index that getFilePreview
			// expects; the combo box was filled from this same list.
			String[] files = program.getExcelFiles();
			
			for (int c = 0; c < files.length; c++)
			{
				if (files[c].equals(item))
				{
					String[][] filePreview = program.getFilePreview(c);
					// All 25 labels are always set. Positions the sheet lacks are null and so show
					// empty, replacing the initial underscores.
					for (int t = 0; t < 5; t++)
						for (int d = 0; d < 5; d++)
						{
							// An unreadable workbook gives null; the preview is then cleared.
							previewArea[t][d].setText(filePreview == null ? null : filePreview[t][d]);
						}
				}
			}
			
		}    

		if (e.getSource() == startButton)
		{	
			setStatus("Generating output");
			
			// find selected input and output columns
			int dataSourceColumn = 0;
		    int dataDestinationColumn = 0;
	      
			String fileName = (String) fileList.getSelectedItem();
	      
			String inputField = (String) dataInputColumnSelector.getSelectedItem();
			// Maps the chosen letter to its position in df, so C gives 2; the value stays 0 if no
			// letter matches.
			for (int t = 0; t < df.length; t++) if (df[t].equals(inputField)) dataSourceColumn = t;
  
			String outputField = (String) dataOutputColumnSelector.getSelectedItem();
			for (int t = 0; t < df.length; t++) if (df[t].equals(outputField)) dataDestinationColumn = t;
		    
		    // All controls are disabled during the run. calculate runs on the event thread, so the
		    // window is not repainted until it returns.
		    dataInputColumnSelector.setEnabled(false);
		    dataOutputColumnSelector.setEnabled(false);
		    startButton.setEnabled(false);
		    fileList.setEnabled(false);
		       	    
		    boolean generated = program.calculate(fileName, dataSourceColumn, dataDestinationColumn);
		    
		    // Only the file list is re-enabled. The selectors and the button come back when a file
		    // is selected again, which also refreshes the preview.
		    fileList.setEnabled(true);
		    
		    // finished
		    String filenamewithnoxls = fileName.replace(".xls", "");
		    filenamewithnoxls = filenamewithnoxls + "_done" + ".xls";
		    
		    if (!generated)
		    {
		    	// On failure the status keeps its red colour.
		    	setStatus("Could not generate file - '" + filenamewithnoxls + "'");
		    	return;
		    }
			setStatus("Generated file - '" + filenamewithnoxls + "'");
			statusBox.setForeground(new Color(0, 153, 0));
	    }
	
	}

	@SuppressWarnings("unused")
	private double roundToDecimals(double d, int c) {

	    int temp=(int)((d*Math.pow(10,c)));
	    return (temp/Math.pow(10,c));
	    
	}
	
	/**
	 * Does nothing when the desktop API is unavailable, and a browse failure is ignored, so
	 * clicking the link never reports an error.
	 */
	private static void open(URI uri)
	{
	    if (Desktop.isDesktopSupported()) 
	    {
	        Desktop desktop = Desktop.getDesktop();
	        
	        try 
	        {
	            desktop.browse(uri);
	        } catch (IOException e) { }
	        
	        
	    } 
	}
	
}
