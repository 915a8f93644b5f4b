/*
 * Base for the admin tool's tasks: each task is a Swing action whose name, long description and
 * small icon are stored as action values and read back through the getters. The constructor takes
 * the application singleton and its user account factory, and builds an icon factory sized from
 * the menu-item font. Subclasses supply getView and can override isEnabled, updateView and
 * getDisabledView. Helpers build rows that pair an AbstractUIAction's clickable label with a help
 * icon, which opens a dialog with the action's help text. actionPerformed and perform do nothing
 * here.
 */
package com.daltelin.prok_net_admin.view_controller.tasks;

import com.daltelin.controls.JLabelEx;
import com.daltelin.prok_net_admin.ProkitchenNetAdminApp;
import com.daltelin.prok_net_admin.model.interfaces.UserAccountFactory;
import com.daltelin.prok_net_admin.view_controller.CustomIconFactory;
import com.daltelin.prok_net_admin.view_controller.NetAdminWindow;
import com.daltelin.prok_net_admin.view_controller.actions.AbstractUIAction;
import com.daltelin.utils.app_skeleton.Application;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public abstract class AbstractTask extends AbstractAction
{
	private static final String HELP_TITLE = "Help - ";
	protected final ProkitchenNetAdminApp application;
	private final UserAccountFactory userAccountFactory;
	protected final CustomIconFactory actionIconFactory;
	protected int customIcon;

	/**
	 * Horizontal box whose setEnabled also sets each direct child, so a row from
	 * createActionComponent enables or greys out its label and help button together; deeper
	 * descendants are not touched.
	 */
	private static class CustomBox extends Box
	{
		public CustomBox()
		{
			super( BoxLayout.X_AXIS );
		}

		public void setEnabled( boolean enabled )
		{
			Component[] l_components = getComponents();
			super.setEnabled( enabled );
			for( Component c : l_components )
			{
				c.setEnabled( enabled );
			}
		}
	}
	
	/**
	 * name goes to Action.NAME through super, and icon is a resource path resolved by
	 * getIcon(String). Application.getInstance() must already return a ProkitchenNetAdminApp for
	 * the cast and the factory lookup to succeed.
	 */
	protected AbstractTask( String name, String description, String icon, int customIcon )
	{
		super( name );
		putValue( Action.LONG_DESCRIPTION, description );
		putValue( Action.SMALL_ICON, getIcon( icon ) );
		setCustomIcon( customIcon );
		application = (ProkitchenNetAdminApp) Application.getInstance();
		userAccountFactory = application.getUserAccountFactory();
		Font l_font = getTaskActionDefaultFont();
		// Example: a 12-pt menu font gives l_size = (int)(12 * 0.9) = 10, so action icons are
		// 10x10 and their font is bold at 10 * 0.9 = 9 pt.
		int l_size = (int) ( l_font.getSize() * 0.9f );
		actionIconFactory = new CustomIconFactory( l_size, l_size, l_font.deriveFont( l_size * 0.9f ).deriveFont( Font.BOLD ) );
	}

	public String getName()
	{
		return (String)getValue( Action.NAME );
	}
	
	public String getDescription()
	{
		return (String)getValue( Action.LONG_DESCRIPTION );
	}
	
	public Icon getIcon()
	{
		return (Icon)getValue( Action.SMALL_ICON );
	}
	
	public int getCustomIcon()
	{
		return customIcon;
	}
	
	protected void setCustomIcon( int iconId )
	{
		customIcon = iconId;
	}
	
	protected ProkitchenNetAdminApp getApplication()
	{
		return application;
	}
	
	protected UserAccountFactory getUserAccountFactory()
	{
		return userAccountFactory;
	}
	
	public abstract JComponent getView();
	public void updateView() { }
	
	
	/**
	 * Default placeholder label saying the database is not connected; ConfigureClientTask and
	 * SessionsTask override it with their own message.
	 */
	public JComponent getDisabledView()
	{
		JLabel l_label = new JLabel( "<html><big>Database is not connected.");
		l_label.setFont( getDefaultViewFont() );
		l_label.setBorder( createDefaultViewBorder() );
		return l_label;
	}
	
	/**
	 * Both fonts come from freshly created Swing components, so they follow the current look and
	 * feel's defaults for text fields and tooltips.
	 */
	protected Font getDefaultViewFont()
	{
		return new JTextField().getFont();
	}
	protected Font getDefaultFont()
	{
		return new JToolTip().getFont();
	}
	protected Border createDefaultViewBorder()
	{
		return BorderFactory.createEmptyBorder( 3, 3, 3, 3 );
	}
	
	/**
	 * Row layout: an underlined label showing the action name and its custom icon, which fires the
	 * action and shows the short description as a tooltip. The help button comes next, then glue
	 * that keeps both pushed to the left.
	 */
	protected JComponent createActionComponent( AbstractUIAction action )
	{
		Box l_box = new CustomBox();
		JLabelEx l_label = null;
		
		l_label = new JLabelEx( action.getName(), actionIconFactory.createIcon( action.getCustomIcon() ), JLabel.LEFT );
		l_label.setFont( getTaskActionDefaultFont() );
		l_label.setUnderlineEnabled( true );
		l_label.addActionListener( action );
		l_label.setToolTipText( action.getDescriptionShort() );
		
		JComponent l_help = createHelpButton( action.getName(), action.getHelpText() );
		
		l_box.add( l_label );
		l_box.add( l_help );
		l_box.add( Box.createHorizontalGlue() );
		
		return l_box;
	}

	/**
	 * Opens a modal message dialog over the application window (cast to JFrame). The help text
	 * sits in a read-only, word-wrapped 8x42 text area inside a 480x240 scroll pane, and the title
	 * is "Help - " plus the given title.
	 */
	private class HelpActionListener implements ActionListener
	{
		private final String text;
		private final String title;

		public HelpActionListener( String title, String text )
		{
			this.title = title;
			this.text = text;
		}

		public void actionPerformed(ActionEvent e) 
		{
			JTextArea l_ta = new JTextArea( text, 8, 42 );
			l_ta.setFont( new JToolTip().getFont() );
			l_ta.setLineWrap( true );
			l_ta.setWrapStyleWord(true);
			l_ta.setEditable( false );
			JScrollPane l_sp = new JScrollPane( l_ta );
			l_sp.setBorder( BorderFactory.createBevelBorder( BevelBorder.LOWERED ) );
			l_sp.setPreferredSize( new Dimension( 480, 240 ) );
			JOptionPane.showMessageDialog( (JFrame)application.getWindow(), l_sp, new StringBuilder( HELP_TITLE ).append( title ).toString(), JOptionPane.QUESTION_MESSAGE );
		}
	}
 
	protected JComponent createHelpButton( String title, String text )
	{
		
		JLabelEx l_help = new JLabelEx();
		
		Icon l_icon = actionIconFactory.createIcon( 7 );
		l_help.setIcon( l_icon );
		// Using the same icon when disabled keeps the help marker's look when a CustomBox row is
		// disabled.
		l_help.setDisabledIcon( l_icon );
		l_help.setBorder( BorderFactory.createEmptyBorder( 0, 5, 3, 1 ) );
		// The tooltip shows the full help text on hover; a click shows the same text in the dialog
		// from HelpActionListener.
		l_help.setToolTipText( text );
		l_help.addActionListener( new HelpActionListener( title, text ) );
		
		return l_help;
	}


	private Font getTaskActionDefaultFont()
	{
		return new JMenuItem().getFont();
	}

    /**
     * Class.getResource resolves a relative path against NetAdminWindow's package, so
     * "images/task_info.png" is looked up beside that class.
     */
    public static Icon getIcon( String path ) 
    {
    	return new ImageIcon( NetAdminWindow.class.getResource( path ) );
    }

	/**
	 * Firing a task as an action does nothing in the base class.
	 */
	public void actionPerformed( ActionEvent e ) 
	{
	}	
	
	/**
	 * Base answer to an Action sent to the task is null; Tasks builds such command actions.
	 */
	public Object perform( Action action )
	{
		return null;
	}
	
}
