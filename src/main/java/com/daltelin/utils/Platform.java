/*
 * Global platform flags; WINDOWS selects a faster mouse-wheel zoom factor (1.3 versus 1.05).
 */
package com.daltelin.utils;

public class Platform {
    public static boolean WINDOWS=true;
    public static boolean ACCESS=true;
    
    public static double getKoefZoomMouseWheel(){
        if (WINDOWS) return 1.3;
        else return 1.05;
        
    }
}
