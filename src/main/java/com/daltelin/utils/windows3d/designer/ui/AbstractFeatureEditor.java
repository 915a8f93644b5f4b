/*
 * Provides the base Swing panel for feature editors. Three constructor flags decide what it
 * builds: a titled, scrollable parameter area with an Apply button, a row of extension option
 * buttons beside the parameters, and a ribbon of option buttons at the bottom. Subclasses call
 * setVariantEditor to show the editor that the factory makes for a Parametric object. Each change
 * in that editor, and each Apply click, runs commitEdits, which writes the values into
 * getVariantEditorTarget and calls the designer's update. setRibbon turns the items of a combo-box
 * model into ribbon buttons, and a click on one selects the matching model item and passes it to
 * the designer as a named parameter.
 */
package com.daltelin.utils.windows3d.designer.ui;

import com.daltelin.utils.windows3d.designer.AbstractFramedDesigner;
import com.daltelin.utils.windows3d.designer.ui.actions.SelectProfileAction;
import com.daltelin.utils.windows3d.designer.ui.components.JxButtonRibbon;
import com.daltelin.utils.windows3d.designer.ui.components.ShapeIconEx;
import com.daltelin.utils.windows3d.designer.ui.components.custom_render.CustomCellRenderer;
import com.daltelin.utils.windows3d.designer.ui.models.GenericDetailsExtractor;
import com.daltelin.utils.windows3d.designer.ui.models.IconFactory;
import com.daltelin.utils.windows3d.designer.ui.models.ProfileSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.visuals.AbstractIconBackgroundFactory;
import com.daltelin.utils.windows3d.designer.ui.visuals.ProfileCellRendererExtractor;
import com.daltelin.utils.windows3d.designer.ui.visuals.ProfileIconFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameContainer;
import com.daltelin.utils.windows3d.model3d.construction.serialization.Parametric;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public abstract class AbstractFeatureEditor extends JPanel
{//------------------------------------------------------------------------------
	protected static final Insets DEFAULT_INSETS = new Insets( 5, 2, 7, 2 );
	protected static final Insets GROUP_INSETS = new Insets( 2, 2, 3, 2 );
	protected static final String PROPERTY_PROFILE = "key.property.profile";
	
	private static final int DEFAULT_RIBBON_SIZE = 5;   // button count in ribbon
	/**
	 * Preferred size of every EditorOption button; EditorOption reads it.
	 */
	private static final Dimension DEFAULT_OPTION_BUTTON_SIZE = new Dimension( 96, 96 );

	public static final String STR_LBL_PARAMS = "Parameters:";
	public static final String STR_BTN_APPLY = "Apply";

	// EVENTS:
	public abstract class SpinEditActionListener implements ActionListener {
		/**
		 * Starts true through the instance initializer below; this class only stores the flag and
		 * reads it back.
		 */
		private boolean enabled;
		{
			enabled = true;
		}

		public void setEnabled( boolean enable ) {
			enabled = enable;
	    }

		public boolean isEnabled() {
			return enabled;
	    }
	};
	//--------------------------------------------------------------------------

	// model
	private AbstractFramedDesigner designer;

	// defaults
	protected final int defaultExtent;
	protected final int defaultIconSize;
	protected final Dimension defaultRibbonButtonSize;
	protected final Paint defaultIconPaint;
	protected final Paint defaultIconProfilePaint;
	protected final ProfileIconFactory defaultProfileIconFactory;

	// variant editor support
	private VariantEditor variantEditor;
	private VariantEditorFactory variantEditorFactory;

	// variant editor change listener where editing occurs
	private final ChangeListener variantEditorChangeListener;

	// internal panels
	private final JPanel panelEdit;         // parameter editor pane
	private final JScrollPane editorPanel;  // scrollable parameter panel

	private final JPanel parameterPane;	// editors placeholder
	private final JPanel buttonBox;     // bottom panel with edit actions (default is Apply button)
	private final JComponent optionBox;
	protected final JLabel editorTitle;   // top label
	private final JPanel panelTitle;    // title + optional buttons placeholder
	private final JButton btnApply;

	// ribbon options components
	protected final JxButtonRibbon ribbon;
	private ComboBoxModel<?> ribbonModel;
	private GenericDetailsExtractor ribbonExtractor;
	private String ribbonParameter;

//------------------------------------------------------------------------------
protected AbstractFeatureEditor(
	String name,
	boolean enableEditor,
	boolean enableExtensions,
	boolean enableRibbon ) {

	// root container
	setName( name );
	setLayout( new BorderLayout() );

	variantEditor = null;
	variantEditorFactory = null;
	// variant editor change listener where editing occurs
	variantEditorChangeListener = new ChangeListener()  {
		@Override
		public void stateChanged(ChangeEvent e) {
			commitEdits();
		}
	};

	// defaults
	defaultExtent = 16;
	// With defaultExtent 16 this gives 64-pixel profile icons.
	defaultIconSize = defaultExtent * 4;
	// Multiplication runs before the integer division: 64 * 5 = 320, and 320 / 3 = 106, so ribbon
	// buttons are 106x106.
	defaultRibbonButtonSize = new Dimension( defaultIconSize * 5/3, defaultIconSize * 5/3 );
	defaultIconPaint = AbstractIconBackgroundFactory.getInstance().createPaint();
	defaultIconProfilePaint = AbstractIconBackgroundFactory.getInstance().createProfilePaint();
	// Profile icons use the same 64x64 size and the profile paint; DefaultSelectProfileAction
	// renders its dialog list with this factory.
	defaultProfileIconFactory = new ProfileIconFactory( defaultIconSize, defaultIconSize, defaultIconProfilePaint );

	// title panel
	panelTitle = new JPanel( new GridBagLayout() );

	// panelTitle is always built, but it is only shown when the editor area exists, because it is
	// added to panelEdit.
	editorTitle = new JLabel( STR_LBL_PARAMS );
	editorTitle.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
	panelTitle.add(
		editorTitle,
		new GridBagConstraints(
			0, 0, 1, 1,
			0.1, 0.0,
			GridBagConstraints.EAST,
			GridBagConstraints.HORIZONTAL,
			new Insets( 0, 5, 0, 5 ), 0, 0
		)
	);        

	// ribbon
	ribbonModel = null;
	ribbonExtractor = null;
	ribbonParameter = null;
	// ribbon stays null without this flag, and toggleRibbonButton, setRibbon and putRibbonAction
	// all use it directly. Only call them on editors built with enableRibbon.
	if ( enableRibbon ) {
		ribbon = new JxButtonRibbon( DEFAULT_RIBBON_SIZE );
		ribbon.setRibbonButtonPreferredSize( defaultRibbonButtonSize );
		ribbon.setRibbonButtonMaximumSize( defaultRibbonButtonSize );
	} else {
		ribbon = null;
	}

	// edit panel
	if ( enableEditor ) {
			buttonBox = new JPanel( new FlowLayout() );
			buttonBox.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );

			panelEdit = new JPanel();
			panelEdit.setLayout( new BorderLayout() );

			// 20 and 30 are the JScrollPane "as needed" policies for the vertical and horizontal
			// scrollbars; the preferred size is 16 * 24 by 16 * 10, which is 384x160.
			editorPanel = new JScrollPane( 20, 30 );
			editorPanel.setPreferredSize( new Dimension( defaultExtent * 24, defaultExtent * 10 ) );

			btnApply = new JButton( STR_BTN_APPLY );
			btnApply.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed( ActionEvent e ) {
					commitEdits();
				}
			} );  

			// parameterPane is the scrolled view: the custom editor goes in CENTER and the option
			// box goes in EAST.
			parameterPane = new JPanel( new BorderLayout() );
			editorPanel.setViewportView( parameterPane );

			buttonBox.add( btnApply );
			panelEdit.add( panelTitle, BorderLayout.NORTH );
			panelEdit.add( editorPanel, BorderLayout.CENTER );
			panelEdit.add( buttonBox, BorderLayout.SOUTH );
	} else {
		buttonBox   = null;
			panelEdit   = null;
			editorPanel = null;
			parameterPane = null;
		btnApply    = null;
	}
	
	// optionBox exists only when both flags are set, so addEditorOption needs both. parameterPane
	// is non-null here because enableEditor is true.
	if ( enableEditor && enableExtensions ) {
		FlowLayout layout = new FlowLayout( FlowLayout.LEFT );
				layout.setHgap( 0 );
			optionBox = new JPanel( layout );

		parameterPane.add( optionBox, BorderLayout.EAST );
	} else {
		optionBox = null;
	}
	
	if ( enableEditor ) add( panelEdit, BorderLayout.CENTER );
	if ( enableRibbon ) add( ribbon, BorderLayout.SOUTH );

}

//------------------------------------------------------------------------------
public void setApplyButtonVisible( boolean flag ) {
	// Does nothing when the editor area was not built.
	if ( buttonBox != null ) buttonBox.setVisible( flag );
}

//------------------------------------------------------------------------------
public void addEditorOption( EditorOption option ) {
	optionBox.add( option.getComponent() );
}

//------------------------------------------------------------------------------
public void setCustomEditor( JComponent view ) {
	// The left-aligned FlowLayout holder keeps the view at its preferred size instead of
	// stretching it over CENTER.
	JPanel holder = new JPanel();
		holder.setLayout( new FlowLayout( FlowLayout.LEFT ) );
		holder.add( view );

	// removeAll also takes out the option box, so it is added back to EAST. validate then lays out
	// the new children.
	parameterPane.removeAll();
	parameterPane.add( holder, BorderLayout.CENTER );
	if ( optionBox != null ) parameterPane.add( optionBox, BorderLayout.EAST );
	parameterPane.validate();
}

//------------------------------------------------------------------------------
public void setApplyEnabled( boolean enabled ) {
	// btnApply exists only for editors built with enableEditor.
	btnApply.setEnabled( enabled );
}

//------------------------------------------------------------------------------
public void setDesigner( AbstractFramedDesigner designer ) {
	this.designer = designer;
}

public AbstractFramedDesigner getDesigner() {
	return designer;
}

public GridFrameContainer getDesign() {
	// Returns null until setDesigner has been called.
	if ( designer != null ) return designer.getDesign();
	return null;
}

public void setVariantEditorFactory( VariantEditorFactory factory ) {
	this.variantEditorFactory = factory;
}

//------------------------------------------------------------------------------
protected void setVariantEditor( Parametric obj ) {
	// Detaches the old editor so that its later events can no longer commit into the current
	// target.
	if ( variantEditor != null ) {
		variantEditor.removeChangeListener( variantEditorChangeListener );
	}
	
	// The factory must already be set. A null result means that no editor exists for obj; the
	// Apply button is then disabled and the parameter pane is not replaced.
	variantEditor = variantEditorFactory.create( obj );
	
	if ( variantEditor != null ) {
		setCustomEditor( variantEditor.getComponent() );

		// Values are loaded before the listener is attached, so change events fired while the
		// fields are filled never reach commitEdits.
		variantEditor.updateParams( obj );
		variantEditor.addChangeListener( variantEditorChangeListener );
		// Apply is usable only when the new editor reports itself editable.
		setApplyEnabled( variantEditor.isEditable() );
	} else {
		setApplyEnabled( false );
	}
}

/**
 * The default target is null, which makes commitEdits do nothing unless a subclass overrides this.
 */
protected Parametric getVariantEditorTarget() { return null; }

/**
 * DesignerPanel calls this hook when the feature is shown and when the model fires an item event.
 */
public void updateContent() {}

// confirming of making changes
public void commitEdits() {

	// Commits only when both an editor and a target exist, then asks the designer to refresh.
	// getDesigner must be non-null at that point.
	Parametric target = getVariantEditorTarget();
	if ( variantEditor != null && target != null ) {
		variantEditor.commitParams( target );
		getDesigner().update();
	}
}

//------------------------------------------------------------------------------
protected void toggleRibbonButton( Parametric o ) {
	// Ribbon buttons are keyed by command string, so the object's name must match the command
	// passed to the ribbon; null clears the ribbon's selection.
	if ( o != null ) {
		ribbon.toggleRibbonButton( o.getName() );
	} else ribbon.toggleRibbonButtonNone();
}

//------------------------------------------------------------------------------
// Ribbon actions
private class DefaultRibbonAction extends AbstractAction {
	/**
	 * The action command becomes the button key that DefaultRibbonAction.actionPerformed matches
	 * against model item names.
	 */
	public DefaultRibbonAction( String actionCommand, String text, Icon icon )	{
		putValue( Action.ACTION_COMMAND_KEY, actionCommand );
			putValue( Action.NAME, text );
		if ( icon != null ) putValue( Action.LARGE_ICON_KEY, icon );
   }
   @Override
   public void actionPerformed( ActionEvent e )	{
		// set current option for designer
			String command = e.getActionCommand();

			// Requires setRibbon to have assigned the model and the extractor. The search is
			// linear, and the first item whose extractor name equals the command becomes selected.
			// For example, with items named "A" and "B", clicking "B" selects B, and
			// ribbonOptionSelected then sends B to the designer. If no name matches, the previous
			// selection stays and is sent again.
			for ( int index = 0; index < ribbonModel.getSize(); ++index ) {
				Object item = ribbonModel.getElementAt( index );
				String name = ribbonExtractor.getName( item );
				if ( name.equals( command ) ) {
					// select new option in model
					ribbonModel.setSelectedItem( item );
					break;
				}
			}

			ribbonOptionSelected( e.getActionCommand() );
		}
};

//------------------------------------------------------------------------------
protected void ribbonOptionSelected( String optionName ) {
	// assign selected option to designer
	Object selected = ribbonModel.getSelectedItem();
	// The value comes from the model's selection, not from optionName. Without a parameter key
	// nothing reaches the designer.
	if ( ribbonParameter != null ) getDesigner().setParameter( ribbonParameter, selected );
}

//------------------------------------------------------------------------------
protected void setRibbon( ComboBoxModel<?> model, String parameter, IconFactory factory, GenericDetailsExtractor extractor ) {
	// The model and extractor are kept for DefaultRibbonAction, which looks items up by command
	// when a button is clicked.
	ribbonModel = model;
	ribbonExtractor = extractor;
		ribbonParameter = parameter;
	// create and add actions for options
	for ( int index = 0; index < model.getSize(); ++index ) {
		// create icon
		Object item = model.getElementAt( index );
		// One button per model item, in model order: the extractor's name is the command, its
		// display name is the label, and the factory supplies the icon.
		String command = extractor.getName( item );
			String text = extractor.getDisplayName( item );
		Icon icon = factory.createIcon( item );

		ribbon.addRibbonAction( createRibbonAction( command, text, icon ) );
	}
}

//------------------------------------------------------------------------------
protected AbstractAction putRibbonAction( String command, String name, final Icon icon ) {
	AbstractAction action = createRibbonAction( command, name, icon );
	// The DefaultRibbonAction constructor already sets a non-null icon. Setting it again here
	// keeps the icon when an override of createRibbonAction does not set it.
	if ( icon != null ) action.putValue( Action.LARGE_ICON_KEY, icon );
	ribbon.addRibbonAction( action );
	return action;
}

//------------------------------------------------------------------------------
protected AbstractAction createRibbonAction( String command, String name, final Icon icon ) {
	return new DefaultRibbonAction( command, name, icon );
}
//------------------------------------------------------------------------------
// EDITOR EXTENSION OPTIONS

protected class DefaultSelectProfileAction extends AbstractAction implements ListDataListener {
	/**
	 * Shown as the button text when the model has no selected profile.
	 */
	private static final String STR_NONE_SELECTED = "not selected";
	private final String name;
	private final String displayName;
	private final ProfileSelectionModel profiles;

	public DefaultSelectProfileAction( String name, String displayName, ProfileSelectionModel profiles ) {
		this.name = name;
		this.displayName = displayName;
		this.profiles = profiles;
		// Listening to the model lets the button follow selection changes made elsewhere; update
		// sets the initial text and icon.
		profiles.addListDataListener( this );

		update();
	}

	private void update() {
		String text = "";
		ShapeIconEx icon;
	    // The selected item is cast to CustomProfile, so the model must hold only CustomProfile
	    // items or null.
	    CustomProfile profile = (CustomProfile) profiles.getSelectedItem();
		// A selected profile gives a 64x64 shape icon and empty text; no selection gives the
		// placeholder text and a null icon, which removes any earlier icon.
		if ( profile != null ) {
			icon = new ShapeIconEx( profile, defaultIconSize, defaultIconSize );
			icon.setPaint( defaultIconProfilePaint );
		} else {
			icon = null;
			text = STR_NONE_SELECTED;
		}
		
		putValue( Action.NAME, text );
		putValue( Action.LARGE_ICON_KEY, icon );
	}

	@Override
	public void actionPerformed( ActionEvent e ) {
		SelectProfileAction action = new SelectProfileAction(
			displayName,
			profiles,
			new CustomCellRenderer( new ProfileCellRendererExtractor( defaultProfileIconFactory ), true )
		);

		// Runs the profile dialog; its result is read back just below.
		action.actionPerformed( null );

		// Only OK refreshes the button and reports the chosen profile under this option's name. On
		// cancel nothing happens here.
		if ( action.getSelectedOption() == JOptionPane.OK_OPTION ) {
			CustomProfile profile = (CustomProfile) profiles.getSelectedItem();
			update();
			editorOptionChanged( name, profile );
		}

	}

	// CONTENT LISTENER
	@Override public void intervalAdded( ListDataEvent e ) {}
	@Override public void intervalRemoved( ListDataEvent e ) {}
	/**
	 * Only content changes trigger a refresh; added or removed intervals are ignored.
	 */
	@Override public void contentsChanged( ListDataEvent e ) {
		update();
	}
};

//------------------------------------------------------------------------------
protected void editorOptionChanged( String name, CustomProfile profile ) {
};

//------------------------------------------------------------------------------
protected EditorOption createEditorOption( String name, AbstractAction action ) {
	return new EditorOption( name, action );
}

//------------------------------------------------------------------------------
protected AbstractAction createSelectProfileAction( String name, String displayName, ProfileSelectionModel profiles ) {
	return new DefaultSelectProfileAction( name, displayName, profiles ); 
}

//------------------------------------------------------------------------------
public class EditorOption {
	private final String name;
	private final JPanel panel;     // top container
	private final JButton button;   // main button
	private final AbstractAction action;

	/**
	 * Builds a panel with the name label above a button driven by the action, whose text sits
	 * under its icon.
	 */
	public EditorOption( String name, AbstractAction action ) {
		this.name = name;
		this.action = action;
		this.panel = new JPanel( new BorderLayout() );

		this.button = new JButton( action );
			button.setVerticalTextPosition( SwingConstants.BOTTOM );
			button.setHorizontalTextPosition( SwingConstants.CENTER );
			button.setPreferredSize( DEFAULT_OPTION_BUTTON_SIZE );

		panel.add( new JLabel( this.name ), BorderLayout.NORTH );
		panel.add( button, BorderLayout.CENTER );
		// Capping the maximum size at the preferred size stops layouts from stretching the option
		// panel.
		panel.setMaximumSize( panel.getPreferredSize() );
	}

	public void setTextEnable( boolean enable ) {
		// Disabling sets null text so that only the icon shows; enabling restores the action's
		// current NAME.
		button.setText( enable ? (String)action.getValue( Action.NAME ) : null );
	}

	public JComponent getComponent() { return panel; }
};

//------------------------------------------------------------------------------
}
