// Replaces the transform type of Adobe's Acrobat Viewer Java bean (com.adobe.acrobat.sidecar),
// which no registry serves: a small working replacement used with PDFDocument.drawPage.
package com.adobe.acrobat.sidecar;

/**
 * Affine transform from page space (points) to image pixels, given by its six coefficients
 * (a, b, c, d, tx, ty) as in {@link java.awt.geom.AffineTransform}.
 */
public class AffineTransform
{
	private final java.awt.geom.AffineTransform transform;

	public AffineTransform(double a, double b, double c, double d, double tx, double ty)
	{
		transform = new java.awt.geom.AffineTransform(a, b, c, d, tx, ty);
	}

	/** The same transform as a Java 2D one. */
	public java.awt.geom.AffineTransform toAWT()
	{
		return new java.awt.geom.AffineTransform(transform);
	}
}
