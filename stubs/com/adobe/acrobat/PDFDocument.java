// Replaces the document class of Adobe's Acrobat Viewer Java bean (com.adobe.acrobat), which no
// registry serves: the same calls, with reading and rendering handed to Apache PDFBox.
package com.adobe.acrobat;

import com.adobe.acrobat.sidecar.AffineTransform;
import com.adobe.acrobat.sidecar.FloatPoint;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * A PDF file opened for viewing: page count, page size and drawing of a page into an image.
 * Page indices are zero-based.
 */
public class PDFDocument
{
	private final PDDocument document;
	private final PDFRenderer renderer;

	public PDFDocument(File file) throws IOException
	{
		document = Loader.loadPDF(file);
		renderer = new PDFRenderer(document);
	}

	public int getNumPages()
	{
		return document.getNumberOfPages();
	}

	/**
	 * Size of the page's crop box in points (x the width, y the height).
	 */
	public FloatPoint getPageSize(int page)
	{
		PDRectangle box = document.getPage(page).getCropBox();
		return new FloatPoint(box.getWidth(), box.getHeight());
	}

	/**
	 * Draws the page into the target image through the given transform. The last two arguments
	 * (drawing options and the component the image belongs to) are not needed by PDFBox.
	 */
	public void drawPage(int page, Image target, AffineTransform transform, Object options, Component component) throws IOException
	{
		Graphics2D g = (Graphics2D) target.getGraphics();
		try
		{
			g.transform(transform.toAWT());
			// PDFBox clears the page area with the background colour first: white paper
			g.setBackground(Color.WHITE);
			renderer.renderPageToGraphics(page, g);
		}
		finally
		{
			g.dispose();
		}
	}
}
