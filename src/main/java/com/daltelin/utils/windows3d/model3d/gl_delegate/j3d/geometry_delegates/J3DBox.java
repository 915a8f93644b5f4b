/*
 * Builds axis-aligned box geometry for Java 3D from the origin to (width, height, depth): a filled
 * quad box with generated normals, and a line wireframe shape in a fixed blue. Both use
 * setBoxCoordinates, so the eight corner indices mean the same thing in the quad table and the
 * line table. Corners 0 to 3 lie on the z = 0 face and 4 to 7 on the z = depth face, each face
 * ordered origin, +y, +x+y, +x.
 */
package com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.geometry_delegates;

import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedLineArray;
import javax.media.j3d.IndexedQuadArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

/**
 * Box implementation.
 * 
 */
public class J3DBox {
    
    
    /**
     * Returns a complete Shape3D with its own appearance, whereas createBoxGeometry returns only
     * geometry for the caller to wrap.
     */
    public static Shape3D createWireframe(double width, double height, double depth) {
        Shape3D l_shape = new Shape3D();
        l_shape.setGeometry(createWireframeGeometry(width, height, depth));
        l_shape.setAppearance(createWireframeAppearance());
        return l_shape;
    }
    
    private static Appearance createWireframeAppearance() {
        Appearance l_apr = new Appearance();
        LineAttributes lineAttrs = new LineAttributes();
        lineAttrs.setLineAntialiasingEnable(true);
        // The line geometry holds coordinates only, so the coloring attributes are what give the
        // lines their color.
        l_apr.setColoringAttributes(new ColoringAttributes(new Color3f(0.25f, 0.5f, 1.0f), ColoringAttributes.SHADE_GOURAUD));
        l_apr.setLineAttributes(lineAttrs);
        return l_apr;
    }
    
    private static GeometryArray createWireframeGeometry(double width, double height, double depth) {
        // 8 vertices and 24 indices make twelve edges, each a pair of corner indices.
        IndexedLineArray l_geometry = new IndexedLineArray(8, GeometryArray.COORDINATES, 24);
        
        int[] coordIndices = new int[24];
        
        // Entries 0 to 7 trace the z = 0 face, 8 to 15 the z = depth face, and 16 to 23 the four
        // edges joining them, for example 0 to 4, from the origin to (0,0,depth).
        coordIndices[ 0] = 0;
        coordIndices[ 1] = 1;
        
        coordIndices[ 2] = 1;
        coordIndices[ 3] = 2;

        coordIndices[ 4] = 2;
        coordIndices[ 5] = 3;

        coordIndices[ 6] = 3;
        coordIndices[ 7] = 0;

        coordIndices[ 8] = 4;
        coordIndices[ 9] = 5;

        coordIndices[10] = 5;
        coordIndices[11] = 6;

        coordIndices[12] = 6;
        coordIndices[13] = 7;

        coordIndices[14] = 7;
        coordIndices[15] = 4;

        coordIndices[16] = 0;
        coordIndices[17] = 4;

        coordIndices[18] = 1;
        coordIndices[19] = 5;

        coordIndices[20] = 2;
        coordIndices[21] = 6;

        coordIndices[22] = 3;
        coordIndices[23] = 7;

        int[] l_indices = coordIndices;
        setBoxCoordinates(l_geometry, width, height, depth);
        l_geometry.setCoordinateIndices(0, l_indices);
        return l_geometry;
    }
    
    public static GeometryArray createBoxGeometry(double width, double height, double depth) {
        // 24 indices make six quads of four corners each, and each quad's corner order decides
        // which way its generated normal points; for example, the z = 0 face runs 0, 1, 2, 3,
        // which gives a normal along −z, out of the box.
        IndexedQuadArray l_geometry = new IndexedQuadArray(8, GeometryArray.COORDINATES, 24);
        
        int[] coordIndices = new int[24];

        coordIndices[ 0] = 0;
        coordIndices[ 1] = 1;
        coordIndices[ 2] = 2;
        coordIndices[ 3] = 3;

        coordIndices[ 4] = 4;
        coordIndices[ 5] = 7;
        coordIndices[ 6] = 6;
        coordIndices[ 7] = 5;

        coordIndices[ 8] = 0;
        coordIndices[ 9] = 4;
        coordIndices[10] = 5;
        coordIndices[11] = 1;

        coordIndices[12] = 3;
        coordIndices[13] = 2;
        coordIndices[14] = 6;
        coordIndices[15] = 7;

        coordIndices[16] = 1;
        coordIndices[17] = 5;
        coordIndices[18] = 6;
        coordIndices[19] = 2;

        coordIndices[20] = 0;
        coordIndices[21] = 3;
        coordIndices[22] = 7;
        coordIndices[23] = 4;
        
        int[] l_indices = coordIndices;
        setBoxCoordinates(l_geometry, width, height, depth);
        l_geometry.setCoordinateIndices(0, l_indices);
        
        // The quad array holds coordinates only, so it passes through GeometryInfo for
        // NormalGenerator to add normals, and the geometry read back from it is what gets
        // returned.
        GeometryInfo l_gi = new GeometryInfo(l_geometry);
        NormalGenerator l_ng = new NormalGenerator();
        l_ng.generateNormals(l_gi);

        return l_gi.getGeometryArray();
    }

    /**
     * Writes the corners in the order both index tables expect; reordering them here would
     * scramble the faces and the edges alike.
     */
    protected static void setBoxCoordinates(GeometryArray geometry, double width, double height, double depth) {
        geometry.setCoordinate(0, new Point3d(0.0, 0.0, 0.0));
        geometry.setCoordinate(1, new Point3d(0.0, height, 0.0));
        geometry.setCoordinate(2, new Point3d(width, height, 0.0));
        geometry.setCoordinate(3, new Point3d(width, 0.0, 0.0));
        geometry.setCoordinate(4, new Point3d(0.0, 0.0, depth));
        geometry.setCoordinate(5, new Point3d(0.0, height, depth));
        geometry.setCoordinate(6, new Point3d(width, height, depth));
        geometry.setCoordinate(7, new Point3d(width, 0.0, depth));
    }   
}
