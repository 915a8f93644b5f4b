/*
 * Holds string keys and values for look-and-feel settings: fill start, end and direction, font
 * antialiasing, disabled pressed state, a custom button background with its image name, text
 * highlighting, and background fill or image. The class keeps no instance state. getInstance
 * creates one shared object on first call and returns it after that, and the private constructor
 * stops other code from making more. Code passes these strings around as keys and compares them by
 * value, so changing a value changes which settings match.
 */
package com.daltelin.controls;

import javax.swing.plaf.ComponentUI;

public class LFConfiguration extends ComponentUI
{

	private LFConfiguration()
	{
	}
    /**
    * THis will return the configuration object. This is Singleton Pattern
    */
    public static LFConfiguration getInstance()
    {
	    if(config == null)
	    {
		    config = new LFConfiguration();
	    }
	    return config;
    }
	
	
	//STATIC DATA MEMENBERS FOR LOOK AND FILL...	
	public static String DIRECTION_NORTH = "DIR_NORTH";
	public static String DIRECTION_SOUTH = "DIR_SOUTH";
	public static String DIRECTION_EAST = "DIR_EAST";
	public static String DIRECTION_WEST = "DIR_WEST";
	public static String DIRECTION_NONE = "DIR_NONE";
	public static String LF_COMPONENT_FILL = "LF_COMPONET_FILL";
	public static String LF_COMPONENT_FILL_START = "LF_COMPONENT_FILL_START";
	public static String LF_COMPONENT_FILL_END = "LF_COMPONENT_FILL_END";
	public static String LF_COMPONENT_FILL_DIRECTION = "LF_COMPONENT_FILL_DIRECTION";
	
	public static String KEY_FONT_ANTIALIAS = "FONT_ANTIALIAS"; 
	public static String VALUE_FONT_ANTIALIAS_ON = "FONT_ANTIALIAS_ON";
	public static String VALUE_FONT_ANTIALIAS_OFF = "FONT_ANTIALIAS_OFF"; 
	
	public static String KEY_DISABLE_PRESSED = "DISABLE_PRESSED";
	public static String VALUE_DISABLE_PRESSED_YES = "DISABLE_PRESSED_YES";	 
	public static String VALUE_DISABLE_PRESSED_NO = "DISABLE_PRESSED_NO";
	
	public static String KEY_CUSTOM_BG_BUTTON = "CUSTOMBGBUTTON";
	public static String VALUE_CUSTOM_BG_BUTTON_YES = "CUSTOMBGBUTTON_YES";	
	public static String VALUE_CUSTOM_BG_BUTTON_NO = "CUSTOMBGBUTTON_NO";
	/**
	 * Unlike its neighbours, this holds an image file name rather than a key or value token.
	 */
	public static String CUSTOM_BUTTON_IMG_NAME = "button-default.png";
	
	public static String KEY_HIGHLIGHT_TEXT = "HIGHLIGHTTEXT";
	public static String VALUE_HIGLIGHT_TEXT_YES = "HIGHLIGHT_YES";
	public static String VALUE_HIGLIGHT_TEXT_NO = "HIGHLIGHT_NO";
	
	public static String KEY_FILLBACKGROUND = "FILLBACKGROUND";
	public static String KEY_IMAGEBACKGROUND = "IMAGEBACKGROUND";
	
	
    //Singleton
	private static LFConfiguration config = null;
	
}
