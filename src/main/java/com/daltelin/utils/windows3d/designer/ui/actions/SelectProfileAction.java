/*
 * Opens a modal OK/Cancel dialog over the designer's parent component, showing a JxAssortmentPanel
 * built from the shared ProfileSelectionModel. On OK it writes the panel's selected value back
 * into that model. The dialog's result code is kept so callers can read it through
 * getSelectedOption after actionPerformed returns. A new panel is built on every run, so its list
 * always starts from the model's current selection.
 */
package com.daltelin.utils.windows3d.designer.ui.actions;

import com.daltelin.utils.windows3d.designer.ui.components.JxAssortmentPanel;
import com.daltelin.utils.windows3d.designer.ui.models.ProfileSelectionModel;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.ListCellRenderer;

/**
 * Action that services profile selection.
 */
public class SelectProfileAction extends AbstractDesignerAction {
    private static final String STR_TITLE = "Select {0}";
    private final String name;
    private final ProfileSelectionModel selectionModel;
    private final ListCellRenderer listCellRenderer;
    private JxAssortmentPanel selectionPanel;
    /**
     * Holds the last JOptionPane result code. It starts at -1, which equals
     * JOptionPane.CLOSED_OPTION, so before the first run it reads the same as a dialog closed
     * without a button.
     */
    private int selectedOption;

    /**
     * Construct a new SelectceProfilAction instance.
     *
     * @param name
     * @param selectionModel
     * @param listCellRenderer
     */
    public SelectProfileAction(String name, ProfileSelectionModel selectionModel, ListCellRenderer listCellRenderer) {
        super();
        this.name = name;
        this.selectionModel = selectionModel;
        this.listCellRenderer = listCellRenderer;
        selectedOption = -1;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.Action#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        selectionPanel = new JxAssortmentPanel(selectionModel, listCellRenderer);
        selectedOption = JOptionPane.showConfirmDialog(
            getParentComponent(), selectionPanel, MessageFormat.format(STR_TITLE, name), JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.PLAIN_MESSAGE);
        // Cancel or closing the dialog leaves the model unchanged. On OK, even a null value from
        // an empty list selection is passed on as is.
        if (selectedOption == JOptionPane.OK_OPTION) {
            selectionModel.setSelectedItem(selectionPanel.getSelectedValue());
        }
    }

    /**
     * @return the selectedOption
     */
    public int getSelectedOption() {
        return selectedOption;
    }
}
