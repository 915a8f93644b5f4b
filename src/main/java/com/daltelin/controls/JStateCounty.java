/*
 * Wraps one Swing component for picking a region and fills it with localized strings from one of
 * two lists, with get and set of the chosen text. The component is held as a plain JComponent and
 * cast back to JComboBox where needed, so a subclass can put another component in the field and
 * override the casting methods. Construction fills the US list, and initStateCanada later replaces
 * those items. Either call leaves the blank entry selected, so getState reads "" until the user
 * chooses.
 */
package com.daltelin.controls;

import com.daltelin.utils.LCStrings;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class JStateCounty
{
	/**
	 * Package-visible and typed as JComponent so JStateCountyKBB can replace it after this
	 * constructor runs; the casting methods here assume it still holds a JComboBox.
	 */
	JComponent jComboState = new JComboBox<String>();

	public JStateCounty()
	{
		// Dynamic dispatch means a subclass override of initStateUSA runs here, before the
		// subclass constructor body.
		initStateUSA();
	}
	 
	/**
	 * Returns the live component for callers to place in a layout, so changes made through this
	 * wrapper show on it.
	 */
	public JComponent getStateComponent()
	{
		return jComboState;
	}

	public String getState()
	{
		String ret = "";
		// getSelectedItem is null when the list is empty or nothing is chosen; that case maps to
		// "" so callers never get null.
		if(((JComboBox<?>)jComboState).getSelectedItem() != null)
		{
			ret =  ((JComboBox<?>)jComboState).getSelectedItem().toString();
		}
		return ret;
	}
	
	/**
	 * While the combo is not editable, a value not in the list leaves the selection unchanged;
	 * after setEditabe(true) any string is accepted and shown.
	 */
	public void setState(String stat)
	{
		((JComboBox<String>)jComboState).setSelectedItem(stat);
	}

	/**
	 * Opacity, size and enabled state go straight to the held component, whatever its type.
	 */
	public void setOpaque(boolean val)
	{
		jComboState.setOpaque(val);
	}

	public void setPreferredSize(Dimension preferredSize)
	{
		jComboState.setPreferredSize(preferredSize);
	}

	public void setEnable(boolean val)
	{
		jComboState.setEnabled(val);
	}

	/**
	 * Spelled setEditabe; a subclass must override this exact name for its version to take effect.
	 */
	public void setEditabe(boolean val)
	{
		((JComboBox<String>)jComboState).setEditable(val);
	}

	/**
	 * Rebuilds the list with one blank entry and then 55 entries looked up by the keys
	 * AddressFrame6 through AddressFrame60, 56 items in all.
	 */
	public void initStateUSA()
	{
		JComboBox<String> jComboSt = (JComboBox<String>) jComboState;
		// Clearing first lets this run after initStateCanada, or a second time, without
		// duplicating entries.
		jComboSt.removeAllItems();
		// Added to the emptied list, the blank item becomes the selection, so a fresh list reads
		// "" in getState and setState("") returns to it.
		jComboSt.addItem("");
		// Each text is fetched through LCStrings at call time, and the order of these calls is the
		// order shown in the list.
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame6"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame7"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame8"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame9"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame10"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame11"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame12"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame13"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame14"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame15"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame16"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame17"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame18"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame19"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame20"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame21"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame22"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame23"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame24"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame25"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame26"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame27"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame28"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame29"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame30"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame31"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame32"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame33"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame34"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame35"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame36"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame37"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame38"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame39"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame40"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame41"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame42"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame43"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame44"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame45"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame46"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame47"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame48"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame49"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame50"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame51"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame52"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame53"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame54"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame55"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame56"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame57"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame58"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame59"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame60"));
	}

	/**
	 * Same pattern with 13 keyed entries after the blank, 14 items in all; a US value that is not
	 * among these is dropped, and setState with it leaves the blank selected.
	 */
	public void initStateCanada()
	{
		JComboBox<String> jComboSt = (JComboBox<String>) jComboState;
		jComboSt.removeAllItems();
		jComboSt.addItem("");
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.CanadaAlberta"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.CanadaBritishColumbia"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.CanadaManitoba"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.CanadaNewBrunswick"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.CanadaNewfoundlandAndLabrador"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.CanadaNorthwestTerritories"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.CanadaNovaScotia"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.CanadaNunavut"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.CanadaOntario"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.CanadaPrinceEdwardIsland"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.CanadaQuebec"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.CanadaSaskatchewan"));
		jComboSt.addItem(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.CanadaYukon"));
	}
}
