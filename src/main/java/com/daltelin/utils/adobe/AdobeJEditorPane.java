/*
 * Shows a read-only HTML pane asking the user to install Adobe Reader. Its link opens in the
 * desktop browser when clicked, and the pane takes the background of the given label.
 */
package com.daltelin.utils.adobe;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Class for Adobe message
 */
public class AdobeJEditorPane extends JEditorPane {

	private JLabel label;

	public AdobeJEditorPane(StringBuffer style, JLabel label) {
		super("text/html", "<html><body style=\"" + style + "\">"
				+ "Please install Adobe Reader from " +
				"<a href=\"" + "http://get.adobe.com/reader" + "\">" + "http://www.adobe.com/" + "</a>"
				+ "</body></html>");
		this.label = label;

		style.append("font-weight:" + (getFont().isBold() ? "bold": "normal") + ";");
		style.append("font-size:" + getFont().getSize() + "pt;");

		create();
	}

	/**
	 * This method creates Adobe message
	 */
	private void create(){
		addHyperlinkListener(new HyperlinkListener()
		{
			public void hyperlinkUpdate(HyperlinkEvent e)
			{
				// Hover events also reach this listener, so only a click opens the link.
				if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
					try
					{
						Desktop.getDesktop().browse(new URI(e.getURL().toString()));
					}
					catch (IOException e1)
					{
						e1.printStackTrace();
					}
					catch (URISyntaxException e1)
					{
						e1.printStackTrace();
					}
				}
			}
		});

		setEditable(false);
		// Using the label's background makes the pane look like plain dialog text rather than an
		// input field.
		setBackground(label.getBackground());
	}

}
