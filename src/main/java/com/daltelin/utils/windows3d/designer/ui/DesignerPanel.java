/*
 * Lays out the designer window: a vertical split with 2D and 3D previews on top and, below, a
 * sidebar of features, the current feature's editor in a scroll pane and a description caption.
 * The constructor creates one editor per model feature and keeps them in a map. Choosing a sidebar
 * item runs setFeature, which binds the matching editor to the model, shows it and marks the item
 * in the menu. Model item events refresh the current editor. applyChanges and setApplyEnabled are
 * passed on to whichever editor is current.
 */
package com.daltelin.utils.windows3d.designer.ui;

import com.daltelin.utils.windows3d.designer.AbstractDesignerFeature;
import com.daltelin.utils.windows3d.designer.AbstractFramedDesigner;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.J3DComponentDelegate;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DesignerPanel extends JPanel
{//------------------------------------------------------------------------------
	private static final int VIEW_ASPECT_X = 5;
	private static final int VIEW_ASPECT_Y = 3;
	private static final int VIEW_SIZE = 5;
	private static final int VIEW_MIN_SIZE = 2;
	private static final int EDITOR_SIZE = 7;
	
	// EVENTS:
	// MODEL CHANGE LISTENER
	private class DefaultModelChangeListener implements ChangeListener
	{
		DefaultModelChangeListener() {}

		/**
		 * Takes no action; the panel reacts to the model only through the item listener.
		 */
		@Override
		public void stateChanged( ChangeEvent e ) {
		}
	};
	
	private class DefaultMenuListener implements ActionListener {
		private boolean enabled;
		{
			enabled = true;
		}

		DefaultMenuListener() {}

		@Override
		public void actionPerformed( ActionEvent e )
		{
			// The flag lets setFeature select a menu item itself without that selection running
			// setFeature a second time.
			if ( enabled ) setFeature( e.getActionCommand() );
		}

		/**
		 * Returns the old state so that the caller can restore it afterwards.
		 */
		public boolean setEnabled( boolean flag ) {
			boolean previous = enabled;
			enabled = flag;
			return previous;
	    }
	}

	// FRAME ITEM LISTENER
	private class DefaultFrameItemListener implements ItemListener {
		DefaultFrameItemListener() {}
		
		/**
		 * Registered after the first setFeature, so editor is set whenever this runs.
		 */
		@Override
		public void itemStateChanged( ItemEvent e )
		{
			// update current feature editor content
			editor.updateContent();
		}		
	};

// MENU ACTIONS
	private class DefaultAction extends AbstractAction {
		public DefaultAction( String actionCommand, String text ) {
			putValue( Action.ACTION_COMMAND_KEY, actionCommand );
			putValue( Action.NAME, text );
		}
		
		/**
		 * Does nothing by itself; sidebar clicks reach setFeature through defaultMenuListener,
		 * which reads this action's command.
		 */
		@Override
		public void actionPerformed( ActionEvent e ) {
		}
	};	
//------------------------------------------------------------------------------
// model
	protected AbstractFramedDesigner model;

	// features
	private final HashMap<AbstractDesignerFeature, AbstractFeatureEditor> editors;
	protected AbstractFeatureEditor editor;
	
	// feature selection list
	protected final SidebarPanel sidebar;
	
// VIEW PANELS
	protected final JPanel content;
	protected final Preview3DPanel view3d;
	private final Layout2DPanel view2d;

// EDIT PANELS
	private final JLabel contentCaption;
	private final JScrollPane contentEditor;
	
// DEFAULT LISTENERS
	private final DefaultMenuListener defaultMenuListener;
	
// INNER VARIABLES
	private final JSplitPane mainSplit;
	private final JSplitPane viewSplit;

	private final int basicExtent;
	private final Dimension viewPreferredSize;
	private final Dimension viewMinimumSize;

	/**
	 * Kept so that each editor shown later gets the same Apply button visibility.
	 */
	private boolean applyEnabled;
	
//------------------------------------------------------------------------------
	public DesignerPanel( AbstractFramedDesigner model, J3DComponentDelegate glDelegate ) {
		// basic values
		basicExtent = 16;
	
		// model
		this.model = model;
		this.editor = null;
		this.applyEnabled = true;

		// register features
		editors = new HashMap<AbstractDesignerFeature, AbstractFeatureEditor>();

		// root container
		setLayout( new BorderLayout() );
		{
			mainSplit = new JSplitPane( JSplitPane.VERTICAL_SPLIT );
			viewSplit = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, true ); // show 2D/3D views
		}
		
//-----------------------------------------------------------------------
// SIDEBAR
		sidebar = new SidebarPanel( "Features:" );

		// Editors are created eagerly, once per feature, and menu items are added in feature
		// order.
		for ( AbstractDesignerFeature f : model.getFeatures() ) {
			 // create default editor
			AbstractFeatureEditor featureEditor = f.createEditor();

			 // create feature list record
			AbstractAction action = createMenuItem( f.getName(), f.getDisplayName() );
				f.getImage();

			editors.put( f, featureEditor );
			addMenuItem( action );
		}

		// Attached after all menu items exist.
		defaultMenuListener = new DefaultMenuListener();
		sidebar.getMenuPanel().addActionListener( defaultMenuListener );

//------------------------------------------------------------------------------
// VIEWS
		{
			content = new JPanel();
			content.setLayout( new BorderLayout() );
		}

//------------------------------------------------------------------------------
// EDIT PANEL

		contentCaption = new JLabel();
		// Scrollbars appear only when needed in each direction.
		contentEditor = new JScrollPane( 20, 30 );
		
// ------------------------------------------------------------------------------
// 3D/2D VIEWS
		{
			// Preferred size is 16 * 5 * 5 by 16 * 5 * 3, which is 400x240; the minimum uses
			// factor 2 and gives 160x96.
			viewPreferredSize = new Dimension( basicExtent * VIEW_SIZE * VIEW_ASPECT_X, basicExtent * VIEW_SIZE * VIEW_ASPECT_Y );
			viewMinimumSize = new Dimension( basicExtent * VIEW_MIN_SIZE * VIEW_ASPECT_X, basicExtent * VIEW_MIN_SIZE * VIEW_ASPECT_Y );

			// 2D view
			view2d = new Layout2DPanel();
			view2d.setPreferredSize( viewPreferredSize );
			view2d.setMinimumSize( viewMinimumSize );

			// 3D view
			view3d = new Preview3DPanel( glDelegate );
			view3d.setPreferredSize( viewPreferredSize );
			view3d.setMinimumSize( viewMinimumSize );
		}

		// INNER CONTAINERS
		content.add( sidebar, BorderLayout.WEST );
		content.add( contentEditor, BorderLayout.CENTER );
		content.add( contentCaption, BorderLayout.SOUTH );

		viewSplit.setLeftComponent( view2d );
		viewSplit.setRightComponent( view3d );

		mainSplit.setTopComponent( viewSplit );
		mainSplit.setBottomComponent( content );
		// The 2D and 3D views get the top 225 pixels.
		mainSplit.setDividerLocation( 225 );

		add( mainSplit, BorderLayout.CENTER );
//-----------------------------------------------------------------------		
// model listener
		view2d.setModel( model );
		view3d.setModel( model );

		// The default feature must be in the map, or setFeature fails; the listeners are added
		// only after an editor is current.
		setFeature( model.getDefaultFeature().getName() );
		model.addChangeListener( new DefaultModelChangeListener() );
		model.addItemListener( new DefaultFrameItemListener() );
	}

	// APPLY CHANGES
	public void applyChanges() {
		// Does nothing while no editor is shown.
		if ( editor != null ) editor.commitEdits();
	}

	// SET APPLY CHANGES ENABLE
	public void setApplyEnabled( boolean flag ) {
		applyEnabled = flag;
		if ( editor != null ) editor.setApplyButtonVisible( flag );
	}
	
	// ADD FEATURE MENU ITEM
	protected void addMenuItem( AbstractAction action ) {
		sidebar.getMenuPanel().addMenuItem( action );
	}

	// FEATURE PANEL
	protected void setFeaturePanel( AbstractFeatureEditor featurePanel ) {
		// Replaces only the visible view; the editor field and the caption are not changed.
		contentEditor.setViewportView( featurePanel );
	}

//------------------------------------------------------------------------------
	protected AbstractAction createMenuItem( String actionCommand, String text ) {
		AbstractAction action = new DefaultAction( actionCommand, text );
		return action;
	}
	
//------------------------------------------------------------------------------
	// set current feature in sidebar menu, and connected content
	public void setFeature( String name ) {
		// The name must belong to a registered feature. An unknown name leaves editor null, and
		// the next lines then throw.
		AbstractDesignerFeature feature = model.getFeature( name );
		editor = editors.get( feature );

			// The designer is assigned on every switch, before updateContent, so the editor reads
			// the current model.
			editor.setDesigner( model );
			editor.setApplyButtonVisible( applyEnabled );
			editor.updateContent();

		contentCaption.setText( feature.getDescription() );
		contentEditor.setViewportView( editor );

		// The menu listener is muted while the item is selected, then put back in its old state.
		boolean state = defaultMenuListener.setEnabled( false );
		sidebar.getMenuPanel().selectMenuItem( name );
		defaultMenuListener.setEnabled( state );
	}
}
