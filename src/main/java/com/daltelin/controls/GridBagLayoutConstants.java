/*
 * Short aliases for GridBagConstraints anchor and fill values, plus ready-made uniform Insets.
 * They are meant for building constraints compactly in classes that implement this interface.
 */
package com.daltelin.controls;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
* <p>Gridbag layout helpers</p>
*/
public interface GridBagLayoutConstants {
    int CC = GridBagConstraints.CENTER;
    int NN = GridBagConstraints.NORTH;
    int WW = GridBagConstraints.WEST;
    int EE = GridBagConstraints.EAST;
    int SS = GridBagConstraints.SOUTH;
    int NW = GridBagConstraints.NORTHWEST;
    int NE = GridBagConstraints.NORTHEAST;
    int SW = GridBagConstraints.SOUTHWEST;
    int SE = GridBagConstraints.SOUTHEAST;

    /**
     * The orientation-relative anchors follow the component's orientation rather than fixed
     * compass sides.
     */
    int LS = GridBagConstraints.LINE_START;
    int LE = GridBagConstraints.LINE_END;
    int FS = GridBagConstraints.FIRST_LINE_START;
    int FE = GridBagConstraints.FIRST_LINE_END;
    int SL = GridBagConstraints.LAST_LINE_START;
    int EL = GridBagConstraints.LAST_LINE_END;

    int N = GridBagConstraints.NONE;
    int B = GridBagConstraints.BOTH;
    int H = GridBagConstraints.HORIZONTAL;
    int V = GridBagConstraints.VERTICAL;

    /**
     * These Insets are shared and mutable. Changing their fields would change them for every user.
     * The numbers are pixel margins on all four sides, and iF is 16.
     */
    Insets i0 = new Insets(0,0,0,0);
    Insets i2 = new Insets(2,2,2,2);
    Insets i4 = new Insets(4,4,4,4);
    Insets i8 = new Insets(8,8,8,8);
    Insets iF = new Insets(16,16,16,16);
}
