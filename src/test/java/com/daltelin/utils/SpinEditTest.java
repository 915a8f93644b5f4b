/*
 * Checks the SpinEdit controls by typing into their text fields and raising Enter and focus-loss
 * events by hand, then reading the resulting value and text. A metric control shows metres as feet
 * and inches or as millimetres. Integer input is limited to the control's bounds, and a double
 * control rounds to its digit count once focus is lost. A last test runs LineStyle's demo and
 * counts the entries in its list.
 */
package com.daltelin.utils;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The SpinEdit controls take typed metric and imperial input; LineStyle's demo list. */
public class SpinEditTest
{
	/**
	 * Searches only the direct children of c. index counts down on each match, so 0 returns the
	 * first match and 1 the second. Returns null when there are fewer matches.
	 */
	public static <T> T find(Container c, Class<T> type, int index)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child) && index-- == 0)
			{
				return type.cast(child);
			}
		}
		return null;
	}

	/** Types the text and releases Enter, as a user would. */
	public static void type(JTextField f, String text)
	{
		f.setText(text);
		// The listeners are called directly with a KEY_RELEASED event for Enter, so no event queue
		// or focus is needed.
		KeyEvent e = new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n');
		for (KeyListener l : f.getKeyListeners())
		{
			l.keyReleased(e);
		}
	}

	@Test
	public void spinEditMetricTakesImperialAndMetricInput()
	{
		SpinEditMetric s = new SpinEditMetric("Width", 0.5, 0, 10, UnitConverter.IMPERIAL_FEET_INCH);
		JTextField f = find(s, JTextField.class, 0);
		// 0.5 m is 19.685 in, which is shown as 1 ft 7 11/16 in, in sixteenths.
		assertEquals("1' 7 11/16\"", f.getText());
		type(f, "2' 6\"");
		// 2 ft 6 in is 30 in, that is 0.762 m.
		assertEquals(0.762, s.getValue(), 1e-9);
		s.setMetric(UnitConverter.METRIC);
		// In metric units the same value is shown in millimetres, and typed millimetres are read
		// back as metres.
		assertEquals("762", f.getText());
		type(f, "1500");
		assertEquals(1.5, s.getValue(), 1e-9);
		s.setSize(s.getPreferredSize());
		s.doLayout();
		assertEquals(70, f.getX());
		assertEquals(90, f.getWidth());
		// Given with a step, the bounds hold as well.
		assertEquals(1500, new SpinEditMetric("Depth", 1500, 0, 2000, UnitConverter.METRIC, 16).getValue(), 0);
	}

	@Test
	public void spinEditIntAndDoubleTakeTypedValuesAndButtons()
	{
		SpinEditInt i = new SpinEditInt("Count", 5, 0, 10);
		type(find(i, JTextField.class, 0), "7");
		assertEquals(7, i.getValue());
		// The first button raises the value by one, so 7 becomes 8.
		find(i, JButton.class, 0).doClick();
		assertEquals(8, i.getValue());
		type(find(i, JTextField.class, 0), "25");
		// 25 lies above the maximum of 10, so the value stays at 10.
		assertEquals(10, i.getValue());

		SpinEditDouble d = new SpinEditDouble("Scale", 1.5, 0, 10, 2);
		JTextField f = find(d, JTextField.class, 0);
		type(f, "2.345");
		assertEquals(2.345, d.getValue(), 1e-9);
		// Leaving the field rounds to the control's two digits
		for (java.awt.event.FocusListener l : f.getFocusListeners())
		{
			l.focusLost(new java.awt.event.FocusEvent(f, java.awt.event.FocusEvent.FOCUS_LOST));
		}
		// A control with 2 digits turns 2.345 into 2.35 in both its value and its text.
		assertEquals(2.35, d.getValue(), 1e-9);
		assertEquals("2.35", f.getText());
	}

	@Test
	public void lineStyleMainListsTheStyles() throws Exception
	{
		assertSame(LineStyle.STYLE_DASHED_COMPACT, LineStyle.getStyle("dash"));
		assertEquals("Dashed (compact)", LineStyle.STYLE_DASHED_COMPACT.toString());
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// Runs on the event thread and returns after the demo frame is shown.
				LineStyle.main(new String[0]);
			}
		});
		Frame shown = null;
		// The last visible frame is taken as the demo window.
		for (Frame f : Frame.getFrames())
		{
			if (f.isVisible())
			{
				shown = f;
			}
		}
		assertNotNull(shown);
		// The list is the first component of the frame's content pane, and it holds one entry per
		// available style.
		JList l = (JList) ((javax.swing.JFrame) shown).getContentPane().getComponent(0);
		assertEquals(LineStyle.getAvailableStyles().length, l.getModel().getSize());
		final Frame frame = shown;
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				frame.dispose();
			}
		});
	}
}
