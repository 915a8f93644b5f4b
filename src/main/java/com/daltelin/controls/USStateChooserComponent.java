/*
 * Combo box that offers an empty first entry, then the fifty US states in alphabetical order, then
 * District of Columbia, with AutoCompletion enabled on the finished list. Because the empty string
 * is added first, it is the item selected when the box is created, so a freshly built chooser
 * shows no state.
 */
package com.daltelin.controls;

import javax.swing.JComboBox;

public class USStateChooserComponent extends JComboBox {
  public USStateChooserComponent() {
    // The combo box selects the first item added to an empty model, so this empty entry is the
    // initial selection.
    this.addItem("");
    this.addItem("Alabama");
    this.addItem("Alaska");
    this.addItem("Arizona");
    this.addItem("Arkansas");
    this.addItem("California");
    this.addItem("Colorado");
    this.addItem("Connecticut");
    this.addItem("Delaware");
    this.addItem("Florida");
    this.addItem("Georgia");
    this.addItem("Hawaii");
    this.addItem("Idaho");
    this.addItem("Illinois");
    this.addItem("Indiana");
    this.addItem("Iowa");
    this.addItem("Kansas");
    this.addItem("Kentucky");
    this.addItem("Louisiana");
    this.addItem("Maine");
    this.addItem("Maryland");
    this.addItem("Massachusetts");
    this.addItem("Michigan");
    this.addItem("Minnesota");
    this.addItem("Mississippi");
    this.addItem("Missouri");
    this.addItem("Montana");
    this.addItem("Nebraska");
    this.addItem("Nevada");
    this.addItem("New Hampshire");
    this.addItem("New Jersey");
    this.addItem("New Mexico");
    this.addItem("New York");
    this.addItem("North Carolina");
    this.addItem("North Dakota");
    this.addItem("Ohio");
    this.addItem("Oklahoma");
    this.addItem("Oregon");
    this.addItem("Pennsylvania");
    this.addItem("Rhode Island");
    this.addItem("South Carolina");
    this.addItem("South Dakota");
    this.addItem("Tennessee");
    this.addItem("Texas");
    this.addItem("Utah");
    this.addItem("Vermont");
    this.addItem("Virginia");
    this.addItem("Washington");
    this.addItem("West Virginia");
    this.addItem("Wisconsin");
    this.addItem("Wyoming");
    // Added after Wyoming, so the list is not purely alphabetical and District of Columbia is the
    // last index.
    this.addItem("District of Columbia");
    // Called only after all 52 entries are in place.
    AutoCompletion.enable(this);
  }
}
