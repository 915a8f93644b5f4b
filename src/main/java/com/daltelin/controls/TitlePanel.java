/*
 * A panel with a white title label at the top, held in a CustomPanel, and optional content in the
 * centre. Gaining focus or a mouse click calls activate on that header panel, and losing focus
 * calls deactivate. These events reach it through the adapter listeners wired up in jbInit.
 */
package com.daltelin.controls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

public class TitlePanel extends ImagePanel
{
	private boolean modeScreen = false;
  BorderLayout borderLayout2 = new BorderLayout();
  CustomPanel jPanel1 = new CustomPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel title = new JLabel();
  private Object constrains= null;
  private int spliterPos;
  
  /**
   * Prefixes a single space to the text shown.
   */
  public void setTitle(String title){
  	this.title.setText(" "+ title);
  }
  
  public JLabel getTitle(){
  	return this.title;
  }
  
  public TitlePanel() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  public TitlePanel( Component comp )
  {
  	this();
  	this.add(comp, "Center");
  }
  public TitlePanel( String title )
  {
  	this();
  	this.setTitle(title);
  }
  
  /**
   * Runs from every constructor before any content or title is set.
   */
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout3);
    title.setForeground(Color.white);
    this.setOpaque(false);
    jPanel1.setOpaque(false);
    this.addFocusListener(new TitlePanel_this_focusAdapter(this));
    this.addMouseListener(new TitlePanel_this_mouseAdapter(this));
    
    this.add(jPanel1,"North");
    jPanel1.add(title,"Center");
    jPanel1.repaint();
  }
  
 
  /**
  * Устанавливает параметры размещения компоннента в layout-манеджере
  */
  public void setConstrains(Object obj){ 
  	this.constrains = obj;
  }
  
  void this_focusGained(FocusEvent e) {
    jPanel1.activate();
  }
  
  void this_focusLost(FocusEvent e) {
    jPanel1.deactivate();
  }
  
  /**
   * A click activates the header just as a focus gain does but requests no focus, so only a later
   * focus loss deactivates it.
   */
  void this_mouseClicked(MouseEvent e) {
    this_focusGained(null);
  }
}
