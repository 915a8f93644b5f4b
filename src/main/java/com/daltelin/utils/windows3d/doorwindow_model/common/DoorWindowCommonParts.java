package com.daltelin.utils.windows3d.doorwindow_model.common;

/**
 * List of part codes.
 */
public interface DoorWindowCommonParts {
  /**
   * Base code for housing parts.
   */
  String HOUSING = "housing";
  /**
   * Part codes are built by appending to HOUSING, e.g. "housing.jamb.left". The head also uses the
   * ".jamb" prefix.
   */
  String HOUSING_LEFT_JAMB = HOUSING + ".jamb.left";
  String HOUSING_RIGHT_JAMB = HOUSING + ".jamb.right";
  String HOUSING_HEAD = HOUSING + ".jamb.head";
  String HOUSING_SILL = HOUSING + ".sill";
  String CASING = "casing";
  String BRICKMOULD = "brickmould";
}
