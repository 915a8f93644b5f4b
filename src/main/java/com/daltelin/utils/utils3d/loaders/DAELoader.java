package com.daltelin.utils.utils3d.loaders;

/**
 * COLLADA (.dae) loader that MyDAELoader and SketchUpLoader extend. The parsing is done by the
 * DAE loader of Debian's sweethome3d package (/usr/share/sweethome3d/sweethome3d.jar), built on
 * the same Java 3D 1.5.2.
 */
public class DAELoader extends com.eteks.sweethome3d.j3d.DAELoader
{
}
