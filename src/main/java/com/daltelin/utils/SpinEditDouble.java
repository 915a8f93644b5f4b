/*
 * Provides a Swing panel with a label, a text field and two pairs of up/down buttons for editing a
 * double kept between a minimum and a maximum. The current value lives in an ObservableValue;
 * setValue rounds it to `digits` places, setValueP clamps it to the range, then the text is
 * reformatted and every ChangeListener is told. Typed text arrives through the key and focus
 * adapters and is checked by isValidValue, which colors the field and commits the text when
 * changeValue is set. Until setSteps is called both steps are 0, so the buttons add nothing.
 */
package com.daltelin.utils;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SpinEditDouble extends JPanel {
	private JLabel jLabel = new JLabel();
	private JTextField jTextField = new JTextField();

	private SpinnerNumberModel jSpinnerModelHigh, jSpinnerModelLow;

	/**
	 * Decimal places used both for rounding in setValue and for the display pattern in
	 * updateFormatedValue.
	 */
	private int digits = 2;
	/**
	 * Created by the constructors before jbInit, because jbInit's setMinMax already reads it
	 * through getValue.
	 */
	private ObservableValue Value = null;
	private boolean Enabled = true;
	/**
	 * While true, updateFormatedValue leaves the text alone so a commit during typing does not
	 * overwrite what the user is entering.
	 */
	private boolean Editing = false;
	private boolean silentSet = false;
	/**
	 * Copied into changeValue on each key release; when false, only Enter or focus loss commits
	 * the typed text.
	 */
	protected boolean enableChangeWhenTyping = true;
	private XYLayout xYLayout = new XYLayout(200, 20);
	/**
	 * Tells isValidValue to store the parsed text; it is cleared after each commit.
	 */
	private boolean changeValue = false;

	private JButton butHiUp = new JButton(
			Resources.getIcon("/com/daltelin/resources/icons/up.png")),
			butHiDown = new JButton(
					Resources.getIcon("/com/daltelin/resources/icons/down.png")), butLoUp = new JButton(
							Resources.getIcon("/com/daltelin/resources/icons/up.png")), butLoDown = new JButton(
									Resources.getIcon("/com/daltelin/resources/icons/down.png"));
	/**
	 * Constraints are x, y, width, height; each up button takes the top 9 pixels of its column and
	 * its down button starts at y 11.
	 */
	private XYConstraints xYCLabel = new XYConstraints(0, 0, 60, -1);
	private XYConstraints xYCText = new XYConstraints(60, 0, 100, -1);
	private XYConstraints xYCSpinnerHigh = new XYConstraints(162, 0, 18, -1);
	private XYConstraints xYCSpinnerLow = new XYConstraints(181, 0, 18, -1);
	private XYConstraints xYCButHiUp = new XYConstraints(162, 0, 18, 9);
	private XYConstraints xYCButHiDown = new XYConstraints(162, 11, 18, 9);
	private XYConstraints xYCButLoUp = new XYConstraints(181, 0, 18, 9);
	private XYConstraints xYCButLoDown = new XYConstraints(181, 11, 18, 9);

	private double MinimumValue = 0;
	private double MaximumValue = 1000;
	/**
	 * Tolerance for comparisons with the bounds and the old value; it is static, so changing it
	 * affects every instance.
	 */
	public static double epsilon = 2e-5;

	private ArrayList listeners = new ArrayList();
	public boolean isDebug = true;
	/**
	 * ErrorColor marks unparsable or out-of-range text, and EditColor marks valid text that has
	 * been typed but not yet committed.
	 */
	public Color ValidColor = Color.black, ErrorColor = Color.red,
			EditColor = Color.getHSBColor(0, 0, 0.5f);

	private double stephi, steplo;

	/**
	 * constructor for SpinEdit
	 * 
	 * @param caption
	 *            label text
	 * @param val
	 *            default value
	 * @param min
	 *            minimum value
	 * @param max
	 *            maximum value
	 * @param digits
	 *            decimal places used in dialog box
	 */
	public SpinEditDouble(String caption, double val, double min, double max, int digits) {
		try {

			// Boxing the initial value means getValue never sees a null holder value during
			// jbInit.
			Value = new ObservableValue(new Double(val));
			jbInit(caption, val, min, max, digits);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * constructor for SpinEdit with an additional step argument
	 * 
	 * @param caption
	 *            label text
	 * @param val
	 *            default value
	 * @param min
	 *            minimum value
	 * @param max
	 *            maximum value
	 * @param metric
	 *            decimal places used in dialog box
	 * @param pStep
	 *            not used
	 */
	public SpinEditDouble(String caption, double val, double min, double max, int metric,
			int pStep) {
		try {

			Value = new ObservableValue(new Double(val));
			// The metric argument is used as the digit count, and pStep is ignored.
			jbInit(caption, val, min, max, metric);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * setValue runs before setDigits, so the initial value is rounded with the default 2 digits:
	 * for digits 3 and val 1.2345 the stored value is 1.23.
	 */
	private void jbInit(String caption, double val, double min, double max, int digits)
			throws Exception {
		this.setOpaque(false);
		this.setLayout(xYLayout);

		// Each button adds its step to the stored value; setValue then rounds, clamps and
		// notifies, and focus goes back to the text field.
		butHiUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setValue(((Double) Value.getValue()).doubleValue() + stephi);
				jTextField.setFocusable(true);
				jTextField.requestFocus();

			}
		});

		butHiDown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setValue(((Double) Value.getValue()).doubleValue() - stephi);
				jTextField.setFocusable(true);
				jTextField.requestFocus();

			}
		});

		butLoUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setValue(((Double) Value.getValue()).doubleValue() + steplo);
				jTextField.setFocusable(true);
				jTextField.requestFocus();

			}
		});

		butLoDown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setValue(((Double) Value.getValue()).doubleValue() - steplo);
				jTextField.setFocusable(true);
				jTextField.requestFocus();

			}
		});

		jTextField.addFocusListener(new SpinEditDouble_jTextField_focusAdapter(this));
		jTextField.addKeyListener(new SpinEditDouble_jTextField_keyAdapter(this));

		setMinMax(min, max);
		setValue(val);
		setDigits(digits);

		setCaption(caption);

		this.add(jLabel, xYCLabel);
		this.add(jTextField, xYCText);

		this.add(butHiUp, xYCButHiUp);
		this.add(butHiDown, xYCButHiDown);
		this.add(butLoUp, xYCButLoUp);
		this.add(butLoDown, xYCButLoDown);
	}

	public void reset() {
		jTextField.setText("");
	}

	public void setWidth(int newWidth) {
		xYLayout.setWidth(newWidth);
		// The text field is pushed right so 40 pixels remain for the buttons: width 250 puts the
		// text at 250-40-100=110, the high buttons at 212 and the low buttons at 232.
		xYCText.setX(xYLayout.getWidth() - 40 - xYCText.getWidth());
		xYCButHiUp.setX(xYLayout.getWidth() - 38);
		xYCButHiDown.setX(xYLayout.getWidth() - 38);
		xYCButLoUp.setX(xYLayout.getWidth() - 18);
		xYCButLoDown.setX(xYLayout.getWidth() - 18);
	}

	public void setWidth(int newLabelWidth, int newTextWidth) {
		// Total width is label plus text plus 40; for 80 and 120 it is 240, with the high buttons
		// at 202 and the low ones at 222.
		xYLayout.setWidth(newLabelWidth + newTextWidth + 40);
		xYCLabel.setWidth(newLabelWidth);
		xYCText.setX(newLabelWidth);
		xYCText.setWidth(newTextWidth);
		xYCSpinnerHigh.setX(xYLayout.getWidth() - 38);
		xYCSpinnerLow.setX(xYLayout.getWidth() - 18);
		xYCButHiUp.setX(xYLayout.getWidth() - 38);
		xYCButHiDown.setX(xYLayout.getWidth() - 38);
		xYCButLoUp.setX(xYLayout.getWidth() - 18);
		xYCButLoDown.setX(xYLayout.getWidth() - 18);
	}

	public void setLabelWidth(int newWidth) {
		xYLayout.setWidth(newWidth + xYCText.getWidth() + 40);
		xYCLabel.setWidth(newWidth);
		xYCText.setX(newWidth);
		xYCButHiUp.setX(xYLayout.getWidth() - 38);
		xYCButHiDown.setX(xYLayout.getWidth() - 38);
		xYCButLoUp.setX(xYLayout.getWidth() - 18);
		xYCButLoDown.setX(xYLayout.getWidth() - 18);
	}

	public void setDigits(int count) {
		// Only the display is refreshed; the stored value is not rounded again to the new count.
		digits = count;
		updateFormatedValue();
	}

	public int getDigits() {
		return digits;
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
	 * Passes a code to Value.setValue: -1 for no change beyond epsilon or no previous value, 0 for
	 * an increase, 1 for a decrease, 3 when clamped to the maximum, 2 when clamped to the minimum.
	 * The bound checks come last, so they override the change codes: with max 1000, 1000.5 is
	 * stored as 1000 with code 3.
	 */
	private void setValueP(double val) {
		int changeResult = -1;
		Double v;
		double new_val;
		if (Value.getValue() != null) {
			new_val = val;
			if (new_val - (Double) Value.getValue() > epsilon)
				changeResult = 0;
			if (new_val - (Double) Value.getValue() < -epsilon)
				changeResult = 1;
			if (new_val > MaximumValue + epsilon) {
				System.out.println("new_val=" + new_val + " max=" + MaximumValue + epsilon);
				new_val = MaximumValue;
				System.out.println("new_wal=" + new_val);
				changeResult = 3;
			}
			if (new_val < MinimumValue - epsilon) {
				new_val = MinimumValue;
				changeResult = 2;
			}
		} else {
			// Without a previous value there is no clamping.
			new_val = val;
		}

		v = new Double(new_val);
		Value.setValue(v, changeResult);

		updateFormatedValue();
	}

	/**
	 * sets value and notify listeners
	 * 
	 * @param val
	 *            new value to set
	 */
	public void setValue(double val) {
		// Rounds half up to `digits` places: with 2 digits, 3.14159*100=314.159 rounds to 314,
		// giving 3.14. Listeners are notified even when the value does not change.
		double p = Math.pow(10, digits);
		double v = Math.round(val * p) / p;
		setValueP(v);
		updateFormatedValue();
		notifyListeners();
	}

	public void notifyListeners() {
		if (!listeners.isEmpty()) {
			for (Iterator it = listeners.iterator(); it.hasNext();)
				((ChangeListener) it.next()).stateChanged(new ChangeEvent(this));
		}
	}

	/**
	 * returns current value
	 * 
	 * @return value
	 */
	public double getValue() {
		// A holder with no value reads as 0.
		if (Value.getValue() != null)
			return ((Double) Value.getValue()).doubleValue();
		return 0;
	}

	/**
	 * set min and max values
	 * 
	 * @param min
	 *            minimum value
	 * @param max
	 *            maximum value
	 */
	public void setMinMax(double min, double max) {
		// The range is not checked for min above max. The maximum allows epsilon, but the minimum
		// is compared exactly; either clamp goes through setValue and notifies listeners.
		MaximumValue = max;
		MinimumValue = min;
		if (getValue() > MaximumValue + epsilon)
			setValue(MaximumValue);
		if (getValue() < MinimumValue)
			setValue(MinimumValue);
	}

	private void updateFormatedValue() {
		if (Editing)
			return;
		// Builds one 0 per digit, so 3 digits give the pattern "0.000".
		String s = "";
		while (s.length() < digits)
			s += "0";
		java.text.DecimalFormat df = new DecimalFormat("0." + s);
		jTextField.setText(df.format(getValue()));
		jTextField.setForeground(ValidColor);
	}

	/**
	 * checks if value in text field is valid
	 * 
	 * @return <code>true</code> if value is valid, <code>false</code> otherwise
	 */
	public boolean isValidValue() {
		// Empty or unparsable text goes to the catch branch, turns red and keeps the stored value.
		// The range test matches setValueP: the minimum is exact and the maximum allows epsilon.
		try {
			double v = Double.parseDouble(jTextField.getText());
			double min = MinimumValue;
			double max = MaximumValue;

			if (min > v || max + epsilon < v) {
				jTextField.setForeground(ErrorColor);
				return false;
			}
			jTextField.setForeground(ValidColor);
			if (changeValue) {
				// Stores the text unrounded; rounding happens later, when focus loss calls
				// setValue.
				setValueP(v);
				changeValue = false;
				// notify listeners directly
				notifyListeners();

			} else if (Editing) {
				// Valid but uncommitted text is shown in EditColor.
				jTextField.setForeground(EditColor);
			}

			return true;

		} catch (Exception e) {
			jTextField.setForeground(ErrorColor);
			return false;
		}
	}

	/**
	 * sets enable or disable component
	 * 
	 * @param v
	 *            if <code>true</code> enables component, disables otherwize
	 */
	public void setEnabled(boolean v) {
		// Enables or disables the text field and all four buttons and records the flag for
		// getEnabled; the label is not changed.
		jTextField.setEnabled(v);
		butHiUp.setEnabled(v);
		butHiDown.setEnabled(v);
		butLoUp.setEnabled(v);
		butLoDown.setEnabled(v);
		Enabled = v;
	}

	/**
	 * returns whether component is enabled
	 * 
	 * @return <code>true</code> if component is enabled,<code>false</code>
	 *         otherwize.
	 */
	public boolean getEnabled() {
		return Enabled;
	}

	/**
	 * disables change value event when user editing text box
	 */
	public void disableChangeWhenTyping() {
		enableChangeWhenTyping = false;
	}

	/**
	 * enables change value event when user editing text box
	 */
	public void enableChangeWhenTyping() {
		enableChangeWhenTyping = true;
	}

	void jTextField_focusGained(FocusEvent e) {
		((JTextField) e.getSource()).setCaretPosition(0);
	}

	/**
	 * Forces a commit of valid text, then setValue(getValue()) rounds, reformats and notifies
	 * again. Typed "3.14159" with 2 digits is stored, then becomes 3.14; invalid text is replaced
	 * by the stored value.
	 */
	void jTextField_focusLost(FocusEvent e) {
		changeValue = true;
		Editing = false;
		isValidValue();
		// re-apply rounding and formatting
		setValue(getValue());
	}

	/**
	 * Editing stays true during the check, so a commit keeps the typed text. Enter clears it first
	 * and always commits, so the text is reformatted.
	 */
	void jTextField_keyReleased(KeyEvent e) {
		Editing = true;
		changeValue = enableChangeWhenTyping;
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			Editing = false;
			changeValue = true;
		}
		isValidValue();

		Editing = false;
	}

	/**
	 * Exposes the shared value holder itself, not a copy.
	 */
	public ObservableValue getObservableValue() {
		return Value;
	}

	public void addChangeListener(ChangeListener l) {
		listeners.add(l);
	}

	/**
	 * Sets the amounts added by the high and low button pairs.
	 */
	public void setSteps(double stepHi, double stepLo) {
		stephi = stepHi;
		steplo = stepLo;
	}

	public String toString() {
		return "SpinEditMetric: " + getCaption() + "\nvalue:" + getValue() + " min = "
				+ MinimumValue + " max = " + MaximumValue + " stepLo = "
				+ steplo + " stepHi = " + stephi;
	}
}
