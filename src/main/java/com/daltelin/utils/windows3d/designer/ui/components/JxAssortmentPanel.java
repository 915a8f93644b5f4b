/*
 * Shows the items of a ComboBoxModel as a wrapping grid of cells in a scrollable list, with the
 * model's current item preselected. The list reads the model but never writes the selection back,
 * so callers read getSelectedValue and apply it themselves.
 */
package com.daltelin.utils.windows3d.designer.ui.components;

import java.awt.Dimension;

import javax.swing.ComboBoxModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * Show assortment depending on specified model.
 */
public class JxAssortmentPanel extends JPanel {
    private static final Dimension PREFFERED_DIMENSION = new Dimension(500, 300);
    private final JScrollPane scrollPane;
    private final JList list;
    private final ComboBoxModel model;

    /**
     * Construct a new JxAssortmentPanel instance.
     * @param comboBoxModel
     */
    public JxAssortmentPanel(ComboBoxModel comboBoxModel, ListCellRenderer listCellRenderer) {
        super();
        model = comboBoxModel;
        scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setPreferredSize(PREFFERED_DIMENSION);
        list = new JList();
        list.setModel(model);
        list.setCellRenderer(listCellRenderer);
        list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        // With HORIZONTAL_WRAP, -1 lets the list fit as many cells in each row as the viewport
        // width allows.
        list.setVisibleRowCount(-1);
        // Passing true scrolls the list so the preselected item is visible.
        list.setSelectedValue(comboBoxModel.getSelectedItem(), true);
        scrollPane.setViewportView(list);
        add(scrollPane);
    }
    
    /**
     * @return Selected value.
     */
    public Object getSelectedValue() {
        return list.getSelectedValue();
    }
}
