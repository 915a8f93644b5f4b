/*
 * Numeric entry panel: a text field shows the stored value formatted for the current metric, and
 * two pairs of buttons step it by a larger (Hi) or smaller (Lo) amount chosen by setMetric. Every
 * change goes through setValue(double, StateSpinMetric): button clicks, typed text committed by
 * Enter or focus loss, the spinner callback and direct calls. That method clamps the value to
 * MinimumValue/MaximumValue within epsilon, stores it in the ObservableValue with a change code,
 * notifies the ActionListeners and reformats the text. Typed text is checked by isValidValue,
 * which colours the field and commits only while changeValue is set. The Editing flag stops
 * reformatting from overwriting text while a key release is being handled.
 */
package com.daltelin.controls;

import com.daltelin.utils.ObservableValue;
import com.daltelin.utils.Resources;
import com.daltelin.utils.UnitConverter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.text.Document;

public class SpinEditMetricGridBag extends JPanel implements SpinMetric{
	
	private static final long serialVersionUID = 1L;

	
	/**
	 * Holds the displayed text, which may be an unfinished or invalid entry; isValidValue parses
	 * its Document, and the copy constructor shares that Document with the source panel.
	 */
	private JTextField jTextField = new JTextField();

	 private SpinnerNumberModel jSpinnerModelHigh;
		
	 private SpinnerNumberModel jSpinnerModelLow;
	 
	 /**
	  * Metric code: it picks the base steps in setMetric and is passed to every UnitConverter
	  * format and parse call.
	  */
	 private int Metric;
	 
	 /**
	  * Holds a Double; getValue reads a null content as 0, and setValue skips the change code and
	  * clamping when the content is null.
	  */
	 private ObservableValue Value = null;
	 
	 private boolean Enabled = true;

	 /**
	  * True only while a key release is being handled; updateFormatedValue then returns early so
	  * the user's text is not replaced.
	  */
	 private boolean Editing = false;
	 
	 private boolean needUpdate = false;
	 
	 private boolean silentSet = false;
	 
	protected boolean enableChangeWhenTyping = true;
	
	/**
	 * When false, isValidValue only checks and colours the text. Enter, focus loss, doEnterKey or
	 * setChangeValue set it, and a successful commit clears it.
	 */
	private boolean changeValue = false;	
	
	
	 private JButton butHiUp = new JButton(Resources.getIcon("/com/daltelin/resources/icons/up.png"));
	 private JButton butHiDown = new JButton(Resources.getIcon("/com/daltelin/resources/icons/down.png"));
	 private JButton butLoUp = new JButton(Resources.getIcon("/com/daltelin/resources/icons/up.png"));
	 private JButton butLoDown = new JButton(Resources.getIcon("/com/daltelin/resources/icons/down.png"));
	 
	 private boolean visibleLo = true;
	 private boolean visibleHi = true;
	 
	 private double stepHiUp = 1.0;
	 private double stepLoUp = 1.0;
	 private double stepHiDown = 1.0;
	 private double stepLoDown = 1.0;
	 
	 
	 /**
	  * Multipliers on the base steps; for example, metric 5 with koeffStepHiUp 2 gives
	  * getStepHiUp() = 1 × 2 = 2.0.
	  */
	 private double koeffStepHiUp = 1.0;
	 private double koeffStepHiDown = 1.0;
	 private double koeffStepLoUp = 1.0;
	 private double koeffStepLoDown = 1.0;

	 private double MinimumValue = 0.0;
	 private double MaximumValue = 999999.0;
	 
	 /**
	  * Tolerance for change detection and range checks; a value up to 0.00002 past a bound is
	  * kept, not clamped.
	  */
	 public static double epsilon = 0.00002;
	 
	 public boolean isDebug = true;
	 
	 /**
	  * Raised only while updateFormatedValue rewrites the text for a change that did not come from
	  * a button.
	  */
	 public boolean isSpin = false;
	 
	 public boolean isButton = false;
	 
	 public boolean isChange = false;

	 //for  ui
	 public Color ValidColor  = Color.black; 
	 public Color ErrorColor = Color.red;
	 public Color EditColor = Color.getHSBColor(0, 0, 0.5f);
	 
	 
	 private StateSpinMetric state = StateSpinMetric.LostFocus;
	 
	 /**
	  * Starts at value 0 with bounds 0 to 999999 and metric 0, which falls to the default steps
	  * 0.01 and 0.001.
	  */
	 public SpinEditMetricGridBag() {
		 this(0,0,0,0);
	 }
	 
	 /**
	  * Compact layout with a smaller font; only the Lo buttons are placed on the panel.
	  */
	 public SpinEditMetricGridBag(boolean small)
	 {
		try
		{
			Value = new ObservableValue(new Double(0));
			jbInit(small);
			initiliaze(0,0,0,0);
			
			butHiUp.setFocusable(false);
			butHiDown.setFocusable(false);
			butLoUp.setFocusable(false);
			butLoDown.setFocusable(false);
		
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	 }
	 
	 /**
	  * Builds the full layout, then applies the visibility flags; false hides that pair of
	  * buttons.
	  */
	 public SpinEditMetricGridBag(boolean visHi, boolean visLo)
	 {
		 this(0,0,0,0);
		
		 visibleHi = visHi;
		 visibleLo = visLo;
		 
		 setVisibleButton();
	 }
	 
	 /**
	  * min and max seed only the two spinner models. The clamping bounds stay at their defaults
	  * until setMinMax is called.
	  */
	 public SpinEditMetricGridBag(double val, double min, double max, int metric)
	 {
		try
		{
			Value = new ObservableValue(new Double(val));
			jbInit();
			initiliaze(val,min,max,metric);
			
			butHiUp.setFocusable(false);
			butHiDown.setFocusable(false);
			butLoUp.setFocusable(false);
			butLoDown.setFocusable(false);
		
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	 }
	 
	 /**
	  * The new panel shares the source's text Document and ObservableValue, so edits and value
	  * changes in one appear in the other.
	  */
	 public SpinEditMetricGridBag(SpinEditMetricGridBag copyFrom)
	 {
		 try
		 {
			jTextField.setDocument(copyFrom.jTextField.getDocument());
			Value = copyFrom.Value;
			MinimumValue = copyFrom.MinimumValue;
			MaximumValue = copyFrom.MaximumValue;
			jbInit();
			initiliaze(copyFrom.getValue(),copyFrom.MinimumValue,copyFrom.MaximumValue,copyFrom.Metric);
			
			butHiUp.setFocusable(false);
			butHiDown.setFocusable(false);
			butLoUp.setFocusable(false);
			butLoDown.setFocusable(false);
		
		 }catch(Exception ex){ex.printStackTrace();}
	 }
	 
	 public String getTextFromValue()
	 {
		 return jTextField.getText();
	 }
	 
	 public Document getSpinDoc()
	 {
		return jTextField.getDocument();		 
	 }
	 
	 /**
	  * Effective step is the base step times its multiplier; each Hi/Lo getter below works the
	  * same way.
	  */
	 public double getStepHiUp()
	 {
		 return stepHiUp * getKoeffStepHiUp();
	 }
	 
	 public double getStepHiDown()
	 {
		 return stepHiDown * getKoeffStepHiDown();
	 }
	 
	 public double getStepLoUp()
	 {
		 return stepLoUp * getKoeffStepLoUp();
	 }
	 
	 public double getStepLoDown()
	 {
		 return stepLoDown * getKoeffStepLoDown();
	 }
	 
	 /**
	  * Wires the listeners and sets the value and metric. setValue runs before setMetric, so the
	  * text is formatted first with the old metric and then again with the new one.
	  */
	 private void initiliaze(double val, double min, double max , int metric)
	 {
	
		 // Adds the step to the stored value, and setValue clamps the result. isButton is true
		 // during the call, so isSpin stays false. Focus then returns to the text field.
		 butHiUp.addActionListener(new ActionListener()
		 {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				isChange = true;
				isButton = true;
				
				setValue(((Double) Value.getValue()).doubleValue() + getStepHiUp());
						
				jTextField.setFocusable(true);
				jTextField.requestFocus();
				isButton = false;
				
				
			}
		 });
		 
		
		 butHiDown.addActionListener(new ActionListener()
		 {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				isChange = true;
				isButton = true;
				
				setValue(((Double) Value.getValue()).doubleValue() - getStepHiDown());
				
				jTextField.setFocusable(true);
				jTextField.requestFocus();
				isButton = false;
			}
		 });
		 
		 butLoUp.addActionListener(new ActionListener()
		 {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				isButton = true;
				
				setValue(((Double) Value.getValue()).doubleValue() + getStepLoUp());
				
				jTextField.setFocusable(true);
				jTextField.requestFocus();
				isButton = false;
			}
		 });
		 
		 butLoDown.addActionListener(new ActionListener()
		 {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				isChange = true;
				isButton = true;
				
				setValue(((Double) Value.getValue()).doubleValue() - getStepLoDown());
				
				jTextField.setFocusable(true);
				jTextField.requestFocus();
				isButton = false;
			}
		 });
		 
		 
		
		 jTextField.addFocusListener(new SpinEditMetric_jTextField_focusAdapter(this));
		 jTextField.addKeyListener(new SpinEditMetric_jTextField_keyAdapter(this));
	   
		 // Both models start at min with a step of 1.
		 jSpinnerModelHigh = new SpinnerNumberModel(min, min, max, 1);
		 jSpinnerModelLow = new SpinnerNumberModel(min, min, max, 1);
		 
		 setValue(val);
		 setMetric(metric);
		 
	 }
	 /**
	  * Five columns: text field, gap, Hi buttons, gap, Lo buttons. Three rows: up button, gap,
	  * down button. Only column 0 has weight, so only the text field widens.
	  */
	 private void jbInit() throws Exception {
			this.setOpaque(false);
			this.setPreferredSize(new Dimension(200,20));
			
			GridBagLayout thisLayout = new GridBagLayout();	 			
			thisLayout.columnWidths = new int[] {7, 2, 18, 2, 18};
			thisLayout.rowHeights = new int[] {9, 2, 9};
			thisLayout.columnWeights = new double[] {0.1, 0.0, 0.0, 0.0, 0.0};
			thisLayout.rowWeights = new double[] {0.0, 1.0, 0.0};
			
			this.setLayout(thisLayout);
			
			this.add(jTextField, new GridBagConstraints(0, 0, 1, 3, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

			this.add(butHiUp, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			butHiUp.setPreferredSize(new Dimension(18,9));
			butHiUp.setMaximumSize(new Dimension(18,9));
			butHiUp.setMinimumSize(new Dimension(18,9));
			this.add(butHiDown, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			butHiDown.setPreferredSize(new Dimension(18,9));
			butHiDown.setMinimumSize(new Dimension(18,9));
			this.add(butLoUp, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			butLoUp.setPreferredSize(new Dimension(18,9));
			butLoUp.setMaximumSize(new Dimension(18,9));
			butLoUp.setMinimumSize(new Dimension(18,9));
			this.add(butLoDown, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			butLoDown.setPreferredSize(new Dimension(18,9));
			butLoDown.setMinimumSize(new Dimension(18,9));
			
		 }
	 /**
	  * The Hi buttons are never added in this layout, so setVisibleButtonHi has no visible effect
	  * here.
	  */
	 private void jbInit(boolean small) throws Exception {
			this.setOpaque(false);
			this.setPreferredSize(new Dimension(40,12));

			GridBagLayout thisLayout = new GridBagLayout();	 			
			this.setLayout(thisLayout);	
			
			
			jTextField.setFont(jTextField.getFont().deriveFont(9.0f));
			this.add(jTextField, new GridBagConstraints(0, 0, 2, 3, 0.1, 0.1, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));		
		
			this.add(butLoUp, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.1, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
			butLoUp.setPreferredSize(new Dimension(14,9));
			butLoUp.setMaximumSize(new Dimension(14,9));
			butLoUp.setMinimumSize(new Dimension(14,9));
			this.add(butLoDown, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.1, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
			butLoDown.setPreferredSize(new Dimension(14,9));
			butLoDown.setMinimumSize(new Dimension(14,9));
			
		 }
	 
	 private void setVisibleButton()
	 {
		 butHiDown.setVisible(visibleHi);
		 butHiUp.setVisible(visibleHi);
		 
		 butLoDown.setVisible(visibleLo);
		 butLoUp.setVisible(visibleLo);
	 }
	 
	 
	 public void setVisibleButtonHi(boolean pVal)
	 {
		 butHiDown.setVisible(pVal);
		 butHiUp.setVisible(pVal);
	 }
	 
	 
	 public void setVisibleButtonLo(boolean pVal)
	 {
		 butLoDown.setVisible(pVal);
		 butLoUp.setVisible(pVal);
	 }
	 
	 public void reset()
	 {
		 jTextField.setText("");
	 }
	 
	 /**
	  * Sets the base steps for a metric. Cases 1 and 2 use 0.0254 for Hi and 0.0254/16 = 0.0015875
	  * for Lo. Cases 5 and 6 use 1 and 0.1. All other codes use 0.01 and 0.001. The text is then
	  * reformatted in the new metric.
	  */
	 public void setMetric(int metric)
	 {
		 switch(metric)
		 {
		 	case 1:
		 	case 2:
		 		stepHiUp = 0.0254;
		 		stepHiDown = 0.0254;
		 		stepLoUp = 0.0254 / 16;
		 		stepLoDown = 0.0254 / 16;
		 		break;
		 	case 5:
		 		stepHiUp = 1;
		 		stepHiDown =1;
		 		stepLoUp = 0.1;
		 		stepLoDown = 0.1;
		 		break;
		 	case 6:
		 		stepHiUp = 1;
		 		stepHiDown =1;
		 		stepLoUp = 0.1;
		 		stepLoDown = 0.1;
		 		break;
		 	default:
		 		stepHiUp = 0.01;
		 		stepHiDown = 0.01;
		 		stepLoUp = 0.001;
		 		stepLoDown = 0.001;
		 		break; 
		 }
		 
	 	Metric = metric;
	 	updateFormatedValue();	 
	 }
	 
	 public int getMetric()
	 {
		 return Metric;
	 }
	 
	 private void setValueP(double val)
	 {
		 setValue(val, StateSpinMetric.ChangeValue);
	 }
	 
	 public void setValue(double val)
	 {
		 setValueP(val);
	 }
	 
	 /**
	  * Re-applies the current value: clamps it to the bounds, notifies the listeners and reformats
	  * the text.
	  */
	 public void setValue()
	 {
		 setValueP(getValue());
	 }
	 
	 public double getValue()
	 {
		 if(Value.getValue()!= null)	 
			 return ((Double)Value.getValue()).doubleValue();	
		 return 0;	 
	 }
	 
	 /**
	  * Sets the bounds, then pulls the current value inside them. For example, value 15 and
	  * setMinMax(0, 10) leads to setValue(10), which also notifies the listeners.
	  */
	 public void setMinMax(double min, double max)
	 {
		 MaximumValue = max;
		 MinimumValue = min;
		 
		 if (getValue() > MaximumValue + epsilon)
			 setValue(MaximumValue);
		 
		 if (getValue() < MinimumValue)
			 setValue(MinimumValue);
	 }

	
	private void setText(String text)
	 {
		jTextField.setText(text);
	 }
	
	 public void clearText()
	 {
		  jTextField.setText("");
	 }

	 /**
	  * Skipped while Editing, so text being typed is not overwritten. Otherwise it writes the
	  * formatted value and resets the colour to ValidColor.
	  */
	 public void updateFormatedValue()
	 {
		 if(Editing)return;
		 
		 if(!isButton)isSpin = true;

		 
		setText(UnitConverter.produceMetric(getValue(),Metric));
		isSpin = false;
		jTextField.setForeground(ValidColor);

		 
	 }
	 
	 /**
	  * min and max are formatted and parsed back, so they are compared at the displayed precision.
	  * For example, with bounds 0 to 10, text that parses to 12 is coloured ErrorColor and false
	  * is returned, leaving the value unchanged. Text in range is coloured and, only when
	  * changeValue is set, committed with state ChangeValue. Any parse or document exception also
	  * gives ErrorColor and false.
	  */
	 public boolean isValidValue(StateSpinMetric pState)
	 { 
		 try
		 {		
			 double v = UnitConverter.parse( getSpinDoc().getText(0, getSpinDoc().getLength()),Metric);
			 
			 double min = UnitConverter.parse(UnitConverter.produce(MinimumValue,Metric), Metric);
			 double max = UnitConverter.parse(UnitConverter.produce(MaximumValue,Metric), Metric);
			 
			 if(min > v || max + epsilon < v)
			 {
				 jTextField.setForeground(ErrorColor);
				 return false;
			 }else
			 {
				 jTextField.setForeground(ValidColor);
				 if(Editing)
					 jTextField.setForeground(EditColor);
				 if(!changeValue)return true;
			 }
			 setValueP(v);
			 changeValue=false;
		 }catch(Exception ex)
		 {
			 jTextField.setForeground(ErrorColor);
			 return false;
		 }	
		
		 return true;
	 }
	 
	 public boolean isValidValue()
	 {
		 return(isValidValue(state));
	 }
	 
	 /**
	  * Enables or disables the text field and all four buttons without calling super, so the
	  * panel's own enabled state is unchanged; getEnabled reads the Enabled field.
	  */
	 public void setEnabled(boolean v)
	 {
		
			 jTextField.setEnabled(v);
			 butHiUp.setEnabled(v);
			 butHiDown.setEnabled(v);
			 butLoUp.setEnabled(v);
			 butLoDown.setEnabled(v);
			 
			 Enabled = v;
	 }
	 
	 /**
	  * Affects only the text field: it removes the border and matches the panel background. The
	  * buttons and the Enabled flag are left as they are.
	  */
	 public void setEnabledText(boolean v)
	 {
		 jTextField.setEnabled(v);
		 jTextField.setBorder(BorderFactory.createEmptyBorder());
		 jTextField.setBackground(this.getBackground());
	 }
	 
	 public boolean getEnabled()
	 {
		 return Enabled;
	 }
	 
	 public void addChangeListener(ActionListener l)
	 {
		 changeListeners.add(l);
	 }
	 
	 public boolean removeChangeListener(ActionListener l)
	 {
		 return changeListeners.remove(l);
	 }
	 
	 /**
	  * Returns a copy, so changes to it do not affect the registered listeners.
	  */
	 public LinkedList<ActionListener> getChangeListeners()
	 {
		 return new LinkedList<ActionListener>(changeListeners);
	 }
	 
	 private LinkedList<ActionListener> changeListeners = new LinkedList<ActionListener>();
	
	  void jTextField_focusGained(FocusEvent e) {
		  ((JTextField)e.getSource()).setCaretPosition(0);
	  }

	  void jTextField_keyTyped(KeyEvent e) {
	    }

	  /**
	   * Commits valid text through isValidValue, which leaves state as ChangeValue. Invalid text
	   * is replaced by the stored value, reformatted, with state LostFocus.
	   */
	  void jTextField_focusLost(FocusEvent e) {

		state = StateSpinMetric.LostFocus;
		changeValue = true;
		Editing = false;
		
		if(!isValidValue())
		{
			setValue(getValue(),state);
		}
	  }  

	  /**
	   * Editing stays true for ordinary keys, so any check colours the text EditColor and leaves
	   * it as typed. Enter clears Editing and sets changeValue, so valid text is committed and
	   * reformatted.
	   */
	  void jTextField_keyReleased(KeyEvent e) {
	    	
			Editing = true;
			
			if (e.getKeyCode() == KeyEvent.VK_ENTER)
			{
				Editing = false;
				changeValue = true;
			}
			
			isValidValue();	
			Editing = false;
	  }
	  
	  /**
	   * Same commit path as pressing Enter, for use from code.
	   */
	  public void doEnterKey()
		{
			Editing = false;
			changeValue = true;
			isValidValue();
			Editing = false;
		}

	public void setEditing(boolean pVal) {
			Editing = pVal;		
	}

	public void setUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
		
	}

	public boolean needUpdate() {
	
		return needUpdate;
	}

	

	public void setChangeValue(boolean pVal) {
		changeValue = pVal;
		
	}

	
	/**
	 * The spinner value is corrected for the metric, then applied unless silentSet is raised.
	 */
	void jSpinner_stateChanged(ChangeEvent e) {
		JSpinner s = ((JSpinner) e.getSource());

		double val = UnitConverter.correctValueMetric((Double) s.getValue(), Metric);
		if (!silentSet) 
			setValue(val);
		
	}
	
	public ObservableValue getObservableValue()
	{
		return Value;
	}

	public JTextField getTextField() {
		return jTextField;
	}
	
	public String toString()
	{
		return "SpinEditMetric: " + getName() + "\n" + 
			"value:" + getValue() + " min = " + MinimumValue + " max = " + MaximumValue +  " stepLo = " + getStepLoUp() +  " stepHi = " + getStepHiUp();
	}
	

	public double getKoeffStepHiDown() {
	
		return koeffStepHiDown;
	}

	public void setKoeffStepHiDown(double koeffStepHiDown) {
		this.koeffStepHiDown = koeffStepHiDown;
	}

	
	public double getKoeffStepHiUp() {
	
		return koeffStepHiUp;
	}

	
	public void setKoeffStepHiUp(double koeffStepHiUp) {
		this.koeffStepHiUp = koeffStepHiUp;
	}

	
	public double getKoeffStepLoDown() {
	
		return koeffStepLoDown;
	}

	
	public void setKoeffStepLoDown(double koeffStepLoDown) {
		this.koeffStepLoDown = koeffStepLoDown;
	}

	
	public double getKoeffStepLoUp() {
	
		return koeffStepLoUp;
	}

	
	public void setKoeffStepLoUp(double koeffStepLoUp) {
		this.koeffStepLoUp = koeffStepLoUp;
	}

	/**
	 * Sets both Lo multipliers at once; setKoeffStepHi does the same for the Hi pair.
	 */
	public void setKoeffStepLo(double pKoeffStepLoUp,
			double pKoeffStepLoDown) {
		koeffStepLoUp = pKoeffStepLoUp;
		koeffStepLoDown = pKoeffStepLoDown;
		
	}

	public void setKoeffStepHi(double pKoeffStepHiUp,
			double pKoeffStepHiDown) {
		koeffStepHiUp = pKoeffStepHiUp;
		koeffStepHiDown = pKoeffStepHiDown;		
		
	}

	
	public JButton getButLoDown() {
	
		return butLoDown;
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

	@Override
	public StateSpinMetric getCurrentStateSpinMetric() {
		
		return state;
	}

	/**
	 * Example: with bounds 0 to 10 and stored value 5, val 12 first gets code 0 (increased), then
	 * is clamped to 10 with code 3. Listeners are notified on every call, even with code -1. They
	 * must not add or remove listeners while being notified, because the iterator would then throw
	 * ConcurrentModificationException.
	 */
	@Override
	public void setValue(double val, StateSpinMetric pState) {
	
		
		state = pState;
		double new_val;
		
		 // -1 unchanged, 0 increased, 1 decreased, 2 clamped to minimum, 3 clamped to maximum
		 int changeResult = -1;
				 
		 if(Value.getValue() != null)
		 {		 
			 new_val = val;
			 
			 if(new_val - (Double)Value.getValue() > epsilon)
				 changeResult = 0;
			 
			 if(new_val - (Double)Value.getValue() < -epsilon)
				 changeResult = 1;		 
		 
			 if (new_val > MaximumValue + epsilon)
			 {
				 new_val = MaximumValue;
				 changeResult = 3;
			 }
			 
			if (new_val < MinimumValue - epsilon)
			 {
			 	new_val = MinimumValue;
			 	changeResult = 2;		 
			 }
		 }else
			 new_val = val;
		
		Double v = new Double(new_val);
		
		Value.setValue(v,changeResult);		
		
		ActionEvent e = new ActionEvent(this, 0, "CHANGED");
		
		Iterator<ActionListener> i = changeListeners.iterator();
		while (i.hasNext()) i.next().actionPerformed(e);	

		// Runs last so the text matches the clamped value, unless Editing is true.
		updateFormatedValue();
		
	}

}
