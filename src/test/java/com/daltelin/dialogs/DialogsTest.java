/*
 * Exercises the dialog classes on real Swing components: the image chooser's filter and preview,
 * the PDF viewer and its dialog, a SimpleDialog subclass bound to a model, and the progress dialog
 * driving tasks. Test documents are written with PDFBox into temporary files and deleted in
 * finally blocks, and the windows a test opens are disposed after it through
 * ControlsTest.disposeWindows. Components inside the dialogs are located by type and index with
 * SpinEditTest.find. Work that shows or changes a dialog runs on the event thread, using
 * invokeLater plus polling where a modal message would block.
 */
package com.daltelin.dialogs;

import static com.daltelin.utils.SpinEditTest.find;
import static org.junit.Assert.*;

import com.daltelin.controls.ControlsTest;
import com.daltelin.controls.pdf.AcrobatViewer;
import com.daltelin.dialogs.simple_dialog.SimpleDialog;
import com.daltelin.dialogs.simple_dialog.SimpleDialogEvent;
import com.daltelin.dialogs.simple_dialog.SimpleDialogLayout;
import com.daltelin.dialogs.simple_dialog.SimpleDialogListener;
import com.daltelin.dialogs.simple_dialog.SimpleDialogModel;
import com.daltelin.interfaces.ProgressiveTask;
import com.daltelin.utils.NameTitlePair;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.After;
import org.junit.Test;

/** The dialogs show and work: image chooser, PDF viewer, progress dialog. */
public class DialogsTest
{
	@After
	public void closeWindows() throws Exception
	{
		ControlsTest.disposeWindows();
	}

	/**
	 * Depth-first search for the first label that carries an icon; null means the previewer shows
	 * no image.
	 */
	private static JLabel findIconLabel(Container c)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof JLabel && ((JLabel) child).getIcon() != null)
			{
				return (JLabel) child;
			}
			if (child instanceof Container)
			{
				JLabel l = findIconLabel((Container) child);
				if (l != null)
				{
					return l;
				}
			}
		}
		return null;
	}

	@Test
	public void imageChooserFiltersAndPreviews() throws Exception
	{
		// A temporary file is created only to reserve a unique name, then replaced by a directory
		// of that name.
		File dir = File.createTempFile("images", "");
		dir.delete();
		dir.mkdir();
		// The upper-case extension checks that the png filter matches regardless of case; c.png
		// has the right name but text content.
		File png = new File(dir, "A.PNG");
		File txt = new File(dir, "b.txt");
		File notPng = new File(dir, "c.png");
		try
		{
			ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
			txt.createNewFile();
			java.nio.file.Files.write(notPng.toPath(), "text".getBytes("UTF-8"));
			ImageChooserDialog d = new ImageChooserDialog(dir.getPath(), true, new String[] {"png"});
			assertTrue(d.getFileFilter().accept(png));
			// Directories pass the filter so the user can still navigate, and the accept-all
			// filter is switched off.
			assertTrue(d.getFileFilter().accept(dir));
			assertFalse(d.getFileFilter().accept(txt));
			assertFalse(d.isAcceptAllFileFilterUsed());

			d.setSelectedFile(png);
			// The 40x20 image is previewed at its own width of 40.
			assertEquals(40, findIconLabel(d.previewer).getIcon().getIconWidth());
			d.setSelectedFile(txt);
			assertNull(findIconLabel(d.previewer));
			d.setSelectedFile(null);
			assertNull(findIconLabel(d.previewer));
			// No reader knows the content: the preview falls back to the icon loader, which draws nothing.
			d.setSelectedFile(notPng);
			assertTrue(findIconLabel(d.previewer).getIcon().getIconWidth() <= 0);
		}
		finally
		{
			png.delete();
			txt.delete();
			notPng.delete();
			dir.delete();
		}
	}

	/** A letter-size PDF of two pages; page 1 has a black box 100 pt from the left and top. */
	private static File makePdf() throws Exception
	{
		File f = File.createTempFile("doc", ".pdf");
		PDDocument doc = new PDDocument();
		PDPage page = new PDPage(PDRectangle.LETTER);
		doc.addPage(page);
		doc.addPage(new PDPage(PDRectangle.LETTER));
		PDPageContentStream s = new PDPageContentStream(doc, page);
		// PDF coordinates start at the bottom left and a letter page is 792 pt high, so y = 592
		// puts the top of the 100 pt box at 692, 100 pt below the top edge.
		s.addRect(100, 792 - 200, 100, 100);
		s.fill();
		s.close();
		doc.save(f);
		doc.close();
		return f;
	}

	@Test
	public void acrobatViewerRendersPages() throws Exception
	{
		File pdf = makePdf();
		try
		{
			// The last argument is the 1-based page to open first, as the A5 check in a later test
			// shows by opening page 2.
			AcrobatViewer v = new AcrobatViewer(new Canvas(), pdf.getPath(), 1);
			assertEquals(2, v.getPageNumber());
			v.setScale(0.5);
			Component page = v.getViewport().getView();
			// At scale 0.5 the 612 x 792 pt letter page becomes 306 x 396 pixels.
			assertEquals(306, page.getPreferredSize().width);
			BufferedImage img = new BufferedImage(306, 396, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			page.setSize(306, 396);
			page.paint(g);
			g.dispose();
			// Pixel (75, 75) at half scale is (150, 150) pt from the top left, inside the box
			// spanning 100 to 200 pt on both axes; (20, 20) maps to (40, 40) pt, outside it.
			assertEquals(Color.black.getRGB(), img.getRGB(75, 75));
			assertEquals(Color.white.getRGB(), img.getRGB(20, 20));

			final AcrobatViewerDialog d = new AcrobatViewerDialog((JFrame) null, pdf.getPath(), 1);
			// Showing the dialog and changing its page run on the event thread, and invokeAndWait
			// returns only after both are done, so the assertions see the result.
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					d.show();
					d.setPage(2);
				}
			});
			assertTrue(d.isShowing());
			assertEquals(2, d.getPage());
			// The spinner at index 1 in the dialog's toolbar, its first content component, follows
			// the page.
			assertEquals(Integer.valueOf(2), find((Container) d.getContentPane().getComponent(0), JSpinner.class, 1).getValue());

			// Built from name/title pairs, the dialog lists the titles in a combo box; both
			// entries point at the same file.
			AcrobatViewerDialog list = new AcrobatViewerDialog((JFrame) null,
					new NameTitlePair[] {new NameTitlePair(pdf.getPath(), "Manual"), new NameTitlePair(pdf.getPath(), "Copy")});
			JComboBox combo = find((Container) list.getContentPane().getComponent(0), JComboBox.class, 0);
			assertEquals("Copy", combo.getItemAt(1).toString());
		}
		finally
		{
			pdf.delete();
		}
	}

	/** The page buttons follow the page and the document: no page before the first or after the last. */
	@Test
	public void acrobatViewerDialogButtonsFollowThePages() throws Exception
	{
		File two = makePdf();
		File one = File.createTempFile("one", ".pdf");
		File broken = File.createTempFile("broken", ".pdf");
		try
		{
			PDDocument doc = new PDDocument();
			doc.addPage(new PDPage(PDRectangle.LETTER));
			doc.save(one);
			doc.close();
			java.nio.file.Files.write(broken.toPath(), "text".getBytes("UTF-8"));

			AcrobatViewerDialog single = new AcrobatViewerDialog((JFrame) null, one.getPath(), 1);
			Container bar = (Container) single.getContentPane().getComponent(0);
			// A one-page document leaves the buttons at index 2 and 3, previous and next,
			// disabled.
			assertFalse(find(bar, JButton.class, 2).isEnabled());
			assertFalse(find(bar, JButton.class, 3).isEnabled());

			final AcrobatViewerDialog list = new AcrobatViewerDialog((JFrame) null,
					new NameTitlePair[] {new NameTitlePair(two.getPath(), "First"), new NameTitlePair(two.getPath(), "Second")});
			bar = (Container) list.getContentPane().getComponent(0);
			final JComboBox<?> combo = find(bar, JComboBox.class, 0);
			final JButton prev = find(bar, JButton.class, 2), next = find(bar, JButton.class, 3);
			assertFalse(prev.isEnabled());
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					list.show();
					// The click moves to page 2, the last page, which disables next.
					next.doClick();
				}
			});
			assertFalse(next.isEnabled());
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					// Choosing the second document opens it at page 1, so previous turns off and
					// next, with a second page ahead, turns on.
					combo.setSelectedIndex(1);
				}
			});
			assertEquals(1, list.getPage());
			assertFalse(prev.isEnabled());
			assertTrue(next.isEnabled());

			list.dispose();

			// A listed file that is no PDF: the dialog is built and reports it when shown.
			final AcrobatViewerDialog unreadable = new AcrobatViewerDialog((JFrame) null,
					new NameTitlePair[] {new NameTitlePair(broken.getPath(), "Broken")});
			// invokeLater rather than invokeAndWait, because showing this dialog brings up a modal
			// message that would block until closed.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					unreadable.show();
				}
			});
			JOptionPane message = null;
			// Polls every 50 ms for up to 5 s for a showing dialog that holds an option pane.
			for (int i = 0; i < 100 && message == null; i++)
			{
				Thread.sleep(50);
				for (java.awt.Window w : java.awt.Window.getWindows())
					if (w.isShowing() && w instanceof JDialog)
						message = find(((JDialog) w).getContentPane(), JOptionPane.class, 0);
			}
			assertEquals("The document could not be opened.", message.getMessage());
		}
		finally
		{
			two.delete();
			one.delete();
			broken.delete();
		}
	}

	/** A dialog with one field bound to its model, as the simple_dialog classes are used. */
	static class NameDialog extends SimpleDialog
	{
		/**
		 * Kept as a field so the test can click Cancel directly.
		 */
		JButton cancel = createButton(CANCEL_ACTION, "Cancel", null);

		NameDialog()
		{
			super((java.awt.Frame) null, "Name", false);
			SimpleDialogLayout l = getDialogLayout();
			l.add(new JLabel("Name"));
			l.addSeparator();
			l.add(new Component[] {createButton(OK_ACTION, "OK", null), cancel},
					javax.swing.SwingConstants.RIGHT);
			// The layout is built before pack, so pack sizes the dialog around the label,
			// separator and right-aligned buttons.
			l.layout();
			pack();
		}
	}

	@Test
	public void simpleDialogRestoresModelOnCancel()
	{
		final java.util.ArrayList<Integer> events = new java.util.ArrayList<Integer>();
		NameDialog d = new NameDialog();
		SimpleDialogModel m = new SimpleDialogModel()
		{
			public void update()
			{
			}
		};
		// The name is set twice; after cancel the test expects the first value, Door, rather than
		// the later Window.
		m.setProperty("name", "Door");
		m.setProperty("name", "Window");
		d.setModel(m);
		d.addSimpleDialogListener(new SimpleDialogListener()
		{
			public void buttonPressed(SimpleDialogEvent e)
			{
				// A button press is recorded as the action and a close as its negative, so the
				// list shows both events and their order.
				events.add(Integer.valueOf(e.getAction()));
			}

			public void dialogClosed(SimpleDialogEvent e)
			{
				events.add(Integer.valueOf(-e.getAction()));
			}
		});
		d.setVisible(true);
		assertTrue(d.isShowing());
		// Cancel should report the press, then the close, and dispose the dialog so it is no
		// longer displayable.
		d.cancel.doClick();
		assertEquals("Door", m.getProperty("name"));
		assertEquals(java.util.Arrays.asList(SimpleDialog.CANCEL_ACTION, -SimpleDialog.CANCEL_ACTION), events);
		assertFalse(d.isDisplayable());
	}

	@Test
	public void progressDialogDrivesTask() throws Exception
	{
		// Counted down once by completion and once by termination; the test needs both within 10
		// s.
		final CountDownLatch done = new CountDownLatch(2);
		// A one-element array lets the anonymous task set a flag that the test reads afterwards.
		final boolean[] ran = new boolean[1];
		ProgressiveTask task = new ProgressiveTask()
		{
			public void performTask()
			{
				try
				{
					Thread.sleep(300);
				}
				catch (InterruptedException e)
				{
				}
				ran[0] = true;
			}

			public double getTaskProgress()
			{
				return 50;
			}

			public void onCompleteTask()
			{
				done.countDown();
			}

			public void terminateTask()
			{
				done.countDown();
			}
		};
		JFrame owner = new JFrame();
		// The task sleeps 300 ms before setting its flag and reports a fixed progress of 50.
		ProgressDialog.performProgressiveTask("Working", task, owner);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertTrue(ran[0]);

		final CountDownLatch waited = new CountDownLatch(2);
		ProgressiveTask second = new ProgressiveTask()
		{
			public void performTask()
			{
			}

			public double getTaskProgress()
			{
				return 100;
			}

			public void onCompleteTask()
			{
				waited.countDown();
			}

			public void terminateTask()
			{
				waited.countDown();
			}
		};
		// When the waiting variant returns, at least one of the task's end callbacks must already
		// have run.
		ProgressDialog.performProgressiveTaskWait("Waiting", second, owner, null);
		assertTrue(waited.getCount() < 2);
	}

	@Test
	public void acrobatViewerSizesEachPageByItsOwnCropBox() throws Exception
	{
		File pdf = File.createTempFile("sizes", ".pdf");
		try
		{
			PDDocument doc = new PDDocument();
			doc.addPage(new PDPage(PDRectangle.LETTER));
			doc.addPage(new PDPage(PDRectangle.A5));
			doc.save(pdf);
			doc.close();
			// Opens at page 2, the A5 page, at scale 1.0, where the preferred width equals the
			// page width in points.
			AcrobatViewer v = new AcrobatViewer(new Canvas(), pdf.getPath(), 2);
			v.setScale(1.0);
			Component page = v.getViewport().getView();
			assertEquals((int) PDRectangle.A5.getWidth(), page.getPreferredSize().width);
			// The same view component is reused; switching to the letter page changes its
			// preferred width to 612.
			v.setPage(1);
			assertEquals(612, page.getPreferredSize().width);
		}
		finally
		{
			pdf.delete();
		}
	}

	@Test
	public void quickTaskLeavesNoProgressDialog() throws Exception
	{
		JFrame owner = new JFrame();
		// Five tasks that finish at once, each awaited before the next starts.
		for (int i = 0; i < 5; i++)
		{
			final CountDownLatch done = new CountDownLatch(1);
			ProgressDialog.performProgressiveTask("Quick", new ProgressiveTask()
			{
				public void performTask()
				{
				}

				public double getTaskProgress()
				{
					return 100;
				}

				public void onCompleteTask()
				{
					done.countDown();
				}

				public void terminateTask()
				{
				}
			}, owner);
			assertTrue(done.await(10, TimeUnit.SECONDS));
		}
		// The sleep and the empty invokeAndWait let any dialog work still queued on the event
		// thread run before the windows are checked.
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
			}
		});
		// No progress dialog may stay visible once its quick task is done.
		for (java.awt.Window w : java.awt.Window.getWindows())
		{
			assertFalse(w instanceof ProgressDialog && w.isShowing());
		}
	}
}
