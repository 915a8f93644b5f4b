/*
 * A panel of labelled fields, placed with an XYLayout and addressed by string keys. Controls maps
 * each key either to a LabelField shown in the panel or, for a negative item type, to a plain
 * String value with no component. getValue and setValue hide that difference, and the bulk
 * operations (value maps, reset, backup and restore, XML read and write) all go through them. As a
 * result, only keys created beforehand are ever updated.
 */
package com.daltelin.controls;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.daltelin.utils.XMLTools;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class TextFieldsList extends ImagePanel {
  
  /**
   * Maps each key to a LabelField or a String. Its size also gives the row index of the next
   * auto-placed item, so String-only entries use up a row too.
   */
  protected HashMap Controls=new HashMap();
  private XYLayout layout=new XYLayout();
  private HashMap backupData=new HashMap();
  private int defaultWidth=240;
  private int defaultLabelWidth=80;
  private int defaultMemoHeight=450;
  public String xmlTag="TextFieldsList";
  
  private int border=1;
  /**
   * The row pitch in pixels used to turn an item index into a top position.
   */
  public int LineHeight=23;
  
  public TextFieldsList() {
    jbInit();
  }
  
  public TextFieldsList(TextFieldsList l) {
    this();
    sameAs(l);
  }
  
  public void jbInit() {
    setLayout(layout);
    setOpaque(false);
  }
  
  /**
   * Adds a hidden LabelField with an empty title and value; it still takes the next row slot.
   */
  public LabelField createEmptyItem(String Key) {
    LabelField lf=createItem(0,"",Key,"",Controls.size());
    lf.setVisible(false);
    return lf;
  }
  
  public LabelField createItem(String Title,String Key,String Value) {
    return createItem(0,Title,Key,Value,Controls.size());
  }
  
  public LabelField createItem(String Title,String Key,String Value,XYConstraints con) {
    return createItem(0,Title,Key,Value,con);
  }
  
  public LabelField createItem(int type,String Title,String Key,String Value) {
    return createItem(type,Title,Key,Value,Controls.size());
  }
  
  /**
   * Left is the border and top is border + Index * LineHeight, so with border 1 and LineHeight 23,
   * index 2 lands at (1, 47).
   */
  public LabelField createItem(int type,String Title,String Key,String Value,int Index) {
    return createItem(type,Title,Key,Value,border,border+Index*LineHeight);
  }
  
  public LabelField createItem(int type,String Title,String Key,String Value,int Left,int Top) {
    return createItem(type,Title,Key,Value,new XYConstraints(Left,Top,-1,-1));
  }
  
  /**
   * A non-negative type builds a LabelField. Type 4 gets defaultMemoHeight and the full
   * defaultWidth; any other type gets defaultLabelWidth for its label and the rest of defaultWidth
   * for the field (80 and 160 with the defaults). A negative type stores Value as a String under
   * Key, adds nothing to the panel and returns null.
   */
  public LabelField createItem(int type,String Title,String Key,String Value,XYConstraints con) {
    LabelField lf=null;
    if (type>=0) {
      lf=new LabelField(Title,Value,type,true);
      if (type != 4) {
        lf.setWidth(defaultLabelWidth,defaultWidth-defaultLabelWidth);
      }
      else {
        lf.setHeight(defaultMemoHeight);
        lf.setWidth(defaultWidth);
      }
      lf.setOpaque(false);
      add(lf,con);
      Controls.put(Key,lf);
    }
    else Controls.put(Key,Value);
    return lf;
  }
  
  public void requestFocusForKey(String pKey) {
    Object o=Controls.get(pKey);
    if (o!=null && o instanceof LabelField) 
      ((LabelField)o).requestFocus();
  }
  
  /**
   * Returns the stored String or the field's text; an unknown key gives an empty string.
   */
  public String getValue(String key) {
    Object o=Controls.get(key);
    if (o instanceof String) return (String)o;
    if (o!=null && o instanceof LabelField) return ((LabelField)o).getText();
    return "";
  }
  
  /**
   * Updates only keys already present; unknown keys are ignored, not added.
   */
  public void setValue(String key,String val) {
    Object o=Controls.get(key);
    if (o instanceof String) {
      Controls.remove(key);Controls.put(key,val);
    }
    if (o!=null && o instanceof LabelField) {
      ((LabelField)o).setText(val);
      return;
    }
  }
  
  public HashMap getValues() {
    HashMap h=new HashMap();
    Iterator i=Controls.keySet().iterator();
    while (i.hasNext()) {
      String key=(String)i.next();
      h.put(key,getValue(key));
    }
    return h;
  }
  
  public void setValues(HashMap h) {
    if (h==null) return;
    Iterator i=h.keySet().iterator();
    while (i.hasNext()) {
      String key=(String)i.next();
      setValue(key,(String)h.get(key));
    }
  }
  
  /**
   * Iterates over a copy because setValue removes and re-puts String entries in Controls, which
   * would break iteration over Controls' own key set.
   */
  public void reset() {
    Iterator i=new HashMap(Controls).keySet().iterator();
    while (i.hasNext()) {
      String key=(String)i.next();
      setValue(key,"");
    }
  }
  
  /**
   * Removes every child component as well as every key.
   */
  public void clear() {
    this.removeAll();
    Controls.clear();
  }
  
  /**
   * Copies values only for keys this list already has.
   */
  public void sameAs(TextFieldsList c) {
    setValues(c.getValues());
  }
  
  /**
   * Uses the first xmlTag element whose KEY attribute equals name. Each child element's tag
   * becomes a key, and its first text child, or an empty string when there is none, becomes the
   * value. With no match, an empty map is applied and nothing changes.
   */
  public void readXMLElement(org.w3c.dom.Document d,String name) {
    HashMap h=new HashMap();
    NodeList nl=d.getElementsByTagName(xmlTag);
    for (int i=0;i<nl.getLength();i++) {
      Node n=nl.item(i);
      if (n.getAttributes().getNamedItem("KEY").getNodeValue().equals(name)) {
        NodeList nodes=n.getChildNodes();
        for ( int j = 0; j < nodes.getLength(); j++ ) {
             Node node = nodes.item( j );
             if ( node.getNodeType() == Node.ELEMENT_NODE )
             {
               Node c=node.getFirstChild();
               if (c != null && c.getNodeType()==Node.TEXT_NODE)
                 h.put(((Element)node).getTagName(),((Text)c).getData());
               else
                 h.put(((Element)node).getTagName(),"");
             }
        }
        break;
      }
    }
    setValues(h);
  }
  
  /**
   * Writes one xmlTag element carrying KEY=name, with one child per key built by
   * XMLTools.createTextNode from the current value, and appends it to root. Child order follows
   * HashMap iteration.
   */
  public void writeXMLElement(org.w3c.dom.Document d,org.w3c.dom.Node root,String name) {
    Element e=d.createElement(xmlTag);
    e.setAttribute("KEY",name);
    Iterator i=Controls.keySet().iterator();
    while (i.hasNext()) {
      String key=(String)i.next();
      e.appendChild(XMLTools.createTextNode(d,key,getValue(key)));
    }
    root.appendChild(e);
  }
  
  /**
   * Reads the children of e directly, with the same text rules as readXMLElement but no KEY
   * matching.
   */
  public void fromXMLElement(Element e) {
    HashMap h=new HashMap();
    NodeList nodes=e.getChildNodes();
    for ( int j = 0; j < nodes.getLength(); j++ ) {
      Node node = nodes.item( j );
      if ( node.getNodeType() == Node.ELEMENT_NODE )
      {
        Node c=node.getFirstChild();
        if (c != null && c.getNodeType()==Node.TEXT_NODE)
          h.put(((Element)node).getTagName(),((Text)c).getData());
        else
          h.put(((Element)node).getTagName(),"");
      }
    }
    setValues(h);
  }
  
  /**
   * Builds, without attaching it anywhere, an element holding every key's current value; no KEY
   * attribute is set.
   */
  public Element toXMLElement(org.w3c.dom.Document d) {
    Element e=d.createElement(xmlTag);
    Iterator i=Controls.keySet().iterator();
    while (i.hasNext()) {
      String key=(String)i.next();
      e.appendChild(XMLTools.createTextNode(d,key,getValue(key)));
    }
    return e;
  }
  
  /**
   * Takes a snapshot of the current values. restore reapplies them to the existing keys; before
   * any backup, restore applies an empty map.
   */
  public void backup() {
    backupData=getValues();
  }
  
  public void restore() {
    setValues(backupData);
  }
  
  public int getCount() {
    return Controls.size();
  }
  
  /**
   * Affects only the positions of items created afterwards.
   */
  public void setBorderSize(int b) {
    border=b;
  }
  
  public int getBorderSize() {
    return border;
  }
  
  public void setDefaultWidth(int w) {
    defaultWidth=w;
  }
  
  public void setDefaultLabelWidth(int w) {
    defaultLabelWidth=w;
  }
  
  /**
   * Only keys created with a non-negative type hold a LabelField; a missing key gives null.
   */
  public LabelField getControl(String key) {
    return (LabelField)Controls.get(key);
  }
  
  public void setDefaultMemoHeight(int w) {
    defaultMemoHeight=w;
  }
  
}
