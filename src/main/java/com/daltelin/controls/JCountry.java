/*
 * Builds a Swing drop-down of localized country labels and keeps a linked JStateCounty in step
 * with it. initCountry fills the list from LCStrings keys in a fixed order. It puts a blank entry
 * first and finally selects the label for AddressFrame61. An item listener is registered in the
 * constructor before the list is filled, and it reacts to each newly selected item. When
 * isCanadaSelected matches the AddressFrame100 label, the listener calls initStateCanada on the
 * linked JStateCounty; otherwise it calls initStateUSA. getCountry and setCountry read and write
 * the selection as plain label text, so callers pass the localized label, never a key or an index.
 */
package com.daltelin.controls;

import com.daltelin.utils.LCStrings;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Uses the raw JComboBox type, so items are plain Objects. Every entry added here is a String, and
 * getCountry relies on toString to hand the text back.
 */
public class JCountry extends JComboBox {

	/**
	 * The combo this one drives. It is set only in the constructor and may be null: selection
	 * still works then, but nothing else is updated, because each listener branch checks it first.
	 */
	private JStateCounty comboState;

	/**
	 * A non-static inner class, so it can call isCanadaSelected and read comboState on the
	 * enclosing combo without holding its own reference.
	 */
	class CountryChangeListener implements ItemListener {
		/**
		 * Runs synchronously inside the addItem and setSelectedItem calls made in this class, as
		 * well as on user selection, so it already runs during construction.
		 */
		public void itemStateChanged(ItemEvent event) {
			// 1 is ItemEvent.SELECTED. A change of selection fires DESELECTED for the old item and
			// SELECTED for the new one, and only the second passes, so the linked combo is
			// reloaded once per change rather than twice. The else below belongs to the
			// isCanadaSelected test, not to this one, because that test's braces close before it.
			if (event.getStateChange() == 1)
				if (isCanadaSelected()) {
					// The null checks sit inside each branch, so with no linked combo the
					// selection test still runs but its result is dropped.
					if (comboState != null)
						comboState.initStateCanada();
				} else if (comboState != null)
					comboState.initStateUSA();
		}
	}

	/**
	 * cstate may be null; in that case this combo works alone and the listener does nothing.
	 */
	public JCountry(JStateCounty cstate) {
		// Assigned before the listener exists, so the events fired while initCountry fills the
		// list already see the linked combo.
		comboState = cstate;
		// Registered before initCountry, so the linked combo is loaded during construction. With
		// the default model, the first addItem on an empty list selects that item, which fires
		// SELECTED for the blank entry and runs the listener once. The final setSelectedItem in
		// initCountry runs it again for the AddressFrame61 label.
		addItemListener(new CountryChangeListener());
		// Fills the list and sets the starting selection; see initCountry.
		initCountry();
	}

	/**
	 * Returns the selected label text, or an empty string when nothing is selected, so neither
	 * callers nor isCanadaSelected ever receive null.
	 */
	public String getCountry() {
		// Kept as the result when there is no selection, for example after setCountry(null).
		String ret = "";
		if (getSelectedItem() != null)
			ret = getSelectedItem().toString();
		// With the list as initCountry leaves it, this returns the AddressFrame61 label. When the
		// blank entry at index 0 is chosen, it returns the same empty string as for no selection,
		// so the two cases cannot be told apart from this value.
		return ret;
	}

	/**
	 * Selects by the text of a label in the currently loaded language. The combo is not made
	 * editable here, so a string equal to no entry leaves the selection as it was and fires no
	 * event, and passing the item already shown also fires nothing. null clears the selection. A
	 * match fires SELECTED, so the listener reloads the linked combo.
	 */
	public void setCountry(String c) {
		// If two keys yield the same text, the first equal entry in list order is the one
		// selected.
		setSelectedItem(c);
	}

	/**
	 * Matches the whole text with String.equals, which is case-sensitive, so only an exact copy of
	 * the AddressFrame100 label counts. The list item and this test read the same key, so a new
	 * translation changes both together. In the list as built, that label is at index 40:
	 * selecting it gives true, and the blank entry (0) or the AddressFrame61 label (1) gives
	 * false.
	 */
	public boolean isCanadaSelected() {
		// Compared with the label that initCountry put in the list for Canada, in the loaded
		// language.
		if (getCountry().equals(LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame100")))
			return true;
		// Reached for every other label; the listener then takes its initStateUSA branch.
		return false;
	}

	/**
	 * Appends one blank entry and then 238 labels, one addItem per key, so a fresh combo holds 239
	 * entries at indexes 0 to 238. Nothing is removed first: a second call appends another full
	 * set, and the closing setSelectedItem then picks the equal entry in the first set. List order
	 * is exactly call order, so moving, adding or removing a call shifts the index of every later
	 * entry.
	 */
	public void initCountry() {
		// Index 0. As the first item added to an empty model it becomes the selection while the
		// list fills, and the listener already runs for it.
		addItem("");
		
		// Kept in tmp because the same label is needed again at the end as the starting selection;
		// it is index 1.
		String tmp = LCStrings.instance().get("com.daltelin.prokitchen.ui.panel.AddressFrame61");
		addItem(tmp);
		// Each key is looked up at the moment of the call, so labels come from whatever language
		// LCStrings has loaded then, and the String objects added stay as they are afterwards.
		// From here up to AddressFrame141, each key sits at index key minus 60; for example, 62 is
		// at 2.
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame62"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame63"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame64"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame65"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame66"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame67"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame68"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame69"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame70"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame71"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame72"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame73"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame74"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame75"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame76"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame77"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame78"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame79"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame80"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame81"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame82"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame83"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame84"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame85"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame86"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame87"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame88"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame89"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame90"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame91"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame92"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame93"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame94"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame95"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame96"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame97"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame98"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame99"));
		// The AddressFrame100 label, at index 40, is the one isCanadaSelected compares against.
		// Keep this key and the key in that test the same, because the test matches text, not
		// position.
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame100"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame101"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame102"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame103"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame104"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame105"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame106"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame107"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame108"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame109"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame110"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame111"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame112"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame113"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame114"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame115"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame116"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame117"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame118"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame119"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame120"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame121"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame122"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame123"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame124"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame125"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame126"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame127"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame128"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame129"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame130"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame131"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame132"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame133"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame134"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame135"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame136"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame137"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame138"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame139"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame140"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame141"));
		// Keys stop running in number order here. AddressFrame16 comes between 141 and 142, at
		// index 82. Since order follows the calls and not the keys, an index must be counted from
		// the calls, not derived from a key's number.
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame16"));
		// Keys 142 to 149 sit at index key minus 59, so 142 is at 83 and 149 at 90.
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame142"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame143"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame144"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame145"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame146"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame147"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame148"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame149"));
		// AddressFrame60 is at index 91, between 149 and 150. After it, keys 150 to 219 sit at key
		// minus 58; for example, 150 is at 92.
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame60"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame150"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame151"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame152"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame153"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame154"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame155"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame156"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame157"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame158"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame159"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame160"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame161"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame162"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame163"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame164"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame165"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame166"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame167"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame168"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame169"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame170"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame171"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame172"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame173"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame174"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame175"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame176"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame177"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame178"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame179"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame180"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame181"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame182"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame183"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame184"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame185"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame186"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame187"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame188"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame189"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame190"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame191"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame192"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame193"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame194"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame195"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame196"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame197"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame198"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame199"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame200"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame201"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame202"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame203"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame204"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame205"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame206"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame207"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame208"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame209"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame210"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame211"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame212"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame213"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame214"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame215"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame216"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame217"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame218"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame219"));
		// AddressFrame59 is at index 162, between 219 and 220. After it, keys 220 to 232 sit at
		// key minus 57, so 232 is at 175.
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame59"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame220"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame221"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame222"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame223"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame224"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame225"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame226"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame227"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame228"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame229"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame230"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame231"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame232"));
		// AddressFrame57 is at index 176, between 232 and 233. After it, keys 233 to 294 sit at
		// key minus 56.
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame57"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame233"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame234"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame235"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame236"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame237"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame238"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame239"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame240"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame241"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame242"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame243"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame244"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame245"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame246"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame247"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame248"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame249"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame250"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame251"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame252"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame253"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame254"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame255"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame256"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame257"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame258"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame259"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame260"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame261"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame262"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame263"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame264"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame265"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame266"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame267"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame268"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame269"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame270"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame271"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame272"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame273"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame274"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame275"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame276"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame277"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame278"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame279"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame280"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame281"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame282"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame283"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame284"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame285"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame286"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame287"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame288"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame289"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame290"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame291"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame292"));
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame293"));
		// The last entry, index 238. A key appended below it leaves every earlier index unchanged,
		// while one inserted above shifts all that follow.
		addItem(LCStrings.instance().get(
				"com.daltelin.prokitchen.ui.panel.AddressFrame294"));
		// Makes the AddressFrame61 label the starting entry. It equals an entry just added, so the
		// selection moves off the blank entry and the listener runs for this label. A caller's
		// later setCountry replaces it in the same way.
		setSelectedItem(tmp);
	}
}
