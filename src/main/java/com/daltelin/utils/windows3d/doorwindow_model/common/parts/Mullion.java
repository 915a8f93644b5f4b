/*
 * Empty class with no state or behaviour.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.parts;

public class Mullion
{
}
