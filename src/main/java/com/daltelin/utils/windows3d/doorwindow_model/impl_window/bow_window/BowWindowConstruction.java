/*
 * Builds the geometry of a bow window made of unitCount equal picture-window units set along an
 * arc, each turned by bowAngle from its neighbor. redim is the core: from unitWidth, unitCount and
 * bowAngle it fills the unitTranslate corner points, the unitRotate angles, flankerAngle and
 * protrusion. unitTranslate has one more entry than there are units, the last being the end of the
 * arc. Every method here that changes those inputs reruns redim, and the board, filler and grid
 * shapes and the per-unit placement read by BowWindowLayout all derive from its results.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_window.bow_window;

import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCompositeConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowFrameDefinition;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.PictureWindowConstruction;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstraints;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameLayout;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Iterator;

/**
 * Costruzione finestre ad arco (bow window) con supporto unità multiple
 */
public class BowWindowConstruction
    extends DoorWindowCompositeConstruction {

    /**
     * Tag values for createInsideFillerShape and createOutsideFillerShape; any value other than
     * LEFT_FLANKER is treated as the right side.
     */
    public final static int LEFT_FLANKER = 1;

    public final static int RIGHT_FLANKER = 2;

    public static final String CONSTRUCTION_TYPE_NAME = "construction.window.bow";

    /**
     * Keys under which getSpecification stores, and setSpecification reads, bowAngle, unitCount
     * and unitWidth.
     */
    private final static String PROPERTY_ANGLE = "bow.angle";

    private final static String PROPERTY_UNIT_WIDTH = "bow.unit_width";

    private final static String PROPERTY_UNIT_COUNT = "bow.unit_count";

    /**
     * Angolo di curvatura arco
     */
    private double bowAngle;

    /**
     * Inclinazione nominale elementi laterali
     */
    private double flankerAngle;

    /**
     * Conteggio unità standard per l'arco
     */
    private int unitCount;

    /**
     * Larghezza della singola unità
     */
    private double unitWidth;

    /**
     * Aggetto rispetto al muro
     */
    private double protrusion;

    /**
     * Definizione punto di tangenza/translazione
     */
    private Point2D[] unitTranslate;

    /**
     * Inclinazione unità
     */
    private double[] unitRotate;

    /**
     * Costruttore
     */
    public BowWindowConstruction(
            String moduleName,
            double unitWidth,
            double fullHeight,
            int unitCount,
            float bowAngle) {

        super(moduleName);

        setType(CONSTRUCTION_TYPE_NAME);
        this.unitCount = unitCount;
        // The arrays must exist before redim, which writes into them; unitTranslate has an extra
        // slot to hold the end point of the arc.
        this.unitTranslate = new Point2D[unitCount + 1];
        this.unitRotate = new double[unitCount];
        this.bowAngle = bowAngle;
        this.unitWidth = unitWidth;

        redim();
        // One rectangular picture-window frame per unit, each in its own grid column i of a single
        // row, all at the same width and full height.
        for (int i = 0 ; i < unitCount ; ++i) {
            addFrame(
                    new DoorWindowFrameDefinition(
                            nameOfUnit(i),
                            this.unitWidth,
                            fullHeight,
                            "frame_shape.rectangular",
                            null,
                            PictureWindowConstruction.CONSTRUCTION_NAME,
                            false,
                            new GridFrameConstraints(i, 0, 1, 1),
                            null,
                            null,
                            null
                    )
            );
        }

        addPart("window.bow.head_board");
        addPart("window.bow.seat_board");
        addPart("window.bow.filler.inside.left");
        addPart("window.bow.filler.inside.right");
        setLayout(new BowWindowLayout(this));
    }

    @Override
    public boolean isLayoutDrivenGrid() {
        return false;
    }

    /**
     * Derives unitWidth so the arc's horizontal span fills frameWidth, using the angles from the
     * previous redim. Each left unit and its right mirror together project 2·cos(angle), and an
     * odd center unit adds 1. With 3 units at 10°, nominalWidth = 2·cos 10° + 1 ≈ 2.970, so
     * frameWidth 300 gives unitWidth ≈ 101.0. Only unit 0's frame is resized here; a
     * BowWindowLayout with counterpart resizing on copies that size to every unit.
     */
    @Override
    public void resizeGrid(
            double frameWidth,
            double frameHeight,
            Collection<Frame2D> frames,
            GridFrameLayout layout){

        // larghezza unitaria: larghezza del frame divisa per la somma delle proiezioni orizzontali delle unità
        double nominalWidth = 0d;
        int midCount = unitCount / 2;
        for (int i = 0 ; i < midCount ; ++i)
            nominalWidth += 2 * Math.cos(Math.toRadians(unitRotate[i]));

        if (unitCount % 2 == 1)
            ++nominalWidth;

        unitWidth = frameWidth / nominalWidth;
        redim();

        // ridimensionamento tra le unità arco controparti
        Frame2D frame = Frame2D.search(nameOfUnit(0), frames);
        layout.setFramePreferredSize(
                frame,
                new Frame2D.Dimension2D_Double(
                        unitWidth,
                        frameHeight
                )
        );
    }

    @Override
    public ConstructionParameters getSpecification(ConstructionParameters target) {
        // Adds the bow values on top of what the base class writes into target, and returns that
        // same object.
        super.getSpecification(target);
        target.put(PROPERTY_ANGLE, new Double(bowAngle));
        target.put(PROPERTY_UNIT_COUNT, new Integer(unitCount));
        target.put(PROPERTY_UNIT_WIDTH, new Double(unitWidth));

        return target;
    }

    @Override
    public void setSpecification(ConstructionParameters source) {
        // Any of the three keys may be absent and then keeps its current value. The arrays are
        // reallocated for the possibly new unitCount before redim, because redim indexes up to
        // unitCount.
        super.setSpecification(source);

        Object value = source.get(PROPERTY_ANGLE);
        if (value != null)
            bowAngle = ((Number) value).doubleValue();

        value = source.get(PROPERTY_UNIT_COUNT);
        if (value != null)
            unitCount =  ((Number) value).intValue();

        value = source.get(PROPERTY_UNIT_WIDTH);
        if (value != null)
            unitWidth = ((Number) value).doubleValue();

        // reset y redim
        this.unitTranslate = new Point2D[unitCount + 1];
        this.unitRotate = new double[unitCount];
        redim();
    }

    /**
     * Ritorna il conteggio unità che formano la curva
     */
    public int getUnitCount() {
        return unitCount;
    }

    /**
     * Ritorna le opzioni di brickmould applicabili
     */
    @Override
    public int getBrickmouldOptions() {
        return 2;
    }

    public void setUnitWidth(double unitWidth) {
        this.unitWidth = unitWidth;
        redim();
    }

    public double getUnitWidth() {
        return unitWidth;
    }

    /**
     * Angle of the first, leftmost unit: bowAngle for each unit before the center, less half a
     * bowAngle when the count is even, since there is no flat center unit to split the turn. For
     * bowAngle 10, 3 units give 10, 4 units give 20 − 5 = 15 and 5 units give 20.
     */
    protected static double getFlankerAngle(double bowAngle, int unitCount) {
        int midCount = unitCount / 2;
        return bowAngle * midCount + ((unitCount % 2 > 0)? 0d : -bowAngle / 2);
    }

    /**
     * Ridimensionamento componenti bow
     */
    protected void redim() {
        // calcolo mappa punti di inserimento basato su conteggio elementi e angolo arco
        Point2D cp;
        int midCount = unitCount / 2;
        double theta;

        // Walks the arc from the origin: each left unit starts where the previous one ended, and
        // its angle drops by bowAngle. With 3 units at 10° and width 100, the first corners are
        // (0,0) and (98.48,17.36).
        flankerAngle = getFlankerAngle(bowAngle, unitCount);
        cp = new Point2D.Double(0, 0);
        theta = flankerAngle;
        for (int i = 0 ; i < midCount ; ++i) {
            unitTranslate[i] = cp;
            unitRotate[i] = theta;

            // calcolo next-point
            cp = lookAt(cp, unitWidth, theta);
            theta -= bowAngle;
        }
        // unità centrale (solo con conteggio dispari)
        if (unitCount % 2 > 0) {
            // Cloned so that moving cp on the next line does not also move the stored center
            // point; the center unit is flat, so the end advances by a full unitWidth in X, e.g.
            // to (198.48,17.36).
            unitTranslate[midCount] = (Point2D) cp.clone();
            unitRotate[midCount] = 0d;
            cp.setLocation(cp.getX() + unitWidth, cp.getY());
            theta = -bowAngle;

        } else
            theta = -bowAngle / 2; // metà elemento connesso al precedente

        // aggetto rispetto al muro
        protrusion = cp.getY();
        // Right units mirror the left ones. They fill indexes from unitCount − midCount up, with
        // angles going down from −bowAngle (odd count) or −bowAngle/2 (even count), so the arc
        // comes back to y = 0. Protrusion is the height where this half starts, 17.36 in the
        // 3-unit example, and the last corner lands at (296.96, 0).
        for (int i = 0 ; i < midCount ; ++i) {
            int ndx = unitCount - midCount + i;
            unitTranslate[ndx] = cp;
            unitRotate[ndx] = theta;
            cp = lookAt(cp, unitWidth, theta);
            theta -= bowAngle;
        }
        // punto fine capotavola
        unitTranslate[unitCount] = cp;
    }

    /**
     * Returns the point at distance radius from cp in the direction theta degrees, turning from +X
     * toward +Y; for theta 0 it is cp moved radius along X.
     */
    protected static Point2D lookAt(Point2D cp, double radius, double theta) {
        Point2D pt = new Point2D.Double(radius, 0d);
        pt = AffineTransform.getRotateInstance(Math.toRadians(theta)).transform(pt, null);
        return new Point2D.Double(cp.getX() + pt.getX(), cp.getY() + pt.getY());
    }

    /**
     * Creazione shape capotavola
     */
    public Shape getHeadBoardShape() {
        // Polyline through every corner from unitTranslate[0] to the arc end, closed by the
        // straight chord back to the start.
        Path2D path = new Path2D.Double();

        Point2D pt = unitTranslate[0];
        path.moveTo(pt.getX(), pt.getY());

        for (int i = 1 ; i <= unitCount ; ++i) {
            pt = unitTranslate[i];
            path.lineTo(pt.getX(), pt.getY());
        }
        path.closePath();

        return path;
    }

    /**
     * Angolo di curvatura bow
     */
    public double getBowAngle() {
        return bowAngle;
    }

    /**
     * Angolo di inclinazione laterale di default
     */
    public double getFlankerAngle() {
        return flankerAngle;
    }

    /**
     * Aggetto del bow rispetto al muro
     */
    public double getProtrusion() {
        return protrusion;
    }

    /**
     * Larghezza complessiva del bow
     */
    public double getBowWidth() {
        // Chord length between the first and last corners, e.g. 296.96 for 3 units of width 100 at
        // 10°.
        return unitTranslate[unitCount].getX() - unitTranslate[0].getX();
    }

    /**
     * Riferimento per operazioni di riposizionamento 3d dell'elemento standard
     */
    public Point3D getUnitAnchor(int ndx) {
        // Always the origin, whatever the index.
        return new Point3D(0d, 0d, 0d);
    }

    /**
     * Rotazione per operazioni di riposizionamento 3d dell'elemento standard
     */
    public Point3D getUnitOrientation(int ndx) {
        // Returns null for a flat unit (angle 0). Otherwise it returns the anchor moved by the
        // unit direction (cos θ, sin θ) laid into X and Z, which at θ = 10° is (0.985, 0, 0.174).
        double theta = unitRotate[ndx];

        if (theta == 0d) return null;

        // calcolo origine in 3D mediante look-at
        Point2D pt = new Point2D.Double(1d, 0d);
        pt = AffineTransform.getRotateInstance(Math.toRadians(theta)).transform(pt, null);
        Point3D p3 = (Point3D) getUnitAnchor(ndx).clone();
        p3.translate(pt.getX(), 0, pt.getY());
        return p3;
    }

    /**
     * Punto di traslazione dell'unità standard
     */
    public Point2D getUnitTranslate(int index) {
        return unitTranslate[index];
    }

    /**
     * Inclinazione dell'unità standard
     */
    public double getUnitRotate(int index) {
        return unitRotate[index];
    }

    public Shape getSeatBoardShape() {
        return getHeadBoardShape();
    }

    /**
     * Triangle sized by protrusion p and flankerAngle, with x = p·sin and y = p·cos; for p 50 at
     * 20° that is x ≈ 17.1 and y ≈ 47.0. The left version has corners (0,0), (0,y), (x,0) and the
     * right version (0,0), (x,y), (x,0).
     */
    public Shape createInsideFillerShape(double protrusion, int flankerTag) {
        Path2D path = new Path2D.Double();
        double x = protrusion * Math.sin(Math.toRadians(flankerAngle));
        double y = protrusion * Math.cos(Math.toRadians(flankerAngle));

        path.moveTo(0, 0);

        if (flankerTag == LEFT_FLANKER)
            path.lineTo(0, y);

        else
            path.lineTo(x, y);

        if (flankerTag == LEFT_FLANKER) {
            path.lineTo(x, 0);

        } else
            path.lineTo(x, 0);

        path.closePath();
        return path;
    }

    /**
     * Triangle built from bowAngle rather than flankerAngle, then turned by +bowAngle for the left
     * side or −bowAngle for the right. The left corners are (0,0), (x,0), (0,−y) and the right
     * ones (0,0), (x,0), (x,−y).
     */
    public Shape createOutsideFillerShape(double protrusion, int flankerTag) {
        Path2D path = new Path2D.Double();
        double x = protrusion * Math.sin(Math.toRadians(bowAngle));
        double y = protrusion * Math.cos(Math.toRadians(bowAngle));
        double alpha;

        path.moveTo(0, 0);

        if (flankerTag == LEFT_FLANKER) {
            path.lineTo(x, 0);
            path.lineTo(0, -y);
            alpha = bowAngle;

        } else {
            path.lineTo(x, 0);
            path.lineTo(x, -y);
            alpha = -bowAngle;
        }

        path.closePath();
        return AffineTransform.getRotateInstance(Math.toRadians(alpha)).createTransformedShape(path);
    }

    /**
     * Nome interno dell'unità standard
     */
    public String nameOfUnit(int ndx) {
        // A unit name is the fixed prefix plus the decimal index, e.g. 2 gives window.bow.unit2;
        // indexOfUnit reverses this.
        StringBuilder sb = new StringBuilder("window.bow.unit");
        sb.append(Integer.toString(ndx).trim());
        return sb.toString();
    }

    /**
     * Indice di unità tipica specificata dal componente
     */
    public int indexOfUnit(String unitName) {
        // Parses everything after the prefix length as an int, so a name without a numeric suffix
        // throws NumberFormatException.
        int index = Integer.parseInt(unitName.substring("window.bow.unit".length()));
        return index;
    }

    @Override
    public Shape getGridShape(Collection<Frame2D> frames) {
        // Replaces the base grid width with the bow chord width. As a side effect, the first frame
        // in iteration order sets unitWidth and so reruns redim; with no frames the current
        // unitWidth is kept.
        Shape originalShape = super.getGridShape(frames);

        Rectangle2D frameRect = originalShape.getBounds2D();

        // calcolo larghezza elemento
        Iterator<Frame2D> iter = frames.iterator();
        if (iter.hasNext()) {
            Frame2D firstFrame = iter.next();
            setUnitWidth(firstFrame.getWidth());
        }

        return new Rectangle2D.Double(
                frameRect.getX(),
                frameRect.getY(),
                getBowWidth(),
                frameRect.getHeight());
    }

    @Override
    public Object clone() {
        // The arrays are copied so the clone's redim writes into its own arrays. The Point2D
        // elements are shared, but redim stores new points rather than changing stored ones. A
        // fresh layout is attached so it reads the clone's geometry and not the original's.
        BowWindowConstruction clone = (BowWindowConstruction) super.clone();
        clone.unitTranslate = unitTranslate.clone();
        clone.unitRotate = unitRotate.clone();
        clone.setLayout(new BowWindowLayout(clone));

        return clone;
    }
}
