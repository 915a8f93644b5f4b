/*
 * Provides the base for parameter editors: a GridBag panel that tells its ChangeListeners whenever
 * a registered field is edited. Subclasses build their fields and pass them to
 * registerEditorComponent. Text components and SpinEditMetricGridBag text fields report through
 * the shared DocumentListener, JSpinner through the shared ChangeListener, and components of any
 * other type are not tracked. Every notification hands all listeners the same ChangeEvent, whose
 * source is this editor.
 */
package com.daltelin.utils.windows3d.designer.ui;

import com.daltelin.controls.SpinEditMetricGridBag;

import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public abstract class AbstractVariantEditor extends JPanel implements VariantEditor
{//------------------------------------------------------------------------------
	protected static final Insets DEFAULT_INSETS = new Insets( 5, 2, 7, 2 );

	/**
	 * Duplicates are allowed, so a listener added twice is notified twice; removal drops only the
	 * first match.
	 */
	private final ArrayList<ChangeListener> listeners;
	private final ChangeEvent defaultChangeEvent;
	private final DocumentListener documentListener;
	private final ChangeListener changeListener;

//------------------------------------------------------------------------------
	protected AbstractVariantEditor() {
		// root container
		setLayout( new GridBagLayout() );
	
		// inner variables
		{
			listeners = new ArrayList<ChangeListener>();
			// Built once and reused for every notification.
			defaultChangeEvent = new ChangeEvent( this );
		}

		// content change listener for registered components
		changeListener = new ChangeListener()  {
			@Override
			public void stateChanged(ChangeEvent arg0) {
				fireChangeEvent();
			}
		};
	
		// Each insertion or removal in a registered document fires, so every keystroke notifies
		// the listeners.
		documentListener = new DocumentListener()  {
			@Override
			public void insertUpdate( DocumentEvent e ) { fireChangeEvent(); }
			@Override
			public void removeUpdate( DocumentEvent e ) { fireChangeEvent(); }
			@Override
			public void changedUpdate( DocumentEvent e ){ fireChangeEvent(); }
		};
	}

//------------------------------------------------------------------------------
	/***
	 * Register standard editor components.
	 */
	protected void registerEditorComponent( JComponent c ) {

		// registering specific components
		if ( c instanceof JTextComponent ) {
			((JTextComponent)c).getDocument().addDocumentListener( documentListener );
		} else if ( c instanceof JSpinner ) {
			((JSpinner) c).addChangeListener( changeListener );
		} else if ( c instanceof SpinEditMetricGridBag ) {
			((SpinEditMetricGridBag) c).getTextField().getDocument().addDocumentListener( documentListener );
		}
	}
	
//------------------------------------------------------------------------------
	@Override
	public JComponent getComponent() { return this; }

	/**
	 * Always true, so AbstractFeatureEditor enables Apply for every editor built on this class.
	 */
	@Override
	public boolean isEditable() { return true; }
	
//------------------------------------------------------------------------------
	protected void fireChangeEvent() {
		for ( ChangeListener l : listeners ) l.stateChanged( defaultChangeEvent );
	}
	
//------------------------------------------------------------------------------
	@Override
	public void addChangeListener( ChangeListener l ) { listeners.add( l ); }

	@Override
	public void removeChangeListener( ChangeListener l ) { listeners.remove( l ); }
	
//------------------------------------------------------------------------------
}
