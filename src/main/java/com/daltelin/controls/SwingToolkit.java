/*
 * Static Swing helpers that act on groups of components: matching sizes, building boxes, setting
 * fonts, enabled or editable state and backgrounds, starting frames, selecting table rows and
 * placing popup windows. Several bulk setters first flatten their arguments with getAllComponents
 * and then apply one setting to every collected component. getAllComponents is a depth-first walk
 * that keeps each component once and also reaches menu items held in a menu's popup. The only
 * state is the constant icon-name table that deriveOptionPaneIcon reads.
 */
package com.daltelin.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

public class SwingToolkit
{
    /**
     * When passed as the alignment to createComponentBox, this value matches none of 0, 0.5 or 1,
     * so no glue is added on either side.
     */
    public static final float NO_ALIGNMENT = -1.0F;

    /**
     * Maps the integer message type given to deriveOptionPaneIcon onto the UIManager key of the
     * matching look-and-feel icon; only these five codes have a name.
     */
    private static final HashMap<Integer, String> optionPaneIconNames = new HashMap();

    static {
        optionPaneIconNames.put( Integer.valueOf(0),"OptionPane.errorIcon");
        optionPaneIconNames.put( Integer.valueOf(1),"OptionPane.informationIcon");
        optionPaneIconNames.put( Integer.valueOf(2),"OptionPane.warningIcon");
        optionPaneIconNames.put( Integer.valueOf(3),"OptionPane.questionIcon");
        optionPaneIconNames.put( Integer.valueOf(-1),"OptionPane.plainIcon");
    }

    /**
     * Grows both components to the larger preferred width and the larger preferred height of the
     * pair, so 80x20 and 60x30 both become 80x30.
     */
    public static void setSamePrefferedSize(JComponent c1, JComponent c2)
    {
        Dimension l_dim = new Dimension( 0, 0 );

        Dimension l_dim1 = c1.getPreferredSize();
        Dimension l_dim2 = c2.getPreferredSize();
        
        l_dim.width = Math.max( l_dim1.width, l_dim2.width );
        l_dim.height = Math.max( l_dim1.height, l_dim2.height );
        
        c1.setPreferredSize( l_dim );
        c2.setPreferredSize( l_dim );
    }

    /**
     * Uses the same max rule across three components: 50x20, 90x18 and 70x25 all become 90x25.
     */
    public static void setSamePrefferedSize(JComponent c1, JComponent c2, JComponent c3, boolean b)
    {
        Dimension l_dim = new Dimension( 0, 0 );

        Dimension l_dim1 = c1.getPreferredSize();
        Dimension l_dim2 = c2.getPreferredSize();
        Dimension l_dim3 = c3.getPreferredSize();
        
        l_dim.width = Math.max( l_dim1.width, l_dim2.width );
        l_dim.width = Math.max( l_dim.width, l_dim3.width );
        
        l_dim.height = Math.max( l_dim1.height, l_dim2.height );
        l_dim.height = Math.max( l_dim.height, l_dim3.height );
        
        c1.setPreferredSize( l_dim );
        c2.setPreferredSize( l_dim );
        c3.setPreferredSize( l_dim );
    }

    /**
     * With fewer than two components nothing changes. Otherwise, starting from 0x0, each pass
     * keeps the larger width and height seen so far, and then every component gets that result.
     */
    public static void setSamePrefferedSize(JComponent ... cc)
    {
        if( cc.length < 2 ) return;
        
        Dimension l_dim = new Dimension( 0, 0 );
        for( JComponent c : cc )
        {
            Dimension l_dimc = c.getPreferredSize();

            l_dim.width = Math.max( l_dim.width, l_dimc.width );
            l_dim.height = Math.max( l_dim.height, l_dimc.height );
        }

        for( JComponent c : cc )
            c.setPreferredSize( l_dim );
    }

    /**
     * Lays the components in a horizontal Box with an inset-wide strut between neighbours but none
     * at the ends, so three components give c0, strut, c1, strut, c2.
     */
    public static Box createComponentBox(Component[] components, int inset, float alignment)
    {
        int l_count = components.length;
        Box l_box = Box.createHorizontalBox();

        // Leading glue pushes the content right; it is added for 1.0 (right) and 0.5 (centre).
        if( ( alignment == 0.5F ) || ( alignment == 1.0F ) )
            l_box.add( Box.createHorizontalGlue() );

        for( int i = 0; i < l_count; ++i )
        {
            l_box.add( components[i] );
            if( i < ( l_count - 1 ) )
                l_box.add( Box.createHorizontalStrut( inset ) );
        }
        // Trailing glue is added for 0.0 (left) and 0.5 (centre), so 0.5 gets glue on both sides.
        // Any other value gets none, because the comparison is an exact float match.
        if( ( alignment == 0.5F ) || ( alignment == 0.0F ) )
            l_box.add( Box.createHorizontalGlue() );
        return l_box;
    }

    /**
     * Installs an EscapeKeyEventPostProcessor for this dialog and cancel button; each call adds
     * another processor and none is removed here.
     */
    public static void addEscapeKeyHandling(JDialog dialog, JButton cancelButton)
    {
        // The processor is added to the current global focus manager, so it sees key events from
        // every window; it acts only on those inside this dialog.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(
                new EscapeKeyEventPostProcessor(dialog, cancelButton)
        );
    }

    /**
     * The fonts array is indexed in parallel with the classes array. Every component in the
     * flattened tree, roots included, gets the font of the first class it is an instance of, so a
     * subclass must come before its superclass. Components matching no class keep their font.
     */
    public static void setComponentsFont(Class<?>[] classes, Font[] fonts, Component... components)
    {
        Vector<Component> list = getAllComponents( components );
        
        for( Component comp : list )
        {
            for( int i=0; i<classes.length; i++ )
            {
                Class<?> c = classes[i];
                if( c.isInstance( comp ) )
                {
                    comp.setFont( fonts[i] );
                    break;
                }
            }
        }
    }

    /**
     * Works like the overload above, except that a JButton whose direct parent is a JToolBar gets
     * a font with the matched font's name and style at a fixed size of 13.
     */
    public static void setComponentsFont(Class<?>[] classes, Font[] fonts, Font tbFont, Component... components)
    {
        Vector<Component> list = getAllComponents( components );
        
        for( Component comp : list )
        {
            for( int i=0; i<classes.length; i++ )
            {
                Class<?> c = classes[i];
                if( c.isInstance( comp ) )
                {
                    if( isNotInToolBar(comp) )
                    {
                        comp.setFont( fonts[i] );
                        break;
                    }
                    comp.setFont( new Font(fonts[i].getName(), fonts[i].getStyle(),13));
                    break;
                }
            }
        }
    }

    /**
     * Enables or disables every component in the flattened trees, containers as well as their
     * children.
     */
    public static void setComponentsEnabled(boolean boo, Component... components)
    {
        Vector<Component> list = getAllComponents( components );
        
        for( Component comp : list )
        {
            comp.setEnabled( boo );
        }
    }

    /**
     * Text components are made editable or read-only instead of being disabled, and their text
     * turns black when editable or light grey when not. Every other collected component,
     * containers included, has its enabled state set instead.
     */
    public static void setComponentsEditable(boolean boo, Component... components)
    {
        Vector<Component> list = getAllComponents( components );
        
        for( Component comp : list )
        {
            if( comp instanceof JTextComponent )
            {
                   ((JTextComponent)comp).setEditable( boo );
                   comp.setForeground( boo ? Color.BLACK : Color.LIGHT_GRAY );
            }
            else
            {
                comp.setEnabled( boo );
            }
        }
    }
    
    /**
     * Flattens the given roots and all their descendants into one list in depth-first order, each
     * parent before its children. A null array gives an empty list, and null entries are skipped
     * by the helper.
     */
    public static Vector<Component> getAllComponents(Component ... components)
    {
        Vector<Component> list = new Vector<Component>();

        if( components == null ) return list;
        
        for( Component component : components ) getAllComponents( list, component );

        return list;
    }

    /**
     * Adds the parent and then walks down. The contains check, a linear scan of the list, stops a
     * component from being added or descended into twice.
     */
    public static void getAllComponents(Vector<Component> list, Component parent)
    {
        if( ( parent == null ) || list.contains( parent ) ) return;
        
        list.add( parent );
        
        // A menu's items sit in its popup rather than among its own children, so they are taken
        // from getMenuComponents. Those items, and the components of each sub-item's popup, are
        // appended directly, one level down, without the recursive walk.
        if( parent instanceof JMenu )
        {
            if( ((JMenu)parent).getMenuComponents().length > 0)
            {
                for(int i = 0; i != ((JMenu)parent).getMenuComponents().length; i++ )
                {
                    Component menuItem = ( ((JMenu)parent).getMenuComponents()[i] );
                    list.add( ((JMenu)parent).getMenuComponents()[i] );
                    
                    if(menuItem instanceof JMenuItem)
                    {
                        if( ((JMenuItem)menuItem).getSubElements().length > 0 )
                        {
                            for(MenuElement subPopupMenu : ((JMenuItem)menuItem).getSubElements())
                            {
                                for( Component subMenuItems : ((JPopupMenu)subPopupMenu).getComponents())
                                {
                                    list.add( subMenuItems );
                                }
                            }
                        }
                    }
                }
            }
            
        }
        
        // Only JComponent children are descended into, so a top-level window such as a JFrame,
        // which is not a JComponent, contributes itself but none of its contents.
        if( parent instanceof JComponent )
        {
            for( Component c : ( ( JComponent )parent ).getComponents() )
            {
                getAllComponents( list, c );
            }
        }
    }

    /**
     * Paints the look-and-feel option-pane icon for messageType onto a freshly cleared image, then
     * scales it uniformly to fit inside iconWidth by iconHeight. obs is passed to paintIcon as the
     * component the icon is painted for.
     */
    public static Icon deriveOptionPaneIcon(int messageType, Component obs, int iconWidth, int iconHeight)
    {
        AffineTransformOp l_op = null;
        Icon l_icon = UIManager.getIcon( optionPaneIconNames.get( Integer.valueOf( messageType ) ) );

        BufferedImage l_image = new BufferedImage( l_icon.getIconWidth(), l_icon.getIconHeight(), 2 );
        // The image is cleared to this zero-alpha colour before the icon is painted.
        Color l_emptyColor = new Color( 0, 0, 0, 0 );
        Graphics2D l_gr = ( Graphics2D )l_image.getGraphics();
        
        l_gr.setBackground( l_emptyColor );
        l_gr.clearRect( 0, 0, l_image.getWidth(), l_image.getHeight() );

        l_icon.paintIcon( obs, l_gr, 0, 0 );

        // Taking the smaller ratio keeps the aspect ratio and respects both limits: a 32x32 icon
        // asked for 16x24 gets k = min(0.5, 0.75) = 0.5 and comes out 16x16.
        float k = Math.min( ( iconWidth * 1.0F / l_image.getWidth() ), ( iconHeight * 1.0F / l_image.getHeight() ) );
        l_op = new AffineTransformOp( AffineTransform.getScaleInstance( k, k ), 3 );

        // Passing null makes filter create a destination image sized for the scaled result.
        l_image = l_op.filter( l_image, null );

        return new ImageIcon( l_image );
    }

    /**
     * Gives each listed component the same border; their children are not visited.
     */
    public static void setComponentsBorder( Border border, JComponent... components)
    {
        for( JComponent component : components )
                component.setBorder( border );
    }

    /**
     * Delegates with text components left unchanged.
     */
    public static void setComponentsBackground( Color color, Component ... components)
    {
        setComponentsBackground( color, false, components );
    }

    /**
     * A null colour does nothing. Otherwise every component in the flattened trees gets the
     * colour, except JTextComponents, which are included only when the flag is true.
     */
    public static void setComponentsBackground( Color color, boolean textComponentsNeedToBeSet, Component ... components)
    {
        if( color == null ) return;
        
        for( Component c : getAllComponents( components ))
        {
            if( !textComponentsNeedToBeSet && ( c instanceof JTextComponent ) ) continue;

            c.setBackground( color );
        }
    }

    /**
     * Sets one shared width-by-height minimum size on each listed component; children are not
     * visited.
     */
    public static void setComponentsMinimumSize(int width, int height, JComponent ... components)
    {
        Dimension size = new Dimension( width, height );

        for( JComponent component : components )
                component.setMinimumSize( size );
    }

    /**
     * Sets one shared width-by-height maximum size on each listed component; children are not
     * visited.
     */
    public static void setComponentsMaximumSize(int width, int height, JComponent ... components)
    {
        Dimension size = new Dimension( width, height );

        for( JComponent component : components )
                component.setMaximumSize( size );
    }

    /**
     * Sets one shared width-by-height preferred size on each listed component; children are not
     * visited.
     */
    public static void setComponentsPreferredSize(int width, int height, JComponent ... components)
    {
        Dimension size = new Dimension( width, height );

        for( JComponent component : components )
                component.setPreferredSize( size );
    }

    /**
     * Pins each component to width by height by setting its minimum, maximum and preferred sizes
     * alike, so layout managers that honour these sizes keep it fixed. It also sets the current
     * size, for the case where no layout runs.
     */
    public static void setComponentsFixedSize(int width, int height, JComponent ... components)
    {
        Dimension size = new Dimension( width, height );

        for( JComponent component : components )
        {
            component.setMinimumSize( size );
            component.setMaximumSize( size );
            component.setPreferredSize( size );
            component.setSize( size );
        }
    }
    
    /**
     * Builds and shows the frame later on the event dispatch thread; the zero sizes make
     * createApplicationFrame pack the frame to its content.
     */
    public static void startApplication( final String title, final Container content )
    {
        SwingUtilities.invokeLater( new Runnable() {
            public void run() { 
                createApplicationFrame( title, content, 0, 0 ).setVisible( true );
            }
        });
    }
    
    /**
     * Same as above, but the given size is used when both width and height are positive.
     */
    public static void startApplication( final String title, final Container content, final int width, final int height )
    {
        SwingUtilities.invokeLater( new Runnable() {
            public void run() { 
                createApplicationFrame( title, content, width, height ).setVisible( true );
            }
        });
    }
    
    /**
     * Creates a frame whose close button exits the application, with content as its content pane.
     * A non-positive width or height makes it pack instead; for example, 800x0 packs. The frame is
     * centred on screen and returned without being shown.
     */
    public static JFrame createApplicationFrame( String title, Container content, int width, int height)
    {
        JFrame frame = new JFrame( title );
        frame.setDefaultCloseOperation( WindowConstants.EXIT_ON_CLOSE );

        frame.setContentPane( content );

        if( ( width > 0 ) && ( height > 0 ) )
            frame.setSize( width, height );
        else
            frame.pack();

        frame.setLocationRelativeTo( null );

        return frame;
    }
    
    /**
     * Selects the row under the mouse for an event from a table, clearing the selection when the
     * click lands outside the rows. Any other event source throws IllegalArgumentException.
     */
    public static void selectTableCell(MouseEvent e)
    {
        if( e.getSource() instanceof JTable )
            selectTableCell( (JTable)e.getSource(), e.getPoint(), true );
        else
            throw new IllegalArgumentException( "mouse event source must be of JTable class" );
    }
    
    /**
     * rowAtPoint gives -1 outside the rows; in that case the selection is cleared only when
     * canClearSelection is true. Tables that disallow row selection are left untouched.
     */
    public static void selectTableCell(JTable table, Point pos, boolean canClearSelection)
    {
        int r = table.rowAtPoint( pos );

        if ( table.getRowSelectionAllowed() )
        {
            if ( r >= 0 && r < table.getRowCount() )
                table.setRowSelectionInterval( r, r );
            else if ( canClearSelection )
                table.clearSelection();
        }
    }

    /**
     * Centres the window horizontally under target, or places it above when there is no room
     * below, clamped to the display-mode size of target's screen. For example, with a 1920x1080
     * screen, target at screen point (100, 1000) sized 200x30 and a 150x100 window: x = 200 - 75 =
     * 125. Below would be y = 1030, but 1030 + 100 > 1080 and 1000 - 100 = 900 >= 0, so y = 900.
     */
    public static void setLocationUnderOrAbove(Component target, Window object )
    {
        final int mw = target.getGraphicsConfiguration().getDevice().getDisplayMode().getWidth();
        final int mh = target.getGraphicsConfiguration().getDevice().getDisplayMode().getHeight();
      
        Rectangle trect = target.getBounds();
        Point p = new Point( 0, 0 );

        // getBounds is relative to the parent, so the origin is converted to screen coordinates
        // and the rectangle is rebuilt there.
        SwingUtilities.convertPointToScreen( p, target );
        trect = new Rectangle( p.x, p.y, trect.width, trect.height );
        int kw = object.getSize().width;
        int kh = object.getSize().height;
        int x = ( int )trect.getCenterX() - kw / 2;
        int y = ( int )trect.getMaxY();
        int y2 = ( int )trect.getMinY() - kh;
        
        // Shifts the window left to fit the right edge only when it is not wider than the screen;
        // any negative x is then set to 0.
        if ( x + kw > mw && mw - kw >= 0 ) x = mw - kw;
        if ( x < 0 ) x = 0;

        // Flips above only when that position stays on screen; a negative y is then set to 0.
        if ( y + kh > mh && y2 >= 0 ) y = y2;
        if ( y < 0 ) y = 0;
        
        p = new Point( x, y );
        object.setLocation( p );
    }


    /**
     * Returns false only for a JButton whose direct parent is a JToolBar; every other component,
     * non-buttons included, counts as not in a toolbar.
     */
    private static boolean isNotInToolBar(Component comp)
    {
       if( comp instanceof JButton )
       {
           JButton button = (JButton)comp;
           if( button.getParent() instanceof JToolBar) return false;
       }
       return true;
    }


    /**
     * Returns all descendants of c, excluding c itself, and recurses into every Container rather
     * than only JComponents; it does not reach menu items held in popups.
     */
    public static List<Component> getAllComponentsAdv(final Container c) {

        Component[] comps = c.getComponents();
        List<Component> compList = new ArrayList<Component>();
        for (Component comp : comps) {
          compList.add(comp);
          if (comp instanceof Container)
            compList.addAll(getAllComponentsAdv((Container) comp));
        }
        return compList;

    }
    /**
     * Collects only the direct children of a JPanel, JScrollPane or JSplitPane; any other
     * component gives an empty list.
     */
    private static List<Component> getComponentsFromPanel(Component panelComp)
        {
             List<Component> compList = new ArrayList<Component>();
            if(panelComp instanceof JPanel)
            {
                    Component[] listComponents = ((JPanel)panelComp).getComponents();
                    for (Component comp : listComponents) {
                     compList.add(comp);
                    }
            }
            if(panelComp instanceof JScrollPane)
             {
                    Component[] listComponents = ((JScrollPane)panelComp).getComponents();
                    for (Component comp : listComponents) {
                     compList.add(comp);
                    }
             }
            if(panelComp instanceof JSplitPane)
            {
                Component[] listComponents = ((JSplitPane)panelComp).getComponents();
                    for (Component comp : listComponents) {
                     compList.add(comp);
                    }
                    return compList;
            }
            else
            {
                return compList;
            }
        }


}
