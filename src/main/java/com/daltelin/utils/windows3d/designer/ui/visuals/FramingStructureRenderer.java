/*
 * Draws a grid of door and window frames as a fixed-size Swing icon. revalidate flips the model's
 * y axis, fits the combined outline into the icon with gap pixels free on each side, centres it,
 * and builds one FrameAppearance per frame holding its screen shape, grille muntins and
 * construction icon. paintIcon runs revalidate while invalidated is set. It then paints the
 * outline, each frame's construction, grille and border, and finally a highlight over the selected
 * frame. frameAt and shapeFor search the same shapes list, so hit tests use the geometry of the
 * latest revalidate, in icon-local coordinates.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals;

import com.daltelin.utils.windows3d.designer.ui.components.ShapeIconEx;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.AbstractConstructionRenderer;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowFrame;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.AbstractGrillePattern;
import com.daltelin.utils.windows3d.doorwindow_model.common.parts.Muntin;
import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameShape;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameContainer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Icon;

public class FramingStructureRenderer implements Icon {
	private static final Color DEFAULT_COLOR = Color.BLACK;
	private static final Color DEFAULT_OUTLINE_COLOR = Color.DARK_GRAY;
	/**
	 * Black at alpha 96 of 255, so grille lines are drawn translucent over the construction icons.
	 */
	private static final Color DEFAULT_GRID_COLOR = new Color(0, 0, 0, 96);
	private static final int DEFAULT_GAP = 2;
	private static final Stroke DEFAULT_STROKE = new BasicStroke(1f);
	private static final Stroke DEFAULT_GRID_STROKE = new BasicStroke(2f);
	private static final Stroke DEFAULT_OUTLINE_STROKE = new BasicStroke(2f);
	/**
	 * Translucent blue, drawn with the 5-pixel stroke as the last step of paintIcon, over the
	 * selected frame's border.
	 */
	private static final Color DEFAULT_SELECTED_COLOR = new Color(0, 100, 255,100);
	private static final Stroke DEFAULT_SELECTED_STROKE = new BasicStroke(5f);

	private Color frameColor;
	private Color outlineColor;
	private Color gridColor;
	/**
	 * Source of the frames and the outline; it is read again on every revalidate.
	 */
	protected GridFrameContainer framedStructure;
	private Frame2D selectedFrame;
	/**
	 * Outer outline in icon-local coordinates, with null frame, grid and construction; paintIcon
	 * dereferences it, so revalidate must have run first.
	 */
	protected FrameAppearance outlineShape;
	private ConstructionRendererProvider provider;

	/**
	 * One entry per frame, in the container's iteration order; frameAt returns the first match in
	 * this order when shapes overlap.
	 */
	protected final ArrayList<FrameAppearance> shapes;
	private final int width;
	private final int height;
	/**
	 * Pixels kept free on each side when the outline is scaled to fit the icon.
	 */
	private int gap;
	/**
	 * Starts true, so the first paintIcon builds outlineShape and shapes before using them.
	 */
	private boolean invalidated;
	/**
	 * Fill for the outline only; when null the outline is stroked but not filled.
	 */
	private Paint paint;
	private boolean constructionEnabled;
	private boolean outlineEnabled;
	private boolean grilleEnabled;
	/**
	 * When true, the outline is the container's grid shape rather than the union of the frame
	 * bounds.
	 */
	private boolean genericOutline;

	public FramingStructureRenderer(GridFrameContainer fs, int width, int height) {
		this.framedStructure = fs;
		this.width = width;
		this.height = height;

		this.outlineEnabled = true;
		this.genericOutline = false;
		this.constructionEnabled = true;
		this.grilleEnabled = true;
		this.selectedFrame = null;
		// Looks up a construction renderer by construction name in rendererFor.
		this.provider = new DefaultConstructionRendererProvider();
		this.shapes = new ArrayList<>();
		this.outlineShape = null;
		this.gap = DEFAULT_GAP;
		this.paint = null;
		this.invalidated = true;
		this.frameColor = DEFAULT_COLOR;
		this.outlineColor = DEFAULT_OUTLINE_COLOR;
		this.gridColor = DEFAULT_GRID_COLOR;
	}

	public Color getFrameColor() {
		return frameColor;
	}

	public void setFrameColor(Color frameColor) {
		this.frameColor = frameColor;
	}

	public Color getGridColor() {
		return gridColor;
	}

	public void setGridColor(Color gridColor) {
		this.gridColor = gridColor;
	}

	public Color getOutlineColor() {
		return outlineColor;
	}

	public void setOutlineColor(Color outlineColor) {
		this.outlineColor = outlineColor;
	}

	protected void invalidate() {
		invalidated = true;
	}

	@Override
	public int getIconHeight() {
		return height;
	}

	@Override
	public int getIconWidth() {
		return width;
	}

	public void setConstructionEnabled(boolean enabled) {
		constructionEnabled = enabled;
	}

	public boolean isGrilleEnabled() {
		return grilleEnabled;
	}

	public void setGrilleEnabled(boolean grilleEnabled) {
		this.grilleEnabled = grilleEnabled;
	}

	public void setOutlineEnabled(boolean enabled) {
		outlineEnabled = enabled;
	}

	public void setGap(int px) {
		gap = px;
	}

	public void setPaint(Paint p) {
		this.paint = p;
	}

	/**
	 * Takes pt in icon-local coordinates, without the x and y later passed to paintIcon. Returns
	 * null when no frame shape contains it, or while shapes is still empty before revalidate has
	 * run.
	 */
	public Frame2D frameAt(Point pt) {
		Frame2D l_frame = null;

		for (FrameAppearance fs : shapes) {
			if (fs.shape.contains(pt)) {
				l_frame = fs.frame;
				break;
			}
		}

		return l_frame;
	}

	public void setSelectedFrame(Frame2D frame) {
		this.selectedFrame = frame;
	}

	/**
	 * Rebuilds outlineShape and shapes. All frames go through the same three transforms (flip,
	 * fit, centre), so they stay aligned with the outline.
	 */
	protected void revalidate() {
		Collection<Frame2D> l_frames = framedStructure.getFrames();

		Shape l_shape = null;

		// Flip the y axis so model coordinates point upwards on screen
		AffineTransform l_tx0 = AffineTransform.getScaleInstance(1, -1);
		l_shape = l_tx0.createTransformedShape(getGridFrameOutline(framedStructure));

		Rectangle2D l_bounds = l_shape.getBounds2D();

		// The scale is the smaller of the two axis ratios, so the whole outline fits. Example: a
		// 100x80 icon with gap 2 leaves 95x75, and a 200x100 outline gives min(0.475, 0.75) =
		// 0.475, or 95x47.5 pixels.
		double l_scale = Math.min((this.width - gap * 2 - 1) / l_bounds.getWidth(),
				(this.height - gap * 2 - 1) / l_bounds.getHeight());
		double l_dx = -l_bounds.getX();
		double l_dy = -l_bounds.getY();

		AffineTransform l_tx = new AffineTransform();

		// The translate is concatenated after the scale, so each point is first moved so the
		// bounds start at the origin, in model units, and then scaled.
		l_tx.scale(l_scale, l_scale);
		l_tx.translate(l_dx, l_dy);

		l_shape = l_tx.createTransformedShape(l_shape);
		l_bounds = l_shape.getBounds2D();

		// Centres the fitted shape. Continuing the example, the offsets are ((100-95)/2,
		// (80-47.5)/2) = (2.5, 16.25).
		AffineTransform l_tx2 = AffineTransform.getTranslateInstance((this.width - l_bounds.getWidth()) / 2,
				(this.height - l_bounds.getHeight()) / 2);

		outlineShape = new FrameAppearance(null, l_tx2.createTransformedShape(l_shape), null, null, outlineColor, paint,
				DEFAULT_OUTLINE_STROKE);

		// Cleared here and refilled below, so stale entries from an earlier structure never
		// remain.
		shapes.clear();

		for (Frame2D f2 : l_frames) {
			// Precondition: every frame in the container must be a DoorWindowFrame, or this cast
			// throws ClassCastException.
			DoorWindowFrame f = (DoorWindowFrame) f2;
			Shape l_grid = null;
			Icon l_construction = null;

			l_shape = l_tx.createTransformedShape(l_tx0.createTransformedShape(f.getShape()));
			// The construction icon gets the frame's bounding box in final icon-local coordinates;
			// paintIcon later hands it the same x and y offset.
			l_construction = rendererFor(f.getConstruction(),
					l_tx2.createTransformedShape(l_shape.getBounds2D()).getBounds2D());
			// Muntins are built from the unflipped model bounds, then taken through the same flip,
			// fit and centre as the frame. A null pattern makes createGrid return null, and
			// createTransformedShape passes null through, so the entry's grid stays null.
			l_grid = createGrid(f.getFrameShape(), f.getGrillePattern(), f.getShape().getBounds2D());
			l_grid = l_tx.createTransformedShape(l_tx0.createTransformedShape(l_grid));

			// Frame entries get a null paint, so paintIcon skips their fill unless
			// createFrameAppearance is overridden.
			shapes.add(createFrameAppearance(f, l_tx2.createTransformedShape(l_shape), l_construction,
					l_tx2.createTransformedShape(l_grid), frameColor, null, DEFAULT_STROKE));

		}
	}

	public void setGenericOutline(boolean generic) {
		this.genericOutline = generic;
	}

	/**
	 * In the non-generic case, returns the union of the frames' bounding rectangles.
	 */
	protected Shape getGridFrameOutline(GridFrameContainer grid) {
		Rectangle2D l_outline = null;

		if (genericOutline) {
			return grid.getGridShape();
		}

		Collection<Frame2D> l_frames = grid.getFrames();

		for (Frame2D f : l_frames) {
			Rectangle2D l_bounds = f.getBounds2D();

			if (l_outline == null) {
				// A copy is made because add mutates l_outline, and only the local rectangle
				// should change.
				l_outline = new Rectangle2D.Double(l_bounds.getX(), l_bounds.getY(), l_bounds.getWidth(),
						l_bounds.getHeight());
			} else {
				l_outline.add(l_bounds);
			}
		}

		return l_outline;
	}

	/**
	 * Appends each muntin shape as a separate subpath (connect false). A null muntin collection
	 * gives an empty path, and a null pattern gives null.
	 */
	protected Shape createGrid(FrameShape frame, AbstractGrillePattern pattern, Rectangle2D bounds) {
		Path2D l_path = new Path2D.Double();
		Collection<Muntin> l_muntins = null;
		if (pattern == null) {
			return null;
		}

		l_muntins = pattern.produceMuntins(frame, bounds);

		if (l_muntins != null) {
			for (Muntin m : l_muntins) {
				l_path.append(m.getShape(), false);
			}

			return l_path;
		}

		return l_path;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Works on a copy of g, disposed at the end, so paint, stroke and hints set here do not
		// reach the caller's Graphics.
		Graphics2D l_gr2 = (Graphics2D) g.create();
		Shape l_shape = null;
		Shape l_grille = null;

		if (invalidated) {
			revalidate();
		}

		l_gr2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		l_gr2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Stored shapes are icon-local; each is translated by x and y only for drawing.
		l_shape = translate(outlineShape.shape, x, y);

		if (outlineShape.paint != null) {
			Paint l_paint = outlineShape.paint;

			if (l_paint instanceof GradientPaint) {
				// A gradient is first passed through ShapeIconEx.adjustGradient with the
				// translated outline, then used for the fill.
				l_paint = ShapeIconEx.adjustGradient(l_shape, (GradientPaint) l_paint);
			}

			l_gr2.setPaint(l_paint);
			l_gr2.fill(l_shape);
		}

		if (outlineEnabled) {
			l_gr2.setColor(outlineShape.color);
			l_gr2.setStroke(outlineShape.stroke);
			l_gr2.draw(l_shape);
		}

		// Per frame the order is fill, construction icon, grille, then border, so the border lies
		// on top of the grille and the construction.
		for (FrameAppearance se : shapes) {
			l_shape = translate(se.shape, x, y);
			l_grille = se.grid != null ? translate(se.grid, x, y) : null;

			if (se.paint != null) {
				l_gr2.setPaint(se.paint);
				l_gr2.fill(l_shape);
			}

			if (constructionEnabled && se.construction != null) {
				se.construction.paintIcon(c, l_gr2, x, y);
			}

			if (grilleEnabled && l_grille != null) {
				l_gr2.setColor(gridColor);
				l_gr2.setStroke(DEFAULT_GRID_STROKE);
				l_gr2.draw(l_grille);
			}

			l_gr2.setColor(se.color);
			l_gr2.setStroke(se.stroke);
			l_gr2.draw(l_shape);
        }

        if (selectedFrame != null) {
            // Drawn after every frame so nothing covers it; the entry is found by identity in
            // shapes.
            FrameAppearance l_se = shapeFor(selectedFrame);

            l_shape = translate(l_se.shape, x, y);

            l_gr2.setColor(DEFAULT_SELECTED_COLOR);
            l_gr2.setStroke(DEFAULT_SELECTED_STROKE);
            l_gr2.draw(l_shape);
        }

        l_gr2.dispose();
    }

    protected Shape translate(Shape s, int x, int y) {
        return AffineTransform.getTranslateInstance(x, y).createTransformedShape(s);
    }

    /**
     * Protected factory step called by revalidate; a subclass can override it to return its own
     * FrameAppearance subclass.
     */
    protected FrameAppearance createFrameAppearance(Frame2D f, Shape s, Icon c, Shape g,
            Color color, Paint paint, Stroke stroke) {
        return new FrameAppearance(f, s, c, g, color, paint, stroke);
    }

    /**
     * Matches by reference identity and returns null when the frame has no entry in shapes.
     */
    protected FrameAppearance shapeFor(Frame2D frame) {
        FrameAppearance l_entry = null;

        for (FrameAppearance se : shapes) {
            if (se.frame == frame) {
                l_entry = se;
                break;
            }
        }

        return l_entry;
    }

    /**
     * Returns null when there is no construction, or when the provider has no renderer registered
     * under the construction's name.
     */
    protected Icon rendererFor(Construction construction, Rectangle2D bounds) {
        Icon l_icon = null;

        if (construction == null) {
            return null;
        }

        AbstractConstructionRenderer l_renderer = provider.getEntry(construction.getName());

        if (l_renderer != null) {
            l_icon = l_renderer.createIcon(construction, bounds);
        }

        return l_icon;
    }

    /**
     * Drawing data for one frame: shape and grid in icon-local coordinates, plus colour, fill and
     * stroke. Every field except frame is final.
     */
    protected class FrameAppearance {
        protected Frame2D frame;
        protected final Shape shape;
        protected final Shape grid;
        protected final Icon construction;
        protected final Color color;
        protected final Paint paint;
        protected final Stroke stroke;

        public FrameAppearance(Frame2D frame, Shape shape, Icon construction, Shape grid, Color color,
                Paint paint, Stroke stroke) {
            this.frame = frame;
            this.shape = shape;
            this.construction = construction;
            this.grid = grid;
            this.color = color;
            this.paint = paint;
            this.stroke = stroke;
        }
    }
}
