package com.daltelin.utils.windows3d.designer.ui.components;

import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * The ribbon built on special component which scrolls contained component
 * in it. This control is not completed, we need to implement special methods for component adding.
 */
public class JxButtonRibbon extends AbstractRibbon {
    private static final String MSG_NO_BUTTON = "There is no specified button found: {0}";
    private final JPanel ribbon;
    /**
     * The group keeps at most one button toggled at a time.
     */
    private final ButtonGroup buttonGroup;
    private final HashMap<String, AbstractButton> buttonIndex;
    private Dimension buttonPreferredSize;
    private Dimension buttonMaximumSize;

    /**
     * Constructs a new JxDButtonRibbon instance.
     */
    public JxButtonRibbon(int columns) {
        super(columns);
        buttonIndex = new HashMap<String, AbstractButton>();
        buttonPreferredSize = null;
        buttonMaximumSize = null;
        buttonGroup = new ButtonGroup();
        ribbon = new JPanel();
        ribbon.setLayout(new BoxLayout(ribbon, BoxLayout.X_AXIS));
        // Called once ribbon exists, since setRibbonView needs a non-null view. Buttons added
        // later are measured through its container listener.
        setRibbonView(ribbon);
    }

    /**
     * Toggle the button.
     *
     * @param commandKey Command key of the button.
     */
    public void toggleRibbonButton(String commandKey) {
        AbstractButton l_button = buttonIndex.get(commandKey);
        if (l_button != null) {
            buttonGroup.setSelected(l_button.getModel(), true);
        } else {
            // An unknown command key throws rather than leaving the selection as it was.
            throw new RuntimeException(MessageFormat.format(MSG_NO_BUTTON, commandKey));
        }
    }

    /**
     * Toggle any button of the ribbon to none.
     */
    public void toggleRibbonButtonNone() {
        buttonGroup.clearSelection();
    }

    /**
     * Adds the action specified to the ribbon button and correspond to other options.
     *
     * @param action The action specified.
     */
    public void addRibbonAction(AbstractAction action) {
        AbstractButton l_button = createButton(action);
        // Keyed by the Action.ACTION_COMMAND_KEY value. A duplicate key replaces the entry, so the
        // earlier button stays shown but can no longer be toggled by key.
        buttonIndex.put((String) action.getValue("ActionCommandKey"), l_button);
        buttonGroup.add(l_button);
        ribbon.add(l_button);
    }

    /**
     * Set up the preferred size of the buttons within ribbon.
     */
    public void setRibbonButtonPreferredSize(Dimension size) {
        // Sizes apply only to buttons created afterwards, so set them before addRibbonAction.
        buttonPreferredSize = size;
    }

    public void setRibbonButtonMaximumSize(Dimension size) {
        buttonMaximumSize = size;
    }

    /**
     * Creates the button and assign appropriate properties so that
     * it look better in the ribbon.
     */
    protected AbstractButton createButton(AbstractAction action) {
        JToggleButton l_button = new JToggleButton(action);
        l_button.setIcon((Icon) action.getValue("SwingLargeIconKey"));
        l_button.setToolTipText((String) action.getValue("Name"));
        l_button.setVerticalTextPosition(SwingConstants.BOTTOM);
        l_button.setHorizontalTextPosition(SwingConstants.CENTER);
        if (buttonPreferredSize != null) {
            l_button.setPreferredSize(buttonPreferredSize);
        }
        if (buttonMaximumSize != null) {
            // X_AXIS BoxLayout honours the maximum size, which keeps buttons from stretching to
            // the ribbon's height.
            l_button.setMaximumSize(buttonMaximumSize);
        }
        return l_button;
    }
}
