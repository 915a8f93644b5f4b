package com.daltelin.controls;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Component;
import java.awt.event.FocusEvent;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

/**
 * Simple control consist Label for data name and data control (JTextField or JComboBox)
 */
public class LabelField extends ImagePanel
{
	///////////////////////////// Static Constants //////////////////////////////
	/**
	 * Text field control
	 */
	public final static int FIELD_TEXT = 0;
	/**
	 * Each getter and setter switches on these codes, so a new code needs a case in every switch.
	 */
	final static public int FIELD_COMBO = 1;
	final static public int FIELD_SPIN = 2;
	final static public int FIELD_SPIN_FLOAT = 3;
        final static public int FIELD_MEMO = 4;
        final static public int FIELD_RADIO = 5;
        final static public int FIELD_FORMATTED_TEXT = 6;
        final static public int FIELD_LABEL = 7;
	final static public int FIELD_STATE_COMBO = 8;
	///////////////////////////// Static Constants //////////////////////////////
	
	private int FieldType = 0;
	private JLabel jLabel = new JLabel();
	private Component jEditComponent;
	private JTextComponent jTextField;
	private boolean Enabled = true;
	private boolean Editable = false;
	/**
	 * Default layout is 240 x 23. The label is 80 wide at x = 0 and the field starts at x = 80
	 * with width 156, so 80 + 156 = 236.
	 */
	private XYLayout xYLayout = new XYLayout(240, 23);
	private XYConstraints xYCLabel = new XYConstraints(0, 0, 80, -1);
	private XYConstraints xYCText = new XYConstraints(80, 0, 156, -1);
	
	/**
	 * Create non-editable LabelField
	 * @param caption String Text Label
	 * @param val String Text Field
 	 */
	public LabelField(String caption, String val)
	{
		this(caption, val, false);
	}
	
	/**
	 * Create LabelField
	 * @param caption String Text Label
	 * @param val String Text Field
	 * @param editable boolean Editable flag
	 */
	public LabelField(String caption, String val, boolean editable)
	{
		this(caption, val, FIELD_TEXT, editable);
	}
		
	/**
	 * Create LabelField
	 * @param caption String Text Label
	 * @param val String Text Field
	 * @param fieldType Field Type (FIELD_TEXT ...) 
	 * @param editable boolean Editable flag
	 */
	public LabelField(String caption, String val, int fieldType, boolean editable)
	{
		// Set first: setCaption, setText and setEditable below all switch on it.
		FieldType = fieldType;
		switch (FieldType)
		{
			case FIELD_COMBO:
				jEditComponent = new JComboBox<String>();
				((JComboBox<?>)jEditComponent).setEditable(true);
                                // Points jTextField at the combo box's editor, so reset, setText
                                // and getText work on the typed text.
                                jTextField = (JTextComponent)((JComboBox<?>)jEditComponent).getEditor()
		                    .getEditorComponent();			
	                    break;
			case FIELD_SPIN:
				// val must parse as an int, or NumberFormatException is thrown. Range is 0 to
				// 1,000,000 in steps of 1. A start value outside that range makes the model
				// constructor throw.
				jEditComponent = new JSpinner(new SpinnerNumberModel(Integer.parseInt(val), 0, 1000000, 1));				
				break;
			case FIELD_SPIN_FLOAT:
				// The float is widened to double, so the double-based model is used: 0 to
				// 1,000,000 in steps of 0.01.
				jEditComponent = new JSpinner(new SpinnerNumberModel(Float.parseFloat(val), 0.0, 1000000, 0.01));				
				break;
			// The memo layout is 500 tall. The label takes the full 236-pixel first row, and the
			// text area sits below it at y = 23 with the same width.
			case FIELD_MEMO:
			{
				JTextArea text = new JTextArea("", 5, 50);
				jEditComponent = new JScrollPane(text);
				text.setLineWrap( true );
				text.setWrapStyleWord(true);
				text.setEditable(true);
				xYLayout.setHeight(500);
				xYCLabel.setWidth(236);
				xYCText.setX(0);
				xYCText.setY(23);
				xYCText.setWidth(236);
				jTextField = text;
				break;
			}
			// The caption is the button's own text, shown at its leading side, so jbInit adds no
			// separate label.
			case FIELD_RADIO:
				jEditComponent = new JRadioButton();
				((JRadioButton)jEditComponent).setHorizontalAlignment(SwingConstants.RIGHT);
				((JRadioButton)jEditComponent).setHorizontalTextPosition(SwingConstants.LEADING);;
				((JRadioButton)jEditComponent).setOpaque(false);
				break;
			case FIELD_FORMATTED_TEXT:
				jEditComponent = new JFormattedTextField();
				break;
			case FIELD_LABEL:
				jEditComponent = new JLabel();
				break;
			// jTextField points at the chooser's editor, as for FIELD_COMBO.
			case FIELD_STATE_COMBO:
				jEditComponent = new USStateChooserComponent();
				((USStateChooserComponent)jEditComponent).setEditable(true);
				jTextField = (JTextComponent)((USStateChooserComponent)jEditComponent).getEditor()
		                    .getEditorComponent();				
				break;
			// Covers FIELD_TEXT and any unrecognized code.
			default:
				jEditComponent = new JTextField();
				jTextField = (JTextComponent)jEditComponent;
				break;
		}
	
		// The component must exist before these calls. jbInit runs last and adds the finished
		// components to the panel.
		setCaption(caption);
		setText(val);
		setEditable(editable);
		jbInit();
	}

	/**
	 * UI Initialization, add controls
	 */
	private void jbInit()
	{
		setLayout(xYLayout);
		if(FieldType == FIELD_RADIO)
		{
			add(jEditComponent, xYCText);
		}
		else
        {
        	add(jLabel, xYCLabel);
			add(jEditComponent, xYCText);
        }
	}
	
	/**
	 * Reset field
	 */
	public void reset()
	{
		// jTextField is set only for the text, combo, memo and state-combo types. For the other
		// types it stays null.
		if (jTextField != null)
		{
			jTextField.setText("");
		}
	}
	
	/**
	 * Set control width
	 * @param newWidth int new width in pixel
	 */
	public void setWidth(int newWidth)
	{
		xYLayout.setWidth(newWidth);
		switch (FieldType)
		{
			case FIELD_MEMO:
				// For memo, the text area takes the new width less 2. For example, 300 gives 298.
				xYCText.setWidth(newWidth - 2);
				break;
			default:
				// Right-aligns the field. For example, width 300 with the default field width 156
				// gives x = 144.
				xYCText.setX(xYLayout.getWidth() - xYCText.getWidth());
				break;
		}
	}
	
	/**
	 * Set label and text width
	 * @param newLabelWidth int new Label width in pixel
	 * @param newTextWidth int new Text width in pixel
	 */
	public void setWidth(int newLabelWidth, int newTextWidth)
	{
		// For example, (100, 200) gives a layout 300 wide, a label 100 wide, and a field at x =
		// 100 that is 198 wide.
		xYLayout.setWidth(newLabelWidth + newTextWidth);
		xYCLabel.setWidth(newLabelWidth);
		xYCText.setX(newLabelWidth);
		xYCText.setWidth(newTextWidth - 2);
	}
	
	/**
	 * Set control height
	 * @param newHeight int height in pixel
	 */
	public void setHeight(int newHeight)
	{
		xYLayout.setHeight(newHeight);
	}
		
	/**
	 * Set label width
	 * @param newWidth int new width in pixel
	 */
	public void setLabelWidth(int newWidth)
	{
		switch (FieldType)
		{
			case FIELD_MEMO:
				xYCText.setWidth(newWidth);
				break;
			default:
				// The layout grows by the label change, so the field keeps its current width.
				xYLayout.setWidth(newWidth + xYCText.getWidth());
				xYCLabel.setWidth(newWidth);
				xYCText.setX(newWidth);
				break;
		}		
	}
	
	/**
	 * Set caption text
	 * @param s String Text Label
	 */
	public void setCaption(String s)
	{
		if(FieldType == FIELD_RADIO)
		{
			((JRadioButton)jEditComponent).setText(s);
			return;
		}
		jLabel.setText(s);
	}

	/**
	 * Get caption text
	 * @return JLabel caption
	 */
	public String getCaption()
	{
		if(FieldType == FIELD_RADIO)
		{
			return ((JRadioButton)jEditComponent).getText();
		}
		return jLabel.getText();
	}

	/**
	 * Set text
	 * @param s String Text Field
	 */
	public void setText(String s)
	{
		// The string must match the type. SPIN needs an integer, and SPIN_FLOAT and FORMATTED_TEXT
		// need a float, or parsing throws.
		switch (FieldType)
		{
			case FIELD_SPIN:
				((JSpinner)jEditComponent).getModel().setValue(Integer.valueOf(s));
				break;
			case FIELD_SPIN_FLOAT:
				((JSpinner)jEditComponent).getModel().setValue(Double.valueOf(s));
				break;
			// Boolean.valueOf selects only for "true" in any case. Any other string, including
			// null, clears the button.
			case FIELD_RADIO:
				((JRadioButton)jEditComponent).setSelected(Boolean.valueOf(s));
				break;
			case FIELD_FORMATTED_TEXT:
				((JFormattedTextField)jEditComponent).setValue(new Float(Float.parseFloat(s)));
				break;
			// FIELD_LABEL ignores the text, and getText always returns "" for it.
			case FIELD_LABEL:
				break;
			default:
				jTextField.setText(s);
				break;
		}
	}

	/**
	 * Get text
	 * @return JTextField text
	 */
	public String getText()
	{
		switch (FieldType)
		{
			case FIELD_COMBO:
				return jTextField.getText();
			case FIELD_SPIN:
			case FIELD_SPIN_FLOAT:
				return ((JSpinner)jEditComponent).getModel().getValue().toString();
			case FIELD_RADIO:
				// Returns "true" or "false", which setText reads back unchanged.
				return String.valueOf(((JRadioButton)jEditComponent).isSelected());
			case FIELD_FORMATTED_TEXT:
				return ((JFormattedTextField)jEditComponent).getValue().toString();
			case FIELD_LABEL:
				return "";
			default:
				return jTextField.getText();
		}
	}

	/**
	 * Set field control state
	 * @param v boolean Enabled flag
	 */
	public void setEnabled(boolean v)
	{
		// Only the edit component changes state. The label stays as it is.
		jEditComponent.setEnabled(v);
		Enabled = v;
	}

	/**
	 * Get field control state
	 * @return boolean Enabled flag
	 */
	public boolean getEnabled()
	{
		return Enabled;
	}

	/**
	 * Set field editable mode
	 * @param v boolean Editable mode
	 */
	public void setEditable(boolean v)
	{
		// For spinner, radio, formatted and label types, editable maps to enabled, so
		// setEditable(false) greys them out regardless of setEnabled.
		switch (FieldType)
		{
			case FIELD_COMBO:
				((JComboBox<?>)jEditComponent).setEditable(v);
                            jTextField.setEditable(v);
				break;
			case FIELD_SPIN:
			case FIELD_SPIN_FLOAT:
				((JSpinner)jEditComponent).setEnabled(v);
				break;
			case FIELD_RADIO:
				((JRadioButton)jEditComponent).setEnabled(v);
				break;
			case FIELD_FORMATTED_TEXT:
				((JFormattedTextField)jEditComponent).setEnabled(v);
				break;
			case FIELD_LABEL:
				((JLabel)jEditComponent).setEnabled(v);
				break;
			case FIELD_STATE_COMBO:
				((USStateChooserComponent)jEditComponent).setEditable(v);
                        jTextField.setEditable(v);
				break;
			default:
				jTextField.setEditable(v);
				break;
		}
		Editable = v;
	}

	/**
	 * Get field editable mode
	 * @return boolean Editable mode
	 */
	public boolean getEditable()
	{
		return Editable;
	}

	/**
	 * Event handler method, select all text in text field while focus gain
	 */
	void jTextField_focusGained(FocusEvent e)
	{
		((JTextField)e.getSource()).selectAll();
	}

	/**
	 * Reimplemented method toString.
	 * @return String Property string representation
	 */
	public String toString()
	{
		return "LabelField [Caption]: " + getCaption() + ", [Text]:" + getText();
	}


  public void setItems(String[] items)
  {
    // Items are appended to any existing ones. Components that are not combo boxes ignore the
    // call.
    if(jEditComponent instanceof JComboBox)
    {
      for(int i = 0; i < items.length; i++)
      {
	((JComboBox<String>)jEditComponent).addItem(items[i]);
      }
    }
  }
  
    public Component getJEditComponent()
    {
	    return jEditComponent;
    }
    
    /**
     * Only the reference changes. The panel keeps the old component, and jTextField is not
     * updated.
     */
    public void setJEditComponent(Component editComponent)
    {
	    this.jEditComponent = editComponent;
    }
}
