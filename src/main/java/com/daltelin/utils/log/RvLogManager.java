/*
 * Holds a process-wide RvLogger reference in a public static field, which is null until something
 * assigns it.
 */
package com.daltelin.utils.log;

public class RvLogManager {

    public static RvLogger logger = null;
}
