/*
 * Labelled numeric entry panel: a text field shows a double held in an ObservableValue, formatted
 * by UnitConverter for the current metric code, beside two up/down button pairs that add or
 * subtract a coarse or fine step. Every change goes through setValue(double, StateSpinMetric),
 * which clamps to the range with an epsilon tolerance and reformats the text. Public setValue and
 * typed commits then notify ChangeListeners and then ActionListeners. Typed text is checked by
 * isValidValue on each key release and on focus loss, which colours the field and stores the
 * parsed value only while the one-shot changeValue flag is set. An Observer on the value holder
 * disables the controls when the held value becomes null.
 */
package com.daltelin.utils;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.daltelin.controls.SpinMetric;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SpinEditMetric extends JPanel implements SpinMetric {

    private JLabel jLabel = new JLabel();
    private JTextField jTextField = new JTextField();
    private SpinnerNumberModel jSpinnerModelHigh;
    private SpinnerNumberModel jSpinnerModelLow;
    /**
     * Unit code passed to UnitConverter; setMetric derives both button steps from it.
     */
    private int Metric;
    /**
     * Shared with callers through getObservableValue; it must exist before setObserver runs, which
     * is why the constructors create it first.
     */
    private ObservableValue Value = null;
    private boolean Enabled = true;
    /**
     * True only inside jTextField_keyReleased for non-Enter keys; while set, updateFormatedValue
     * leaves the text alone so a commit does not overwrite what the user is typing.
     */
    private boolean Editing = false;
    private boolean silentSet = false;
    /**
     * When true, every valid key release commits the value; when false, only Enter or focus loss
     * commits.
     */
    protected boolean enableChangeWhenTyping = true;
    private XYLayout xYLayout = new XYLayout(200, 20);
    /**
     * One-shot request for isValidValue to store the parsed text and notify listeners; it is
     * cleared after a successful commit.
     */
    private boolean changeValue = false;
    /**
     * The "Hi" pair steps by stephi and the "Lo" pair by steplo.
     */
    private JButton butHiUp = new JButton(Resources.getIcon("/com/daltelin/resources/icons/up.png"));
    private JButton butHiDown = new JButton(Resources.getIcon("/com/daltelin/resources/icons/down.png"));
    private JButton butLoUp = new JButton(Resources.getIcon("/com/daltelin/resources/icons/up.png"));
    private JButton butLoDown = new JButton(Resources.getIcon("/com/daltelin/resources/icons/down.png"));

    /**
     * XYConstraints are x, y, width, height; with the default 200x20 layout the label spans 0-70
     * and the text 70-160.
     */
    private XYConstraints xYCLabel = new XYConstraints(0, 0, 70, -1);
    private XYConstraints xYCText = new XYConstraints(70, 0, 90, -1);
    private XYConstraints xYCSpinnerHigh = new XYConstraints(162, 0, 18, -1);
    private XYConstraints xYCSpinnerLow = new XYConstraints(181, 0, 18, -1);

    /**
     * Each button is 9 high, with the up button at y 0 and the down button at y 11, so a pair
     * fills a 20-pixel row.
     */
    private XYConstraints xYCButHiUp = new XYConstraints(162, 0, 18, 9);
    private XYConstraints xYCButHiDown = new XYConstraints(162, 11, 18, 9);
    private XYConstraints xYCButLoUp = new XYConstraints(181, 0, 18, 9);
    private XYConstraints xYCButLoDown = new XYConstraints(181, 11, 18, 9);

    private double stephi;
    private double steplo;

    private double MinimumValue = 0;
    private double MaximumValue = 1000;
    /**
     * Tolerance for floating-point noise from unit conversion, so such noise neither counts as a
     * change nor triggers clamping against the maximum.
     */
    public static double epsilon = 0.00002;

    private int step = 16;
    /**
     * When false, any value whose text matches the formatted zero is shown as an empty field.
     */
    private boolean showZero = true;
    private ArrayList listeners = new ArrayList<>();
    public boolean isDebug = true;

    public Color ValidColor = Color.black;
    public Color ErrorColor = Color.red;
    /**
     * Mid-grey (brightness 0.5), used while a valid value is being typed but not yet committed.
     */
    public Color EditColor = Color.getHSBColor(0, 0, 0.5f);

    private StateSpinMetric state = StateSpinMetric.LostFocus;

    /**
     * Min and max are assigned before jbInit because jbInit calls setValue, which clamps against
     * them; any exception is only printed, leaving the panel possibly half built.
     */
    public SpinEditMetric(String caption, double val, double min, double max, int metric) {
        try {
            Value = new ObservableValue(new Double(val));
            setObserver();
            MinimumValue = min;
            MaximumValue = max;
            jbInit(caption, val, min, max, metric);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SpinEditMetric() {
        this("Spin Edit Mertic", 0, 0, 1000, 0, 0);
    }

    /**
     * Like the five-argument constructor, with the step as well.
     */
    public SpinEditMetric(String caption, double val, double min, double max, int metric, int pStep) {
        try {
            this.step = pStep;
            Value = new ObservableValue(new Double(val));
            setObserver();
            MinimumValue = min;
            MaximumValue = max;
            jbInit(caption, val, min, max, metric);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the panel; setValue runs before setMetric, so the text is formatted a second time
     * once the real metric code is known.
     */
    private void jbInit(String caption, double val, double min, double max, int metric) throws Exception {
        setOpaque(false);
        this.setLayout(xYLayout);
        // Each button handler reads the stored value, adds or subtracts its step, passes the
        // result through setValue (clamp, reformat, notify) and moves focus back to the text
        // field.
        butHiUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setValue(((Double) Value.getValue()).doubleValue() + stephi);
                jTextField.setFocusable(true);
                jTextField.requestFocus();
            }
        });
        butHiDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setValue(((Double) Value.getValue()).doubleValue() - stephi);
                jTextField.setFocusable(true);
                jTextField.requestFocus();
            }
        });
        butLoUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setValue(((Double) Value.getValue()).doubleValue() + steplo);
                jTextField.setFocusable(true);
                jTextField.requestFocus();
            }
        });
        butLoDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setValue(((Double) Value.getValue()).doubleValue() - steplo);
                jTextField.setFocusable(true);
                jTextField.requestFocus();
            }
        });
        // The adapters forward focus and key events to the package-private handlers below.
        jTextField.addFocusListener(new SpinEditMetric_jTextField_focusAdapter(this));
        jTextField.addKeyListener(new SpinEditMetric_jTextField_keyAdapter(this));
        // These models are not added to the panel.
        jSpinnerModelHigh = new SpinnerNumberModel(min, min, max, 1);
        jSpinnerModelLow = new SpinnerNumberModel(min, min, max, 1);
        setValue(val);
        setMetric(metric);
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

    /**
     * Keeps the text width and right-aligns the text and buttons: width 300 puts the text at
     * 300-40-90=170, the Hi buttons at 262 and the Lo buttons at 282.
     */
    public void setWidth(int newWidth) {
        xYLayout.setWidth(newWidth);
        xYCText.setX(xYLayout.getWidth() - 40 - xYCText.getWidth());
        xYCButHiUp.setX(xYLayout.getWidth() - 38);
        xYCButHiDown.setX(xYLayout.getWidth() - 38);
        xYCButLoUp.setX(xYLayout.getWidth() - 18);
        xYCButLoDown.setX(xYLayout.getWidth() - 18);
    }

    /**
     * The total width is label + text + 40 for the buttons; for example, label 100 and text 120
     * give width 260, Hi buttons at 222 and Lo buttons at 242.
     */
    public void setWidth(int newLabelWidth, int newTextWidth) {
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

    public void setHeight(int newHeight) {
        xYLayout.setHeight(newHeight);
        // The text field's preferred height is one pixel less than the row.
        jTextField.setPreferredSize(new Dimension(jTextField.getWidth(), newHeight - 1));
    }

    /**
     * Keeps the current text width and shifts the text and buttons right of the new label width.
     */
    public void setLabelWidth(int newWidth) {
        xYLayout.setWidth(newWidth + xYCText.getWidth() + 40);
        xYCLabel.setWidth(newWidth);
        xYCText.setX(newWidth);
        xYCButHiUp.setX(xYLayout.getWidth() - 38);
        xYCButHiDown.setX(xYLayout.getWidth() - 38);
        xYCButLoUp.setX(xYLayout.getWidth() - 18);
        xYCButLoDown.setX(xYLayout.getWidth() - 18);
    }

    /**
     * Codes 1 and 2 give steps of 0.0254 and 0.0254/16 = 0.0015875; every other code gives 0.01
     * and 0.001.
     */
    public void setMetric(int metric) {
        switch (metric) {
            case 1:
            case 2:
                stephi = 0.0254;
                steplo = 0.0254 / 16;
                break;
            default:
                stephi = 0.01;
                steplo = 0.001;
                break;
        }
        Metric = metric;
        updateFormatedValue();
    }

    public int getMetric() {
        return Metric;
    }

    public void setCaption(String s) {
        jLabel.setText(s);
    }

    public String getCaption() {
        return jLabel.getText();
    }

    /**
     * Stores the value without notifying anyone; isValidValue uses it and then notifies on its
     * own.
     */
    private void setValueP(double val) {
        setValue(val, StateSpinMetric.ChangeValue);
    }

    public void setValue(double val) {
        setValueP(val);
        updateFormatedValue();
        notifyListeners();
    }
    
    /**
     * A new event is built for each listener; ChangeListeners run first, then ActionListeners get
     * id 0 and a null command.
     */
    public void notifyListeners(){
        if (!listeners.isEmpty()) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ((ChangeListener) it.next()).stateChanged(new ChangeEvent(this));
            }
        }
        // Вызов слушателей ActionListener
        for (ActionListener listener : changeListeners) {
            listener.actionPerformed(new ActionEvent(this,0, null));
        }
    }

    public double getValue() {
        // Returns 0 while the holder is empty.
        if (Value.getValue() != null) {
            return ((Double) Value.getValue()).doubleValue();
        } else {
            return 0;
        }
    }

    /**
     * Re-clamps the current value through setValue, so listeners are told; a value just below the
     * new minimum is snapped exactly to it.
     */
    public void setMinMax(double min, double max) {
        MaximumValue = max;
        MinimumValue = min;
        if (getValue() > MaximumValue + epsilon) {
            setValue(MaximumValue);
        }
        if (getValue() < MinimumValue) {
            setValue(MinimumValue);
        }
    }

    private void updateFormatedValue() {
        // Skipped mid-typing so the user's text is not replaced.
        if (this.Editing) {
            return;
        }
        String sValue = UnitConverter.produceMetric(this.getValue(), Metric);
        if (!showZero) {
            String sZero = UnitConverter.produceMetric(0.0, Metric);
            if (sZero.equals(sValue)) {
                sValue = "";
            }
        }
        jTextField.setText(sValue);
        jTextField.setForeground(ValidColor);
    }

    public void setShowZero(boolean val) {
        showZero = val;
        updateFormatedValue();
    }

    public JButton getButLoUp() {
        return butLoUp;
    }

    public JButton getButHiDown() {
        return butHiDown;
    }

    public JButton getButHiUp() {
        return butHiUp;
    }

    public JButton getButLoDown() {
        return butLoDown;
    }

    /**
     * Min and max are round-tripped through produce and parse so they carry the same rounding as
     * the typed text; only the maximum gets the epsilon allowance.
     */
    public boolean isValidValue() {
        try {
            double v = UnitConverter.parse(jTextField.getText(), Metric);
            double min = UnitConverter.parse(UnitConverter.produce(MinimumValue, Metric), Metric);
            double max = UnitConverter.parse(UnitConverter.produce(MaximumValue, Metric), Metric);
            if (min > v || max + epsilon < v) {
                jTextField.setForeground(ErrorColor);
                return false;
            }
            jTextField.setForeground(ValidColor);
            // Reached only for a commit (Enter, focus loss, or typing with
            // enableChangeWhenTyping), so the grey edit colour below appears only when typing does
            // not commit.
            if (changeValue) {
                setValueP(v);
                changeValue = false;
                notifyListeners();
                return true;
            }
            if (this.Editing) {
                jTextField.setForeground(EditColor);
            }
            return true;
        } catch (Exception e) {
            jTextField.setForeground(ErrorColor);
            return false;
        }
    }

    /**
     * Only the child controls are toggled; the Enabled field mirrors that state.
     */
    public void setEnabled(boolean v) {
        jTextField.setEnabled(v);
        butHiUp.setEnabled(v);
        butHiDown.setEnabled(v);
        butLoUp.setEnabled(v);
        butLoDown.setEnabled(v);
        Enabled = v;
    }

    public boolean getEnabled() {
        return Enabled;
    }

    public void disableChangeWhenTyping() {
        enableChangeWhenTyping = false;
    }

    public void enableChangeWhenTyping() {
        enableChangeWhenTyping = true;
    }

    /**
     * ActionListener variant; these listeners run after the ChangeListeners added through the
     * other overload.
     */
    public void addChangeListener(ActionListener l) {
        changeListeners.add(l);
    }

    public boolean removeChangeListener(ActionListener l) {
        return changeListeners.remove(l);
    }

    /**
     * Field initializers run before any constructor body, so this list exists before jbInit first
     * calls notifyListeners.
     */
    private LinkedList<ActionListener> changeListeners = new LinkedList<>();

    void jTextField_focusGained(FocusEvent e) {
        ((JTextField) e.getSource()).setCaretPosition(0);
    }

    /**
     * Commits valid typed text, then setValue(getValue()) rewrites the field from the stored value
     * and notifies again, so invalid text is replaced by the last good value.
     */
    void jTextField_focusLost(FocusEvent e) {
        state = StateSpinMetric.LostFocus;
        changeValue = true;
        Editing = false;
        isValidValue();
        setValue(getValue());
    }

    void jTextField_keyReleased(KeyEvent e) {
        Editing = true;
        // Setting Editing suppresses reformatting during a typed commit; Enter clears it, so the
        // committed value is shown in its formatted form.
        changeValue = enableChangeWhenTyping;
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            Editing = false;
            changeValue = true;
        }
        isValidValue();
        Editing = false;
    }

    void jSpinner_stateChanged(ChangeEvent e) {
        JSpinner s = (JSpinner) e.getSource();
        double val = ((Double) s.getValue()).doubleValue();
        // The spinner value is snapped by UnitConverter for the metric before use; silentSet
        // suppresses the update entirely.
        val = UnitConverter.correctValueMetric(val, Metric);
        if (!silentSet) {
            setValue(val);
        }
    }

    public ObservableValue getObservableValue() {
        return Value;
    }

    public void addChangeListener(javax.swing.event.ChangeListener l) {
        listeners.add(l);
    }

    /**
     * Non-null values re-enable the controls and refresh the text; a null value disables them
     * without changing the text.
     */
    protected void setObserver() {
        Value.addObserver(new Observer() {

            public void update(Observable o, Object arg) {
                if (((ObservableValue) o).value != null) {
                    SpinEditMetric.this.setEnabled(true);
                    SpinEditMetric.this.updateFormatedValue();
                } else {
                    SpinEditMetric.this.setEnabled(false);
                }
            }
        });
    }

    @Override
    public String toString() {
        return String.format("SpinEditMetric: %s { value: %1.4f, min: %1.4f,max: %1.4f, stepLo: %1.4f, stepHi: %1.4f }",
                getCaption(), getValue(), MinimumValue,
                MaximumValue, steplo,
                stephi);
    }

    /**
     * jLabel can still be null when the JPanel constructor calls setFont, before this class's
     * field initializers have run.
     */
    public void setFont(Font font) {
        super.setFont(font);
        if (jLabel != null) {
            jLabel.setFont(font);
        }
    }

    @Override
    public StateSpinMetric getCurrentStateSpinMetric() {
        return this.state;
    }

    /**
     * Records the state, then compares the new value with the stored one using epsilon; clamping
     * overrides that result. For example, with range 0..1000 and stored 5, val 1200 first gets 0
     * and then 3, and 1000 is stored. With min 0, val -0.00001 lies within epsilon and is stored
     * unclamped. An empty holder takes the value unclamped with result -1.
     */
    public void setValue(double val, StateSpinMetric pState) {

        state = pState;

        // -1 - no change, 0 - increased, 1 - decreased, 2 - clamped to minimum, 3 - clamped to maximum
        int changeResult = -1;

        double new_val;

        if (Value.getValue() != null) {
            new_val = val;
            if ((new_val - (Double) Value.getValue()) > epsilon) {
                changeResult = 0;
            }
            if ((new_val - (Double) Value.getValue()) < -epsilon) {
                changeResult = 1;
            }
            if (new_val > MaximumValue + epsilon) {
                // Clamping to the maximum is logged to standard output.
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
            new_val = val;
        }

        Double v = new Double(new_val);

        Value.setValue(v, changeResult);
        updateFormatedValue();
    }
}
