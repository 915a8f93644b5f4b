/*
 * Base for actions that install one component update. The update's description becomes HTML help
 * text. Subclasses call done() to run an optional completion action later on the Swing event
 * thread, with a null event.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import com.daltelin.prok_net_admin.features.ComponentUpdate;

import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.SwingUtilities;

abstract class AbstractInstallAction extends AbstractUIAction {
	protected final ComponentUpdate update;
	private final Action onComplete;
	public AbstractInstallAction(
			String name,
			String actionCommand,
			ComponentUpdate update,
			Action onComplete) {
		super(name, actionCommand, tagPlainText(update.getDescription()), 5);
		this.update = update;
		this.onComplete = onComplete;
	}

	protected void done() {
		if (onComplete != null) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					onComplete.actionPerformed(null);
				}
			});
		}
	}

	protected static String createDefaultCommandName(String pattern, ComponentUpdate update) {
		return MessageFormat.format(pattern, update.getCaption(), update.getVersion());
	}

	/**
	 * Wraps text in html tags and turns each newline into a line break, so "a\nb" becomes
	 * "<html>a<br />b</html>".
	 */
	protected static String tagPlainText(String text) {
		return new StringBuilder().append("<html>").append(text.replaceAll("\n", "<br />")).append("</html>").toString();
	}

}
