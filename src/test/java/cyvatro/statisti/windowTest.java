/*
 * Runs the whole program through its window: each test writes workbooks, calls start to open the
 * window, finds the file list and button among the content pane's direct children, and acts on
 * them through invokeAndWait so assertions follow the event thread's handling. The frame field is
 * set only by start, so find and labelTexts depend on start having run first.
 */
package cyvatro.statisti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import jxl.Sheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts the program through Main in the test's working folder and drives its window on the
 * event thread. Frames are disposed, never closed: closing ends the JVM.
 */
public class windowTest
{
	private JFrame frame;
	
	@Before
	public void clearFolder()
	{
		workbooks.clear();
	}
	
	@After
	public void disposeFrames()
	{
		// Disposing every frame leaves none displayable, so the next start cannot match a window
		// left by an earlier test.
		for (Frame f : Frame.getFrames()) f.dispose();
	}
	
	private void start()
	{
		Main.main(new String[0]);
		for (Frame f : Frame.getFrames())
			if (f.isDisplayable() && f.getTitle().equals("Arima Calculator")) frame = (JFrame) f;
	}
	
	/**
	 * Only direct children of the content pane are searched; components nested in inner panels
	 * would not be found.
	 */
	private <T> List<T> find(Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component c : frame.getContentPane().getComponents())
			if (type.isInstance(c)) found.add(type.cast(c));
		return found;
	}
	
	private List<String> labelTexts()
	{
		List<String> texts = new ArrayList<String>();
		for (JLabel l : find(JLabel.class)) texts.add(l.getText());
		return texts;
	}
	
	@Test
	public void choosingTheWorkbookPreviewsItAndTheButtonWritesTheResult() throws Exception
	{
		double[] series = workbooks.series(10);
		Object[][] cells = new Object[11][1];
		cells[0][0] = "series";
		for (int t = 0; t < 10; t++) cells[t+1][0] = series[t];
		workbooks.write("series.xls", cells);
		
		start();
		final JComboBox<?> fileList = find(JComboBox.class).get(0);
		final JButton button = find(JButton.class).get(0);
		assertEquals("series.xls", fileList.getItemAt(0));
		// Column headers are expected only after a selection, so the preview must not show series
		// yet.
		assertFalse(labelTexts().contains("series"));
		
		SwingUtilities.invokeAndWait(() -> fileList.setSelectedIndex(0));
		assertTrue(labelTexts().contains("series"));
		assertTrue(button.isEnabled());
		
		SwingUtilities.invokeAndWait(button::doClick);
		Sheet out = workbooks.read("series_done.xls");
		// Indexed by column in row 0; null entries are columns this test leaves unchecked.
		String[] headers = {"Data", null, null, null, "Predictions", "Residuals", "Square Sum", null, "KSI", "Phi1", "Phi2"};
		for (int x = 0; x < headers.length; x++)
			if (headers[x] != null) assertEquals(headers[x], out.getCell(x, 0).getContents());
		assertEquals("Total Square Sum", out.getCell(9, 3).getContents());
		// Data sits one row below its index, so row 3 holds series[2]; on an exact series the
		// prediction in that row must equal it.
		assertEquals(series[2], workbooks.number(out, 4, 3), 1e-9);
		assertEquals(2, workbooks.number(out, 8, 1), 1e-9);
		assertEquals(0.5, workbooks.number(out, 9, 1), 1e-9);
		assertEquals(-0.3, workbooks.number(out, 10, 1), 1e-9);
		assertTrue(labelTexts().contains("Status: Generated file - 'series_done.xls'"));
	}
	
	@Test
	public void failuresAreReportedAndTheWindowStaysUsable() throws Exception
	{
		workbooks.write("blocked.xls", new Object[][] {{1.0}, {5.0}, {4.0}, {2.0}});
		// Three separate failures: blocked_done.xls becomes a folder so the output cannot be
		// written as a file, short.xls has one number, and text.xls is an empty non-workbook.
		new File("blocked_done.xls").mkdir();
		workbooks.write("short.xls", new Object[][] {{"head"}, {3.0}});
		new File("text.xls").createNewFile();
		
		start();
		final JComboBox<?> fileList = find(JComboBox.class).get(0);
		final JButton button = find(JButton.class).get(0);
		for (final String name : new String[] {"blocked.xls", "short.xls", "text.xls"})
		{
			SwingUtilities.invokeAndWait(() -> fileList.setSelectedItem(name));
			SwingUtilities.invokeAndWait(button::doClick);
			// The expected name swaps .xls for _done.xls, so short.xls is reported as
			// short_done.xls.
			assertTrue(labelTexts().contains("Status: Could not generate file - '" + name.replace(".xls", "_done.xls") + "'"));
			assertTrue(fileList.isEnabled());
		}
	}
	
	@Test
	public void withNoWorkbookThePlaceholderEnablesNothing() throws Exception
	{
		start();
		final JComboBox<?> fileList = find(JComboBox.class).get(0);
		assertEquals("no .xls files found in local directory", fileList.getItemAt(0));
		
		SwingUtilities.invokeAndWait(() -> fileList.setSelectedIndex(0));
		assertFalse(find(JButton.class).get(0).isEnabled());
	}
}
