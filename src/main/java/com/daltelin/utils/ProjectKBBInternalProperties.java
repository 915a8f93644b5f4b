/*
 * Variant settings for the KBBSOFT_APPLICATION id. getInstance_2 builds one subclass instance on
 * first call and overwrites the inherited defaults, leaving the base singleton untouched. The bug
 * report address comes from a localized text instead.
 */
package com.daltelin.utils;

public class ProjectKBBInternalProperties extends ProjectInternalProperties {
	
	 private static ProjectKBBInternalProperties instance=null;
	  
	 public static ProjectKBBInternalProperties getInstance_2(){
		    if (instance==null) {
		    	instance=new ProjectKBBInternalProperties();
		    	instance.appID=KBBSOFT_APPLICATION;
		    	instance.skinPath="/com/daltelin/prokitchen/skins/UKBase/";
		    	instance.designExt="dgn";    // Design file extension
		    	instance.designExtDot=".dgn";
		    	instance.menuLoc="NORTH"; 
		    	instance.dsd_base_door=221;    // entity ID
		    	instance.dsd_wall_door=221;     // entity ID
		    	instance.dsd_drawer=241;         // entity ID
		    	instance.macprops="/Library/Java/Extensions/.pstab";
		    	instance.inVer="(1.5.1)";   
		    	// catalogs is created per instance by its field initializer, so these writes do
		    	// not alter the base instance's names.
		    	instance.catalogs[CATALOG_SAMPLE]="UK Sample Catalog";
		    	instance.catalogs[CATALOG_APPLIANCE]="uk appliance";
		    	instance.catalogs[CATALOG_PLUMBING]="franke";

		    	instance.ignoreSlabStyles=new String[1];
		    	instance.ignoreSlabStyles[0]="Reno";
		    		    	
 		    	instance.shapeA=3.0;
		    	instance.shapeB=2.0;
		    	instance.wHeight=2.44;
		 
		    	instance.medium_logo="logo_m_eu.png";
		    	instance.PUBLIC_LOGIN="guest@vendor-two.example";
		    	instance.PUBLIC_PASSWORD="PUBLIC_PASSWORD_PLACEHOLDER";
		    	
		    	instance.DEFAULT_KNOB="knobs/r1.3rv";

		    }
		    return instance;
		  }
	 
	 public String getBugReportUrl(String login, String password){
		 // Login and password are ignored.
		 return LCStrings.instance().get("com.daltelin.prokitchen.ui.MainAppTest186");
	 }
	 
	 /**
	  * Static methods hide rather than override: ProjectInternalProperties.getInstance() still
	  * returns the base instance.
	  */
	 public static ProjectInternalProperties getInstance(){
		 return getInstance_2();
	 }
}
