/*
 * Shows PDF documents in a dialog whose toolbar has zoom buttons, a zoom spinner, page buttons and
 * a page spinner. The constructors build either one viewer from a file path or one viewer per
 * entry of a named list, with a combo box to switch between them. Page and zoom state is kept in
 * the page and scale fields, and each toolbar control routes through setPage or setScale, which
 * update the buttons, the spinner and the current viewer. When no viewer could be built, a label
 * fills the dialog and show() displays a message instead.
 */
package com.daltelin.dialogs;

import com.daltelin.controls.pdf.AcrobatViewer;
import com.daltelin.utils.LCStrings;
import com.daltelin.utils.NameTitlePair;
import com.daltelin.utils.Resources;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AcrobatViewerDialog extends JDialog {
	private static final long serialVersionUID = 2490197176828633204L;
	/**
	 * Shared by every AcrobatViewer built here and placed at the end of the toolbar; its fixed 1x1
	 * size keeps it from taking toolbar space.
	 */
	private MyCanvas mainCanvas = new MyCanvas();
	private JButton btnPlus;
	private JButton btnMinus;
	private JButton btnNextPage;
	private JButton btnPrevPage;
	private JSpinner spinPageNumber;
	private JSpinner spinScale;
	private JToolBar tool_bar;

	AcrobatViewer currViewer;
	int page = 1;
	double scale = 1.;
	AcrobatViewer[] viewers;

	public AcrobatViewerDialog(JDialog parent, String pdfFileName, int pageToShow) {
		super(parent);
		initialize(pdfFileName, pageToShow);
	}

	public AcrobatViewerDialog(JFrame parent, String pdfFileName, int pageToShow) {
		super(parent);
		initialize(pdfFileName, pageToShow);
	}

	public AcrobatViewerDialog(JDialog parent, NameTitlePair[] pdfs) {
		super(parent);
		initialize(pdfs);
	}

	public AcrobatViewerDialog(JFrame parent, NameTitlePair[] pdfs) {
		super(parent);
		initialize(pdfs);
	}

	public void show() {
		// A missing or unreadable file and an empty list both leave these fields null, so only the
		// message is shown.
		if (viewers == null && currViewer == null) {
			JOptionPane.showMessageDialog(null, LCStrings.instance().get("com.daltelin.dialogs.AcrobatViewerDialog0"));
		} else {
			currViewer.setPage(page);
			super.show();
		}
	}

	/**
	 * Caps the packed size to the screen. For example, 800x1200 on a 1920x1080 screen becomes
	 * 825x1080: the height is clamped and the width gains 25 pixels, then the width is clamped too
	 * if it still exceeds the screen.
	 */
	public void pack() {
		super.pack();
		try {
			Dimension size = getSize();
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			if (getHeight() > screen.height) {
				size.height = screen.height;
				size.width += 25;
			}
			if (getWidth() > screen.width)
				size.width = screen.width;
			setSize(size);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initialize(String name, int page) {
		try {
			File f = new File(name);
			if (!f.exists() || !f.isFile() || !f.canRead()) {
				initEmptyViewer();
				return;
			}
			// The viewer must exist before initGUI, which reads its page count for the page
			// spinner's upper bound and the next-page button.
			currViewer = new AcrobatViewer(mainCanvas, name, page);
			initGUI();
			getContentPane().add(currViewer, BorderLayout.CENTER);
			spinPageNumber.setValue(new Integer(page));
		} catch (Throwable x) {
			x.printStackTrace();
		}
		pack();
		setLocationRelativeTo(null);
	}

	private void initialize(NameTitlePair[] names) {
		try {
			if (names == null || names.length == 0) {
				initEmptyViewer();
				return;
			}
			viewers = new AcrobatViewer[names.length];
			for (int i = 0; i < names.length; i++)
				viewers[i] = new AcrobatViewer(mainCanvas, names[i].getFileName(), 1);
			currViewer = viewers[0];
			initGUI();
		} catch (Throwable x) {
			x.printStackTrace();
			// Without viewers, show() reports that the document could not be opened.
			viewers = null;
			currViewer = null;
			return;
		}
		final JComboBox combo = new JComboBox(names);
		tool_bar.add(combo);
		combo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				switchToAnotherDocument(combo.getSelectedIndex());
			}
		});
		// Puts the first viewer into the content pane and syncs the controls with it.
		switchToAnotherDocument(0);
		pack();
		setLocationRelativeTo(null);
	}

	private void initEmptyViewer() {
		getContentPane().add(new JLabel(LCStrings.instance().get("com.daltelin.dialogs.AcrobatViewerDialog1")),
		        BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(null);
	}

	private void switchToAnotherDocument(int selectedIndex) {
		if (currViewer != null) getContentPane().remove(currViewer);
		currViewer = viewers[selectedIndex];
		getContentPane().add(currViewer, BorderLayout.CENTER);
		// Page and scale are read back from the viewer, so each document keeps its own position
		// and zoom between switches.
		page = currViewer.getPage();
		scale = currViewer.getScale();
		spinPageNumber.setModel(new SpinnerNumberModel(page, 1, currViewer.getPageNumber(), 1));
		// The scale spinner works in whole percent: a scale of 1.0 shows 100, within 10 to 1000 in
		// steps of 10.
		spinScale.setModel(new SpinnerNumberModel((int) (scale * 100), 10, 1000, 10));
		btnPrevPage.setEnabled(page != 1);
		btnNextPage.setEnabled(page != currViewer.getPageNumber());
		btnMinus.setEnabled(scale >= .2);
	}

	public void setPage(int page) {
		if (this.page == page) return;
		if (page == 1)
			btnPrevPage.setEnabled(false);
		else
			btnPrevPage.setEnabled(true);
		try {
			if (page == currViewer.getPageNumber())
				btnNextPage.setEnabled(false);
			else
				btnNextPage.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The field is set before the spinner, so the spinner's change listener calls back into
		// setPage with the same value and returns at the first check instead of repeating the
		// work.
		this.page = page;
		spinPageNumber.setValue(new Integer(page));
		currViewer.setPage(page);
		this.page = page;
	}

	public int getPage() {
		return page;
	}

	public void setScale(double scale) {
		if (this.scale == scale) return;
		// A scale under 0.2 means another step of 0.1 would go below the spinner's 10 percent
		// floor, so zooming out is disabled.
		if (scale < .2)
			btnMinus.setEnabled(false);
		else
			btnMinus.setEnabled(true);
		// Set before the spinner update for the same reason as in setPage: the spinner's listener
		// re-enters here and stops at the equality check.
		this.scale = scale;
		spinScale.setValue(new Integer((int) (scale * 100)));
		currViewer.setScale(scale);
		this.scale = scale;
	}

	public double getScale() {
		return scale;
	}

	private void initGUI() throws Exception {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		tool_bar = new JToolBar();
		btnMinus = new JButton(Resources.getIcon("/com/daltelin/resources/icons/scale_down.jpg"));
		btnPlus = new JButton(Resources.getIcon("/com/daltelin/resources/icons/scale_up.jpg"));
		btnPrevPage = new JButton(Resources.getIcon("/com/daltelin/resources/icons/prev_page.jpg"));
		if (page == 1) btnPrevPage.setEnabled(false);
		btnNextPage = new JButton(Resources.getIcon("/com/daltelin/resources/icons/next_page.jpg"));
		if (page == currViewer.getPageNumber()) btnNextPage.setEnabled(false);
		spinPageNumber = new JSpinner(new SpinnerNumberModel(page, 1, currViewer.getPageNumber(), 1));
		spinScale = new JSpinner(new SpinnerNumberModel((int) (scale * 100), 10, 1000, 10));
		spinScale.setOpaque(false);
		spinPageNumber.setOpaque(false);
		Dimension d = spinPageNumber.getPreferredSize();
		// A fixed 30-pixel maximum width keeps both spinners narrow inside the toolbar.
		d.width = 30;
		spinPageNumber.setMaximumSize(d);
		spinScale.setMaximumSize(d);

		spinScale.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Converts the spinner's percent back to a factor, so 150 gives a scale of 1.5.
				setScale(((Integer) spinScale.getValue()).intValue() / 100.);
			}
		});
		spinPageNumber.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				setPage(((Integer) spinPageNumber.getValue()).intValue());
			}
		});
		btnMinus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setScale(scale - .1);
			}
		});
		btnPlus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setScale(scale + .1);
			}
		});
		btnNextPage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setPage(page + 1);
			}
		});
		btnPrevPage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setPage(page - 1);
			}
		});
		tool_bar.add(btnMinus);
		tool_bar.add(spinScale);
		tool_bar.add(btnPlus);
		tool_bar.add(btnPrevPage);
		tool_bar.add(spinPageNumber);
		tool_bar.add(btnNextPage);
		tool_bar.add(mainCanvas);
		// A width of -1 leaves the width to the layout while fixing the toolbar height at 24
		// pixels.
		tool_bar.setPreferredSize(new Dimension(-1, 24));
		getContentPane().add(tool_bar, BorderLayout.NORTH);
	}

	public class MyCanvas extends Canvas {
		private static final long serialVersionUID = 1248459960835865173L;

		public Dimension getMinimumSize() {
			return new Dimension(1, 1);
		}

		public Dimension getPreferredSize() {
			return new Dimension(1, 1);
		}

		public Dimension getSize() {
			return new Dimension(1, 1);
		}
	}
}
