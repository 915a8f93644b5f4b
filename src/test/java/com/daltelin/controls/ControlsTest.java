/*
 * Builds each Swing control, lays it out or paints it into an image, feeds it input and checks the
 * resulting bounds, values or pixels. The dialog tests show real windows and press their buttons
 * on the event thread. The main-demo test counts showing frames. The windows these tests open stay
 * alive between tests unless closeWindows disposes them after each one. One test patches the
 * shared LCStrings text table in place and restores it in a finally block. The find and type
 * helpers come from SpinEditTest.
 */
package com.daltelin.controls;

import static com.daltelin.utils.SpinEditTest.find;
import static com.daltelin.utils.SpinEditTest.type;
import static org.junit.Assert.*;

import com.daltelin.interfaces.ProgressEvent;
import com.daltelin.interfaces.ProgressListener;
import com.daltelin.interfaces.ProgressTask;
import com.daltelin.utils.LCStrings;
import com.daltelin.utils.UnitConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.Window;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The controls build, lay out and take input; the main demos open their windows. */
public class ControlsTest
{
	/**
	 * Runs after every test so that frames and dialogs left open don't stay showing, which keeps
	 * the frame count in mainDemosOpenTheirWindows down to that test's own five.
	 */
	@After
	public void closeWindows() throws Exception
	{
		disposeWindows();
	}

	/** Disposes every window on the event thread; the dialog tests close theirs this way too. */
	public static void disposeWindows() throws Exception
	{
		// invokeAndWait blocks until every dispose has run on the event thread, so the next test
		// starts after the windows are gone.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				for (Window w : Window.getWindows())
				{
					w.dispose();
				}
			}
		});
	}

	/**
	 * Makes an 8×8 image of one colour, used as tab-panel skin images and as a texture tile, so
	 * that a sampled pixel can be matched to its source.
	 */
	private static BufferedImage plain(Color c)
	{
		BufferedImage i = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = i.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, 8, 8);
		g.dispose();
		return i;
	}

	@Test
	public void labelFieldsLayOutAndTextFieldsListRoundTripsXml() throws Exception
	{
		TextFieldsList list = new TextFieldsList();
		LabelField name = list.createItem("Name", "NAME", "Door");
		list.createItem(LabelField.FIELD_SPIN, "Count", "COUNT", "3");
		list.createItem(LabelField.FIELD_STATE_COMBO, "State", "STATE", "");
		list.setSize(list.getPreferredSize());
		list.doLayout();
		name.doLayout();
		assertEquals(new Rectangle(1, 1, 240, 23), name.getBounds());
		assertEquals(new Rectangle(80, 0, 158, name.getComponent(1).getHeight()), name.getComponent(1).getBounds());
		// Rows are 23 pixels high starting at y = 1, so the third item (index 2) sits at 1 + 46 =
		// 47.
		assertEquals(1 + 2 * 23, list.getControl("STATE").getY());

		list.setValue("STATE", "Ohio");
		Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element e = list.toXMLElement(d);
		// The second list has the same keys but other defaults, so the equality check passes only
		// if fromXMLElement overwrote every one of them from the XML.
		TextFieldsList other = new TextFieldsList();
		other.createItem("Name", "NAME", "");
		other.createItem(LabelField.FIELD_SPIN, "Count", "COUNT", "0");
		other.createItem(LabelField.FIELD_STATE_COMBO, "State", "STATE", "");
		other.fromXMLElement(e);
		HashMap expected = new HashMap();
		expected.put("NAME", "Door");
		expected.put("COUNT", "3");
		expected.put("STATE", "Ohio");
		assertEquals(expected, other.getValues());
	}

	@Test
	public void stateChooserCompletesTypedText() throws Exception
	{
		USStateChooserComponent c = new USStateChooserComponent();
		c.setEditable(true);
		JTextComponent editor = (JTextComponent) c.getEditor().getEditorComponent();
		// Inserting straight into the editor's document is what the completion reacts to, so both
		// the selection and the editor text must become the full name.
		editor.getDocument().insertString(0, "mas", null);
		assertEquals("Massachusetts", c.getSelectedItem());
		assertEquals("Massachusetts", editor.getText());
	}

	@Test
	public void countryChooserSwitchesTheStateListToTheProvinces() throws Exception
	{
		JStateCounty state = new JStateCounty();
		JCountry country = new JCountry(state);
		JComboBox<?> states = (JComboBox<?>) state.getStateComponent();
		assertEquals("United States", country.getCountry());
		assertEquals("Alabama", states.getItemAt(1));
		// After switching back, index 55 holds Guam, the last of these 56 entries.
		assertEquals(56, states.getItemCount());

		country.setCountry("Canada");
		assertTrue(country.isCanadaSelected());
		assertEquals(14, states.getItemCount());
		assertEquals("Alberta", states.getItemAt(1));

		country.setCountry("United States");
		assertEquals("Alabama", states.getItemAt(1));
		assertEquals("Guam", states.getItemAt(55));

		// In a language whose label for Canada is another word, that label lists the provinces.
		java.lang.reflect.Field field = LCStrings.class.getDeclaredField("textProps");
		field.setAccessible(true);
		// LCStrings.instance() is shared by the whole run, so the patched label is put back in
		// finally even if the assertion fails.
		Properties texts = (Properties) field.get(LCStrings.instance());
		String canada = "com.daltelin.prokitchen.ui.panel.AddressFrame100";
		texts.setProperty(canada, "Kanada");
		try
		{
			new JCountry(state).setCountry("Kanada");
			assertEquals("Alberta", states.getItemAt(1));
		}
		finally
		{
			texts.setProperty(canada, "Canada");
		}
	}

	@Test
	public void spinEditMetricGridBagTakesImperialAndMetricInput()
	{
		// The value is kept in metres: 0.5 m is 19.685 inches, shown as 19 11/16.
		SpinEditMetricGridBag s = new SpinEditMetricGridBag(0.5, 0, 10, UnitConverter.IMPERIAL_INCH);
		JTextField f = find(s, JTextField.class, 0);
		assertEquals("19 11/16\"", f.getText());
		type(f, "30 1/2");
		// 30.5 inches × 0.0254 = 0.7747 m.
		assertEquals(0.7747, s.getValue(), 1e-9);
		s.setMetric(UnitConverter.METRIC_CM);
		type(f, "150");
		// With centimetres as the unit, 150 cm reads back as 1.5 m.
		assertEquals(1.5, s.getValue(), 1e-9);
	}

	@Test
	public void tabControlsSwitchAndPaintTheirImages() throws Exception
	{
		ButtonsTabControl tabs = new ButtonsTabControl();
		JLabel first = new JLabel("first");
		JLabel second = new JLabel("second");
		tabs.addTab("One", first);
		tabs.addTab("Two", second);
		assertSame(first, tabs.getActiveTab());
		JPanel strip = (JPanel) tabs.getComponent(0);
		strip.doLayout();
		// The strip's second tab button is expected at x = 100 after layout.
		assertEquals(100, strip.getComponent(1).getX());
		((ImageToggleButton) strip.getComponent(1)).doClick();
		assertEquals(1, tabs.getActiveTabIndex());
		assertSame(tabs, SwingUtilities.getAncestorOfClass(ButtonsTabControl.class, second));

		SkinnableTabbedPanel p = new SkinnableTabbedPanel(plain(Color.green), plain(Color.blue));
		p.setSameTabSizes(true);
		p.addTab("A", new JPanel());
		p.addTab("A much longer title", new JPanel());
		p.setSize(600, 200);
		p.doLayout();
		// Tab 0 is selected here, so this measures the long title while its tab is unselected.
		int longTitle = p.getBoundsAt(1).width;
		p.setSelectedIndex(1);
		p.doLayout();
		// Unselected, the short title is as wide as the long one (the selected tab is padded)
		assertEquals(longTitle, p.getBoundsAt(0).width);
		p.setSelectedIndex(0);
		p.doLayout();
		((JPanel) p.getComponentAt(0)).setOpaque(false);
		BufferedImage img = new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		p.paint(g);
		g.dispose();
		Rectangle tab = p.getBoundsAt(0);
		// The assertions expect the second image (blue) in the middle of the selected tab and the
		// first (green) under the content area.
		assertEquals(Color.blue.getRGB(), img.getRGB(tab.x + tab.width / 2, tab.y + tab.height / 2));
		assertEquals(Color.green.getRGB(), img.getRGB(150, 150));
	}

	@Test
	public void headerAndWarningShowTheirTexts() throws Exception
	{
		TopDescPanel top = new TopDescPanel();
		assertEquals("Please check the values below.", ((JLabel) ((JPanel) top.getComponent(0)).getComponent(1)).getText());
		top.setDesc("Top", "Description");
		top.setSize(300, 80);
		top.doLayout();
		JPanel texts = (JPanel) top.getComponent(0);
		texts.doLayout();
		assertTrue(texts.getComponent(1).getY() > texts.getComponent(0).getY());
		// The description label is expected to be 10 pixels narrower than its panel.
		assertEquals(texts.getWidth() - 10, texts.getComponent(1).getWidth());

		final boolean[] pressed = new boolean[1];
		final WarningDialog w = new WarningDialog("Text one", "Text two", new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				pressed[0] = true;
			}
		}, 0, null);
		// setVisible is queued to the event thread, and this thread polls isShowing every 20 ms
		// instead of calling it directly.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				w.setVisible(true);
			}
		});
		while (!w.isShowing())
		{
			Thread.sleep(20);
		}
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// Index 1 picks the second JButton found in the content pane, which must be the OK
				// button.
				JButton ok = find(w.getContentPane(), JButton.class, 1);
				assertEquals("OK", ok.getText());
				ok.doClick();
			}
		});
		assertTrue(pressed[0]);
		// The click must both run the given listener and hide the dialog.
		assertFalse(w.isVisible());
	}

	@Test
	public void progressTaskDialogFollowsTheTask() throws Exception
	{
		// The fake task keeps the dialog's listeners so that the test can fire progress events
		// straight at them. state[0] is what isFinished reports.
		final java.util.ArrayList<ProgressListener> listeners = new java.util.ArrayList<ProgressListener>();
		final int[] state = {0};
		ProgressTask task = new ProgressTask()
		{
			public void addProgressListener(ProgressListener l)
			{
				listeners.add(l);
			}

			public void removeProgressListener(ProgressListener l)
			{
				listeners.remove(l);
			}

			public void abortTask()
			{
			}

			public boolean isFinished()
			{
				return ProgressEvent.isFinished(state[0]);
			}

			public String getErrorText()
			{
				return null;
			}
		};
		final ProgressTaskDialog d = new ProgressTaskDialog(null, "Loading", task);
		// Called on the test thread and checked at once, which relies on this dialog's setVisible
		// returning without blocking.
		d.setVisible(true);
		assertTrue(d.isShowing());
		listeners.get(0).progressStart(new ProgressEvent(task, 1, 10, 200));
		listeners.get(0).progressUpdate(new ProgressEvent(task, 1, 150, 200));
		javax.swing.JProgressBar bar = (javax.swing.JProgressBar) ((JPanel) d.getContentPane().getComponent(0)).getComponent(0);
		assertFalse(bar.isIndeterminate());
		// 150 of 200 gives 0.75.
		assertEquals(0.75, bar.getPercentComplete(), 1e-9);
		// The task must report finished before progressFinish fires, so that the dialog sees a
		// finished task.
		state[0] = 2;
		listeners.get(0).progressFinish(new ProgressEvent(task, 2, 200, 200));
		assertFalse(d.isVisible());
		// Once the task is finished, showing the dialog again must leave it hidden.
		d.setVisible(true);
		assertFalse(d.isVisible());
	}

	@Test
	public void iconsPaintTheirShapes()
	{
		TexturePaint texture = new TexturePaint(plain(Color.yellow), new Rectangle(0, 0, 8, 8));
		BufferedImage img = new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		// The unit ellipse is scaled to 30×30, and its centre pixel must come from the yellow
		// texture rather than the red colour.
		new ShapeIcon(new Ellipse2D.Double(0, 0, 1, 1), 30, 30, Color.red, texture).paintIcon(null, g, 0, 0);
		g.dispose();
		assertEquals(Color.yellow.getRGB(), img.getRGB(15, 15));
		ShapeIconLabel label = new ShapeIconLabel(new Ellipse2D.Double(0, 0, 1, 1), "K", new JLabel().getFont(), 24, 24,
				Color.red, Color.white, texture);
		assertEquals(24, label.getIconWidth());
	}

	@Test
	public void mainDemosOpenTheirWindows() throws Exception
	{
		final String[] none = new String[0];
		// The demos build their frames on the event thread. The count below expects exactly one
		// showing frame from each of the five.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				LineStyleIcon.main(none);
				ShapeIcon.main(none);
				ShapeIconLabel.main(none);
				ColorButton.main(none);
				JTableWithContiniousCells.main(none);
			}
		});
		int shown = 0;
		for (Frame f : Frame.getFrames())
		{
			shown += f.isShowing() ? 1 : 0;
		}
		assertEquals(5, shown);
	}

	@Test
	public void floatSpinFieldStepsAndResets()
	{
		LabelField f = new LabelField("Width", "1.5", LabelField.FIELD_SPIN_FLOAT, true);
		javax.swing.JSpinner s = (javax.swing.JSpinner) f.getJEditComponent();
		// The float spinner steps by 0.01, so 1.5 goes to 1.51.
		assertEquals(1.51, ((Number) s.getNextValue()).doubleValue(), 1e-9);
		f.reset();
		// reset brings the field back to its initial text rather than the stepped value.
		assertEquals("1.5", f.getText());
	}

	@Test
	public void textFieldsListResetClearsValuesWithoutComponents()
	{
		TextFieldsList list = new TextFieldsList();
		// Type -1 makes items with no visible component. Their values still take part in reset and
		// getValues, so all three keys must end up as empty strings.
		list.createItem(-1, "", "A", "a");
		list.createItem(-1, "", "B", "b");
		list.createItem("Name", "NAME", "Door");
		list.reset();
		HashMap expected = new HashMap();
		expected.put("A", "");
		expected.put("B", "");
		expected.put("NAME", "");
		assertEquals(expected, list.getValues());
	}
}
