// Replaces the point type of Adobe's Acrobat Viewer Java bean (com.adobe.acrobat.sidecar),
// which no registry serves: a small working replacement returned by PDFDocument.getPageSize.
package com.adobe.acrobat.sidecar;

/**
 * A pair of float coordinates; as a page size, x is the width and y the height in points.
 */
public class FloatPoint
{
	public float x;
	public float y;

	public FloatPoint(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
}
