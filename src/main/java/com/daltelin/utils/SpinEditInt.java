package com.daltelin.utils;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Integer variant with one up/down pair stepping by 1. There is no epsilon, and each valid
 * keystroke commits immediately.
 */
public class SpinEditInt extends JPanel {
	protected int value = 0;
	protected JLabel jLabel = new JLabel();
	protected JTextField jTextField = new JTextField();

	protected SpinnerNumberModel jSpinnerModel;

	protected boolean Enabled = true;
	protected boolean Editing = false;
	protected XYLayout xYLayout = new XYLayout(200, 20);
	protected JButton butUp = new JButton(
			Resources.getIcon("/com/daltelin/resources/icons/up.png")),
			butDown = new JButton(Resources.getIcon("/com/daltelin/resources/icons/down.png"));
	protected XYConstraints xYCLabel = new XYConstraints(0, 0, 60, -1);
	protected XYConstraints xYCText = new XYConstraints(60, 0, 100, -1);
	protected XYConstraints xYCButUp = new XYConstraints(162, 0, 18, 9);
	protected XYConstraints xYCButDown = new XYConstraints(162, 11, 18, 9);
	protected String caption = "";
	protected int minValue = 0;
	protected int maxValue = 1000;
	protected ArrayList listeners = new ArrayList();
	public Color ValidColor = Color.black, ErrorColor = Color.red;

	/**
	 * constructor for SpinEditInt
	 * 
	 * @param capt
	 *            label
	 * @param val
	 *            default value
	 * @param min
	 *            minimum value
	 * @param max
	 *            maximum value
	 */
	public SpinEditInt(String capt, int val, int min, int max) {
		try {
			// Fields are stored first and then reapplied through setMinMax and setValue in jbInit.
			caption = capt;
			minValue = min;
			maxValue = max;
			value = val;
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setOpaque(false);
		this.setLayout(xYLayout);

		butUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setValue(getValue() + 1);
				jTextField.setFocusable(true);
				jTextField.requestFocus();

			}
		});

		butDown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setValue(getValue() - 1);
				jTextField.setFocusable(true);
				jTextField.requestFocus();

			}
		});

		jTextField.addFocusListener(new SpinEditInt_jTextField_focusAdapter(this));
		jTextField.addKeyListener(new SpinEditInt_jTextField_keyAdapter(this));

		// Range first so the initial value is clamped before it is shown.
		setMinMax(minValue, maxValue);
		setValue(value);
		setCaption(caption);
		this.add(jLabel, xYCLabel);
		this.add(jTextField, xYCText);
		this.add(butUp, xYCButUp);
		this.add(butDown, xYCButDown);
	}

	public void reset() {
		jTextField.setText("");
	}

	public void setWidth(int newWidth) {
		xYLayout.setWidth(newWidth);
		// Same geometry as the double version: text ends 40 px before the right edge, buttons at
		// width-38.
		xYCText.setX(xYLayout.getWidth() - 40 - xYCText.getWidth());
		xYCButUp.setX(xYLayout.getWidth() - 38);
		xYCButDown.setX(xYLayout.getWidth() - 38);
	}

	public void setWidth(int newLabelWidth, int newTextWidth) {
		xYLayout.setWidth(newLabelWidth + newTextWidth + 40);
		xYCLabel.setWidth(newLabelWidth);
		xYCText.setX(newLabelWidth);
		xYCText.setWidth(newTextWidth);
		xYCButUp.setX(xYLayout.getWidth() - 38);
		xYCButDown.setX(xYLayout.getWidth() - 38);
	}

	public void setLabelWidth(int newWidth) {
		xYLayout.setWidth(newWidth + xYCText.getWidth() + 40);
		xYCLabel.setWidth(newWidth);
		xYCText.setX(newWidth);
		xYCButUp.setX(xYLayout.getWidth() - 38);
		xYCButDown.setX(xYLayout.getWidth() - 38);
	}

	/**
	 * sets label text
	 * 
	 * @param s
	 *            text to set
	 */
	public void setCaption(String s) {
		jLabel.setText(s);
	}

	/**
	 * returns current caption
	 * 
	 * @return caption
	 */
	public String getCaption() {
		return jLabel.getText();
	}

	/**
	 * An out-of-range value is clamped and listeners are notified once. For range 0..10,
	 * setValue(15) runs setValue(10) from checkValue, which notifies.
	 */
	public void setValue(int val) {
		value = val;
		if (value < minValue || value > maxValue) {
			checkValue();
			return;
		}

		updateFormatedValue();
		if (!listeners.isEmpty()) {
			for (Iterator it = listeners.iterator(); it.hasNext();)
				((ChangeListener) it.next()).stateChanged(new ChangeEvent(this));
		}
	}

	private void checkValue() {
		// Lower bound is checked first. setMinMax keeps max >= min, so a clamped value never falls
		// outside the range.
		if (value < minValue)
			setValue(minValue);
		if (value > maxValue)
			setValue(maxValue);
	}

	/**
	 * returns current value
	 * 
	 * @return current value
	 */
	public int getValue() {
		return value;
	}

	/**
	 * set min and max values
	 * 
	 * @param min
	 *            minimum value
	 * @param max
	 *            maximum value
	 */
	public void setMinMax(int min, int max) {
		maxValue = max;
		minValue = min;
		// Inverted bounds collapse to one value, e.g. (5, 3) becomes 5..5.
		if (minValue > maxValue)
			maxValue = minValue;
		checkValue();
	}

	private void updateFormatedValue() {
		// While typing, the text keeps what was typed even if the stored value was clamped.
		if (Editing)
			return;
		jTextField.setText("" + getValue());
		jTextField.setForeground(ValidColor);
	}

	/**
	 * checks if text in text field has valid value
	 * 
	 * @return <code>true</code> if value is valid, <code>false</code> otherwize
	 */
	public boolean isValidValue() {
		try {
			// Any text that parses is committed at once. Empty or non-numeric text only turns red
			// and keeps the old value.
			int v = Integer.parseInt(jTextField.getText());
			setValue(v);
			jTextField.setForeground(ValidColor);
			return true;

		} catch (Exception e) {
			jTextField.setForeground(ErrorColor);
			return false;
		}

	}

	/**
	 * sets component enabled or disabled
	 * 
	 * @param v
	 *            <code>true</code> enables component, <code>false</code>
	 *            disables component
	 */
	public void setEnabled(boolean v) {
		jTextField.setEnabled(v);
		butUp.setEnabled(v);
		butDown.setEnabled(v);
		Enabled = v;
	}

	/**
	 * returns if component is enabled
	 * 
	 * @return <code>true</code> if component is enabled,
	 *         <code>false</code> otherwize
	 */
	public boolean getEnabled() {
		return Enabled;
	}

	void jTextField_focusGained(FocusEvent e) {
		((JTextField) e.getSource()).setCaretPosition(0);
	}

	void jTextField_keyTyped(KeyEvent e) {
	}

	void jTextField_keyReleased(KeyEvent e) {
		// Editing is set so committing a keystroke does not rewrite the field mid-typing.
		Editing = true;
		isValidValue();
		Editing = false;
	}

	/**
	 * adds change listener to component
	 * 
	 * @param l
	 *            listener to add
	 */
	public void addChangeListener(ChangeListener l) {
		listeners.add(l);
	}

	public String toString() {
		return "SpinEditInt: caption: <" + getCaption() + ">, value: <" + getValue()
				+ ">, min: <" + minValue + ">, max: <" + maxValue + ">";
	}
}
