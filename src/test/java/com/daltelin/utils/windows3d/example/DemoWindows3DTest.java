/*
 * Drives the demo window designer through its own Swing controls. Each test opens a feature
 * editor, clicks ribbon buttons, or sets spinners, combos and sliders, or answers option dialogs.
 * It then reads the result back from the designer's parameters, construction or frames. setUp
 * builds a fresh designer and panel for every test and lays the panel out by hand, because the
 * panel is never shown. The helpers walk the component tree depth-first and find a control by its
 * text, its action command, or the label just before it. Buttons that open modal dialogs are
 * pressed later on the event thread; the test then waits for the dialog and closes it through
 * pressOk.
 */
package com.daltelin.utils.windows3d.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.daltelin.controls.SpinEditMetricGridBag;
import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.DesignerPanel;
import com.daltelin.utils.windows3d.designer.ui.Layout2DPanel;
import com.daltelin.utils.windows3d.designer.ui.Preview3DPanel;
import com.daltelin.utils.windows3d.designer.ui.components.JxButtonRibbon;
import com.daltelin.utils.windows3d.designer.ui.components.custom_render.CustomCellRenderer;
import com.daltelin.utils.windows3d.designer.ui.visuals.AbstractIconBackgroundFactory;
import com.daltelin.utils.windows3d.designer.ui.visuals.DefaultIconBackgroundFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowComposite;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowFrame;
import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.impl.WindowDesigner;
import com.daltelin.utils.windows3d.model3d.Link3D;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstruction;
import com.daltelin.utils.windows3d.model3d.construction.provider.ProviderEntry;
import com.daltelin.utils.windows3d.model3d.construction.serialization.Parametric;
import com.daltelin.utils.windows3d.model3d.geometry3d.Dimension3D;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.J3DComponentDelegate;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.vecmath.Point3d;

import org.junit.Before;
import org.junit.Test;

/**
 * The window designer's jobs worked through the panel's own controls, the panel joined as
 * DemoWindows3D joins it (needs a display: Xvfb).
 */
public class DemoWindows3DTest
{
    private WindowDesigner designer;
    private DesignerPanel panel;

    @Before
    public void setUp()
    {
        // Installed first as a static factory, so it is in place before the designer and the panel
        // below are built.
        AbstractIconBackgroundFactory.setFactory(new DefaultIconBackgroundFactory());
        AbstractAction l_none = new AbstractAction("none")
        {
            public void actionPerformed(ActionEvent e) {}
        };
        // Both action slots get the same no-op action, so anything the designer fires through them
        // does nothing.
        designer = new WindowDesigner(new DemoWindowDesignModel(), l_none, l_none, true);
        J3DComponentDelegate l_delegate = new J3DComponentDelegate();
        // Registers the demo producer for Link3D parts with the 3D delegate that the panel draws
        // through.
        l_delegate.registerDelegate(Link3D.class, new DemoLink3DDelegate());
        panel = new DesignerPanel(designer, l_delegate);
        // The panel is never shown, so it gets a size and is laid out recursively here. Hit tests
        // in the 2D view and the tree searches below need real bounds.
        panel.setSize(960, 600);
        layout(panel);
    }

    @Test
    public void mainOpensTheWindowWithViewsAndFeatureBar() throws Exception
    {
        DemoWindows3D.main(new String[0]);
        // main builds its window asynchronously, so the test polls up to 100 times at 50 ms (about
        // five seconds) until the window exists and is showing.
        for (int i = 0; i < 100 && (DemoWindows3D.getWindow() == null || !DemoWindows3D.getWindow().isShowing()); i++)
            Thread.sleep(50);
        final JFrame l_frame = DemoWindows3D.getWindow();
        assertTrue(l_frame.isShowing());
        assertEquals("Window Parameters", l_frame.getTitle());
        String[] l_captions = {"Layout", "Construction", "Shape", "Grilles", "Glass", "Interior", "Exterior",
                "Hardware", "Blinds", "Save/Load"};
        for (String c : l_captions)
            assertNotNull(c, button(l_frame.getContentPane(), c));
        assertNotNull(find(l_frame.getContentPane(), Layout2DPanel.class));
        assertNotNull(find(l_frame.getContentPane(), Preview3DPanel.class));
        assertNotNull(button(l_frame.getContentPane(), "Select View"));
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                l_frame.dispose();
            }
        });

        // These checks read the designer from setUp, which has the same demo model, not the
        // designer inside the demo window.
        assertEquals("windows.layout.casement", designer.getConstruction().getName());
        assertEquals(1, designer.getDesign().getFrames().size());
        // the demo profiles come from the class path in the sizes their names give
        Rectangle2D l_frameProfile = ((CustomProfile) designer.getParameters().get("frame_profile")).getBounds2D();
        assertEquals(0.04, l_frameProfile.getWidth(), 1e-9);
        assertEquals(0.06, l_frameProfile.getHeight(), 1e-9);
    }

    @Test
    public void layoutChoosesLayoutsSizesAndSection()
    {
        AbstractFeatureEditor l_editor = show("feature.layout");
        GridFrameConstruction l_last = null;
        // Clicks every layout in provider order. Each click must switch the designer's
        // construction to that layout.
        for (Object c : ((DemoWindowDesignModel) designer.getModel()).getFrameConstructionProvider().entries())
        {
            l_last = (GridFrameConstruction) c;
            ribbon(l_editor, l_last.getName());
            assertEquals(l_last.getName(), designer.getConstruction().getName());
        }
        // The two-unit combination gives two sections, which the selection and section-size checks
        // below use.
        ribbon(l_editor, "windows.layout.combination.2u");
        DoorWindowComposite l_design = (DoorWindowComposite) designer.getDesign();
        assertEquals(2, l_design.getFrames().size());

        spinAfter(l_editor, "Window width:").setValue(1.5);
        spinAfter(l_editor, "Window height:").setValue(1.2);
        assertEquals(1.5, l_design.getRoughOpening().getWidth(), 1e-6);
        assertEquals(1.2, l_design.getRoughOpening().getHeight(), 1e-6);
        // A width of zero must leave the rough opening at 1.5.
        spinAfter(l_editor, "Window width:").setValue(0.0);
        assertEquals(1.5, l_design.getRoughOpening().getWidth(), 1e-6);

        // a click on each section of the 2D view selects it, the right button clears the selection
        Layout2DPanel l_view = find(panel, Layout2DPanel.class);
        // Paints the view once into an off-screen image before any click, as it would have been
        // painted if shown.
        l_view.paint(new BufferedImage(l_view.getWidth(), l_view.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
        HashSet<Frame2D> l_selected = new HashSet<Frame2D>();
        // Sweeps the mid-height row every 10 pixels. The set of sections ever selected must equal
        // the design's frames, so every section is hit at least once and nothing else is selected.
        for (int x = 0; x < l_view.getWidth(); x += 10)
        {
            click(l_view, x, l_view.getHeight() / 2, MouseEvent.BUTTON1);
            if (designer.getSelectedFrame() != null)
                l_selected.add(designer.getSelectedFrame());
        }
        assertEquals(new HashSet<Frame2D>(l_design.getFrames()), l_selected);
        click(l_view, l_view.getWidth() / 2, l_view.getHeight() / 2, MouseEvent.BUTTON3);
        assertEquals(null, designer.getSelectedFrame());

        // the selected section's size goes into the layout: the window grows by the difference
        designer.setSelectedFrame(l_design.getFrames().iterator().next());
        // Shown again so the editor reloads with the newly selected section before its
        // section-width spinner is set.
        show("feature.layout");
        spinAfter(l_editor, "Section width:").setValue(1.0);
        assertEquals(1.0, designer.getSelectedFrame().getWidth(), 1e-6);
        // Widening one section to 1.0 must widen the 1.5 opening by the difference. The test only
        // bounds the new width from below, at 1.7.
        assertTrue(l_design.getRoughOpening().getWidth() > 1.7);
    }

    @Test
    public void constructionSetsUnitTypeInstallationReverseAndProfile() throws Exception
    {
        // Starts from the two-section layout so that one section can differ from the other.
        ribbon(show("feature.layout"), "windows.layout.combination.2u");
        List<Frame2D> l_frames = new ArrayList<Frame2D>(designer.getDesign().getFrames());
        designer.setSelectedFrame(l_frames.get(1));
        AbstractFeatureEditor l_editor = show("feature.construction");
        ribbon(l_editor, "construction.window.awning");
        // Awning goes only to the selected second section; the first section keeps the casement
        // construction.
        assertEquals("construction.window.awning", l_frames.get(1).getConstruction().getName());
        assertEquals("construction.window.casement", l_frames.get(0).getConstruction().getName());

        JComboBox<?> l_installation = find(l_editor, JComboBox.class);
        // Index 1 is chosen. The designer must store the very object the combo shows, which
        // assertSame checks by identity.
        l_installation.setSelectedIndex(1);
        assertSame(l_installation.getSelectedItem(), designer.getParameters().get("installation.option"));

        designer.setSelectedFrame(l_frames.get(0));
        show("feature.construction");
        // Acts on the first section, which was selected and reloaded into the editor just above.
        button(l_editor, "Reverse sash").doClick();
        assertTrue(((FramedUnitConstruction) l_frames.get(0).getConstruction()).isReversed());

        // Picks wpmr in the profile dialog; entryName reads the name back from frame_profile.
        chooseProfile(l_editor, "Profile:", "wpmr");
        assertEquals("wpmr", entryName("frame_profile"));
    }

    @Test
    public void shapeSetsFrameShapeAndItsParameters()
    {
        designer.setSelectedFrame(designer.getDesign().getFrames().iterator().next());
        AbstractFeatureEditor l_editor = show("feature.shape");
        ribbon(l_editor, "frame_shape.full_arch_head");
        Frame2D l_frame = designer.getSelectedFrame();
        assertEquals("frame_shape.full_arch_head", l_frame.getFrameShape().getName());

        spinAfter(l_editor, "Arch height:").setValue(0.3);
        // Apply commits the arch height from the spinner into the shape parameter read below.
        button(l_editor, "Apply").doClick();
        assertEquals(0.3, (Double) ((Parametric) l_frame.getFrameShape()).getParameter("frame_shape.full_arch_head.param.height"), 1e-9);

        // a shape the section's unit type can't take falls back to the default shape on rebuild
        ribbon(show("feature.construction"), "construction.window.double_hung");
        ribbon(show("feature.shape"), "frame_shape.elliptical");
        assertEquals("frame_shape.rectangular", designer.getSelectedFrame().getFrameShape().getName());
    }

    @Test
    public void grilleSetsPatternParametersAndProfile() throws Exception
    {
        designer.setSelectedFrame(designer.getDesign().getFrames().iterator().next());
        AbstractFeatureEditor l_editor = show("feature.grille_pattern");
        ribbon(l_editor, "grille.pattern.colonial");
        DoorWindowFrame l_frame = (DoorWindowFrame) designer.getSelectedFrame();
        assertEquals("grille.pattern.colonial", l_frame.getGrillePattern().getName());

        // The pattern editor's first spinner sets the colonial column count to 3.
        find(l_editor, JSpinner.class).setValue(3);
        assertEquals(3, ((DoorWindowFrame) designer.getSelectedFrame()).getGrillePattern()
                .getParameter("grille.pattern.colonial.param.columns"));

        chooseProfile(l_editor, "Profile:", "ri_og_7i8x1i2");
        assertEquals("ri_og_7i8x1i2", entryName("grille.profile"));
    }

    @Test
    public void glassSetsMaterialGlazingAndGrilleInstallation()
    {
        AbstractFeatureEditor l_editor = show("feature.glass");
        ribbon(l_editor, "glass.smoked");
        assertEquals("glass.smoked", entryName("glass.material"));

        JComboBox<?> l_glazing = comboAfter(l_editor, "Glazing options:");
        JComboBox<?> l_grilles = comboAfter(l_editor, "Grille installation:");
        // Index 2 in each combo. The parameters must hold the same objects as the combos'
        // selections.
        l_glazing.setSelectedIndex(2);
        l_grilles.setSelectedIndex(2);
        assertSame(l_glazing.getSelectedItem(), designer.getParameters().get("glass.options"));
        assertSame(l_grilles.getSelectedItem(), designer.getParameters().get("grille.type"));
    }

    @Test
    public void interiorAndExteriorSetMaterialsTrimAndProfiles() throws Exception
    {
        AbstractFeatureEditor l_editor = show("feature.interior");
        ribbon(l_editor, "material.texture.cherry");
        assertEquals("material.texture.cherry", entryName("interior.material"));
        // Casing and stool & apron start switched on, so one click each turns them off. The second
        // clicks below turn them back on before their width and profiles are set.
        button(l_editor, "Install casing").doClick();
        assertEquals(Boolean.FALSE, designer.getParameters().get("casing.enable"));
        button(l_editor, "Install stool & apron").doClick();
        assertEquals(Boolean.FALSE, designer.getParameters().get("stool_appron.enable"));
        button(l_editor, "Install casing").doClick();
        button(l_editor, "Install stool & apron").doClick();
        spinAfter(l_editor, "Casing width:").setValue(0.1);
        // The width override is stored as a Double equal to the spinner value.
        assertEquals(0.1, (Double) designer.getParameters().get("casing_profile.width_override"), 1e-9);
        chooseProfile(l_editor, "Casing:", "wm427");
        chooseProfile(l_editor, "Stool:", "wcm-4251");
        chooseProfile(l_editor, "Apron:", "wcm-a275");
        assertEquals("wm427", entryName("casing_profile"));
        assertEquals("wcm-4251", entryName("stool_profile"));
        assertEquals("wcm-a275", entryName("apron_profile"));

        l_editor = show("feature.exterior");
        ribbon(l_editor, "material.paint.cascade");
        assertEquals("material.paint.cascade", entryName("exterior.material"));
        chooseProfile(l_editor, "Brick Mould:", "ash-br-21");
        assertEquals("ash-br-21", entryName("brickmould.profile"));
        button(l_editor, "Install brickmould").doClick();
        // A single click turns brickmould off, so it too starts switched on.
        assertEquals(Boolean.FALSE, designer.getParameters().get("brickmould.enable"));
    }

    @Test
    public void hardwareInstallsWithFinish()
    {
        AbstractFeatureEditor l_editor = show("feature.hardware");
        button(l_editor, "Install hardware").doClick();
        // Hardware starts switched off, so one click must turn it on.
        assertEquals(Boolean.TRUE, designer.getParameters().get("hardware.enable"));
        ribbon(l_editor, "hardware_finish.antique_brass");
        assertEquals("hardware_finish.antique_brass", entryName("hardware.finish"));
    }

    @Test
    public void blindsSetSlatCoverageTiltAndMaterial()
    {
        AbstractFeatureEditor l_editor = show("feature.blinds");
        button(l_editor, "Install blinds").doClick();
        assertEquals(Boolean.TRUE, designer.getParameters().get("blinds.enable"));
        JComboBox<?> l_slats = comboAfter(l_editor, "Slat:");
        // The first slat width is chosen, and the parameter must be that same object.
        l_slats.setSelectedIndex(0);
        assertSame(l_slats.getSelectedItem(), designer.getParameters().get("blinds.slat.width"));

        // the tilt slider comes first in the editor, the coverage slider after it
        ArrayList<JSlider> l_sliders = new ArrayList<JSlider>();
        collect(l_editor, JSlider.class, l_sliders);
        l_sliders.get(0).setValue(45);
        // A tilt of 45 on the slider is stored as 45.
        assertEquals(45.0, ((Number) designer.getFrameProperty("blind_rotate")).doubleValue(), 1e-9);
        l_sliders.get(1).setValue(25);
        // A coverage slider value of 25 is stored as 0.75, which is 1 - 25/100, so the stored
        // coverage runs opposite to the slider.
        assertEquals(0.75, ((Number) designer.getFrameProperty("blind_coverage")).doubleValue(), 1e-6);

        ribbon(l_editor, "material.texture.walnut");
        assertEquals("material.texture.walnut", entryName("blinds.material"));
    }

    @Test
    public void saveWritesTextThatLoadReadsBack() throws Exception
    {
        // A three-section layout whose name the written text must contain.
        ribbon(show("feature.layout"), "windows.layout.combination.2u1t");
        AbstractFeatureEditor l_editor = show("feature.save_load");
        // The write button opens a modal text dialog, so it is pressed later and the dialog is
        // found by polling.
        pressLater(buttonUnder(l_editor, "option_write"));
        JTextField l_field = find(dialog(), JTextField.class);
        String l_text = l_field.getText();
        assertTrue(l_text, l_text.contains("windows.layout.combination.2u1t"));
        pressOk();

        // Switching to the single casement layout makes the later load visible in the assertions.
        ribbon(show("feature.layout"), "windows.layout.casement");
        show("feature.save_load");
        pressLater(buttonUnder(l_editor, "option_read"));
        // Pasting the saved text and confirming must bring back the layout's name and its three
        // sections.
        find(dialog(), JTextField.class).setText(l_text);
        pressOk();
        assertEquals("windows.layout.combination.2u1t", designer.getConstruction().getName());
        assertEquals(3, designer.getDesign().getFrames().size());

    }

    // --------------------------------------------------------------------------------------------

    private AbstractFeatureEditor show(String feature)
    {
        // Setting the feature swaps the editor shown in the panel. The tree is laid out again, and
        // the first feature editor found is returned.
        panel.setFeature(feature);
        layout(panel);
        return find(panel, AbstractFeatureEditor.class);
    }

    private String entryName(String parameter)
    {
        Object l_value = designer.getParameters().get(parameter);
        // A provider entry reports its entry code. Any other value is cast to CustomProfile, so
        // anything else fails with a ClassCastException.
        return (l_value instanceof ProviderEntry) ? ((ProviderEntry) l_value).entryCode() : ((CustomProfile) l_value).getName();
    }

    private static void layout(Component c)
    {
        // Lays out the parent before its children, so each child is laid out inside the bounds its
        // parent has just given it.
        c.doLayout();
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                layout(child);
    }

    private static void ribbon(AbstractFeatureEditor editor, String command)
    {
        // Searches the first button ribbon in the editor for a button whose action command
        // matches, and clicks only that one. A missing command fails the test.
        for (Component c : all((Container) find(editor, JxButtonRibbon.class)))
            if (c instanceof AbstractButton && command.equals(((AbstractButton) c).getActionCommand()))
            {
                ((AbstractButton) c).doClick();
                return;
            }
        throw new AssertionError("no ribbon button " + command);
    }

    private static void click(Component c, int x, int y, int button)
    {
        // A synthetic single click whose modifier mask matches the given button. Any button other
        // than BUTTON1 gets the BUTTON3 mask.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0,
                button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK,
                x, y, 1, false, button));
    }

    private static AbstractButton button(Container c, String text)
    {
        // Returns the first button, in depth-first order, whose text matches exactly.
        for (Component x : all(c))
            if (x instanceof AbstractButton && text.equals(((AbstractButton) x).getText()))
                return (AbstractButton) x;
        throw new AssertionError("no button " + text);
    }

    /** The component that follows the label with the given text. */
    private static Component after(Container c, String label)
    {
        // Takes whatever component comes right after the matching label in depth-first order as
        // its control. A label that is the last component throws IndexOutOfBoundsException.
        List<Component> l_all = all(c);
        for (int i = 0; i < l_all.size(); i++)
            if (l_all.get(i) instanceof JLabel && label.equals(((JLabel) l_all.get(i)).getText()))
                return l_all.get(i + 1);
        throw new AssertionError("no label " + label);
    }

    private static SpinEditMetricGridBag spinAfter(Container c, String label)
    {
        return (SpinEditMetricGridBag) after(c, label);
    }

    private static JComboBox<?> comboAfter(Container c, String label)
    {
        return (JComboBox<?>) after(c, label);
    }

    /** The button of an editor option, under its caption. */
    private static AbstractButton buttonUnder(Container c, String caption)
    {
        // The first JButton inside the parent of the component after the caption label is taken as
        // that option's button.
        return find((Container) after(c, caption).getParent(), JButton.class);
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(Container c, Class<? super T> type)
    {
        // Returns the first match in depth-first order, or null if there is none. Callers that use
        // the result directly then fail with a NullPointerException.
        ArrayList<Component> l_found = new ArrayList<Component>();
        collect(c, type, l_found);
        return l_found.isEmpty() ? null : (T) l_found.get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T> void collect(Container c, Class<?> type, List<T> found)
    {
        // Adds the matches in depth-first order. The blinds tests rely on this order when they
        // take the sliders at index 0 and 1.
        for (Component x : all(c))
            if (type.isInstance(x))
                found.add((T) x);
    }

    private static List<Component> all(Container c)
    {
        // Pre-order walk: each component is listed before its descendants, and siblings keep their
        // container order.
        ArrayList<Component> l_list = new ArrayList<Component>();
        for (Component x : c.getComponents())
        {
            l_list.add(x);
            if (x instanceof Container)
                l_list.addAll(all((Container) x));
        }
        return l_list;
    }

    /** Presses the button on the event thread, where it may open a modal dialog. */
    private static void pressLater(final AbstractButton button)
    {
        // invokeLater returns at once, so the test thread can go on and wait for the modal dialog
        // that doClick opens and blocks on.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                button.doClick();
            }
        });
    }

    private static JDialog dialog() throws InterruptedException
    {
        // Polls all windows up to 100 times at 50 ms and returns the first JDialog that is
        // showing.
        for (int i = 0; i < 100; i++)
        {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    return (JDialog) w;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog");
    }

    /** Presses OK in the open dialog and waits until the action that opened it has finished. */
    private static void pressOk() throws Exception
    {
        final JDialog l_dialog = dialog();
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // Finds the OK button by the look and feel's OK text from UIManager.
                button(l_dialog.getContentPane(), UIManager.getString("OptionPane.okButtonText")).doClick();
            }
        });
        // An empty task queued after the OK click. Once it runs, the event-thread work started by
        // OK has finished, including the pressed action that opened the dialog, so the dialog must
        // no longer be showing.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run() {}
        });
        assertFalse(l_dialog.isShowing());
    }

    /** Opens the profile option under the caption and chooses the named profile in its list. */
    private static void chooseProfile(AbstractFeatureEditor editor, String caption, final String profile)
            throws Exception
    {
        pressLater(buttonUnder(editor, caption));
        final JList<?> l_list = find(dialog(), JList.class);
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // Runs on the event thread and selects the entry with the given name. If no entry
                // has that name, the selection is left as it was.
                for (int i = 0; i < l_list.getModel().getSize(); i++)
                    if (profile.equals(((CustomProfile) l_list.getModel().getElementAt(i)).getName()))
                        l_list.setSelectedIndex(i);
            }
        });
        pressOk();
    }

    @Test
    public void selectingASectionKeepsEachSectionsBlinds()
    {
        // Installs blinds in both sections of the two-unit layout. The together toggle is clicked
        // once before the per-section settings and once after them, so it ends in its starting
        // state.
        ribbon(show("feature.layout"), "windows.layout.combination.2u");
        List<Frame2D> l_frames = new ArrayList<Frame2D>(designer.getDesign().getFrames());
        AbstractFeatureEditor l_editor = show("feature.blinds");
        button(l_editor, "Install blinds").doClick();
        ArrayList<JSlider> l_sliders = new ArrayList<JSlider>();
        collect(l_editor, JSlider.class, l_sliders);
        AbstractButton l_together = button(l_editor, "Adjust all blinds together");
        l_together.doClick();
        designer.setSelectedFrame(l_frames.get(0));
        l_sliders.get(0).setValue(45);
        l_sliders.get(1).setValue(13);
        designer.setSelectedFrame(l_frames.get(1));
        l_sliders.get(0).setValue(-45);
        l_together.doClick();

        // the selection loads the section's own tilt and coverage into the sliders and stores nothing
        designer.setSelectedFrame(l_frames.get(0));
        // Selecting section 0 again must load its tilt of 45 and slider value of 13 into the
        // sliders. The value 13 is stored as coverage 0.87 (1 - 0.13), and section 1 keeps its
        // tilt of -45.
        assertEquals(45, l_sliders.get(0).getValue());
        assertEquals(13, l_sliders.get(1).getValue());
        assertEquals(-45.0, ((Number) l_frames.get(1).getProperty("blind_rotate")).doubleValue(), 1e-9);
        assertEquals(0.87, ((Number) l_frames.get(0).getProperty("blind_coverage")).doubleValue(), 1e-6);
    }

    @Test
    public void constructionWithNoSectionSelectedChangesTheDefaultSection()
    {
        ribbon(show("feature.layout"), "windows.layout.combination.2u");
        // With no section selected, the construction editor's changes go to the designer's default
        // section, which getFrameProperty reads back.
        designer.setSelectedFrame(null);
        AbstractFeatureEditor l_editor = show("feature.construction");
        button(l_editor, "Reverse sash").doClick();
        ribbon(l_editor, "construction.window.awning");
        assertEquals(null, designer.getSelectedFrame());
        assertEquals("construction.window.awning",
                ((FramedUnitConstruction) designer.getFrameProperty("frame2d.property.construction")).getName());
    }

    /**
     * A small hardware part (5 x 8 x 3 mm, drawn in millimetres) is stretched so that its own
     * corners meet the corners of its link.
     */
    @Test
    public void linkedModelFillsItsLink() throws Exception
    {
        File l_file = File.createTempFile("knob", ".dae");
        l_file.deleteOnExit();
        Files.write(l_file.toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<COLLADA xmlns=\"http://www.collada.org/2005/11/COLLADASchema\" version=\"1.4.1\">"
                + "<asset><unit meter=\"0.001\" name=\"millimeter\"/><up_axis>Y_UP</up_axis></asset>"
                + "<library_geometries><geometry id=\"g\"><mesh><source id=\"p\">"
                + "<float_array id=\"pa\" count=\"9\">0 0 0 5 0 0 0 8 3</float_array><technique_common>"
                + "<accessor source=\"#pa\" count=\"3\" stride=\"3\"><param name=\"X\" type=\"float\"/>"
                + "<param name=\"Y\" type=\"float\"/><param name=\"Z\" type=\"float\"/></accessor>"
                + "</technique_common></source><vertices id=\"v\"><input semantic=\"POSITION\" source=\"#p\"/>"
                + "</vertices><triangles count=\"1\"><input semantic=\"VERTEX\" source=\"#v\" offset=\"0\"/>"
                + "<p>0 1 2</p></triangles></mesh></geometry></library_geometries>"
                + "<library_visual_scenes><visual_scene id=\"s\"><node id=\"n\"><instance_geometry url=\"#g\"/>"
                + "</node></visual_scene></library_visual_scenes><scene><instance_visual_scene url=\"#s\"/></scene>"
                + "</COLLADA>").getBytes("UTF-8"));

        // unwrap gives the top node of what the delegate produced. The loop follows the first
        // child of each group and multiplies the transforms from the top down until it reaches the
        // leaf that is not a group.
        Node l_node = new DemoLink3DDelegate().produce3D(
                new Link3D(new Dimension3D(0.04, 0.02, 0.01), l_file.getPath())).unwrap();
        // the transforms from the link down to the model's one shape
        Transform3D l_tx = new Transform3D();
        while (l_node instanceof Group)
        {
            if (l_node instanceof TransformGroup)
            {
                Transform3D l_step = new Transform3D();
                ((TransformGroup) l_node).getTransform(l_step);
                l_tx.mul(l_step);
            }
            l_node = ((Group) l_node).getChild(0);
        }
        // The model's corners (0,0,0) and (5,8,3) must land on the link's origin and on its far
        // corner (0.04, 0.02, 0.01). That means the combined scale factors per axis are 0.008,
        // 0.0025 and about 0.00333.
        Point3d l_lower = new Point3d(0, 0, 0);
        Point3d l_upper = new Point3d(5, 8, 3);
        l_tx.transform(l_lower);
        l_tx.transform(l_upper);
        assertEquals(0, l_lower.distance(new Point3d(0, 0, 0)), 1e-6);
        assertEquals(0, l_upper.distance(new Point3d(0.04, 0.02, 0.01)), 1e-6);
    }

    @Test
    public void previewLetsGoOfItsDesigner()
    {
        Preview3DPanel l_preview = find(panel, Preview3DPanel.class);
        // Setting the model to null and then back to the designer must finish without throwing;
        // there is no other assertion.
        l_preview.setModel(null);
        l_preview.setModel(designer);
    }

    /** The list renderer shares one label: an entry without an icon must not show the last one's. */
    @Test
    public void entryWithoutIconShowsNone()
    {
        // The extractor gives a 4x4 icon only for the "framed" entry.
        final Icon l_icon = new ImageIcon(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB));
        CustomCellRenderer l_renderer = new CustomCellRenderer(new CustomCellRenderer.Extractor()
        {
            public String getName(Object value)
            {
                return value.toString();
            }

            public Icon getIcon(Object value)
            {
                return "framed".equals(value) ? l_icon : null;
            }
        }, true);
        JList<String> l_list = new JList<String>();
        // Rendering "framed" first leaves its icon on the shared label, and rendering "plain" must
        // then clear it.
        l_renderer.getListCellRendererComponent(l_list, "framed", 0, false, false);
        assertNull(((JLabel) l_renderer.getListCellRendererComponent(l_list, "plain", 1, false, false)).getIcon());
    }
}
