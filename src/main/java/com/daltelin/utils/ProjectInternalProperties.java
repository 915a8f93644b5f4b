/*
 * Holds per-application settings (skin path, design file extension, menu position, entity ids,
 * default dimensions, catalog names and logo) as public fields of a lazily created shared
 * instance. These values are the defaults; the subclass overwrites them for the other application
 * id. LCStrings.setTypeApp picks which of the two instances is active. This class also builds the
 * bug report address with URL-encoded login and password parameters.
 */
package com.daltelin.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ProjectInternalProperties {
  private static ProjectInternalProperties instance=null;
  public static final int PROKITCHEN_APPLICATION=0;
  public static final int KBBSOFT_APPLICATION=1;
  int appID=PROKITCHEN_APPLICATION;
  
  public  String skinPath="/com/daltelin/prokitchen/skins/Base/";
  public  String designExt="dsg";    // Design file extension
  public  String designExtDot=".dsg";
  public  String menuLoc="WEST"; 
  public  int dsd_base_door=663;    // entity ID
  public  int dsd_wall_door=726;     // entity ID
  public  int dsd_drawer=774;         // entity ID
  public  String macprops="/Library/Java/Extensions/.pstat";
  public  String inVer="";   
  
  /**
   * 96 inches expressed in metres (0.0254 m per inch), about 2.44.
   */
  public  double shapeA=96*0.0254;
  public double shapeB=96*0.0254;
  public  double wHeight=96*.0254;
  
  public  String PUBLIC_LOGIN="guest@vendor-one.example";
  public  String PUBLIC_PASSWORD="PUBLIC_PASSWORD_PLACEHOLDER";
 
  public  String DEFAULT_KNOB="knobs/23870-b-08/23870-B-42.3DS";
  
  public  String medium_logo="logo_m.png";
  
  public static final int CATALOG_SAMPLE=0;
  public static final int CATALOG_APPLIANCE=1;
  public static final int CATALOG_PLUMBING=2;
  protected String[] catalogs={"sample","Appliances_new","Plumbing"};
  
  protected String[] ignoreSlabStyles=new String[0];
  
  public static ProjectInternalProperties getInstance(){
    if (instance==null) instance=new ProjectInternalProperties();
    return instance;
  }

  public String getCatalogName(int idx){
	// Index with the CATALOG_ constants; any value outside 0..2 throws
	// ArrayIndexOutOfBoundsException.
	return catalogs[idx];
  }
  
  public int getAppID(){
	  return appID;
  }
  
  public String getBugReportUrl(String login, String password){
  
	  String url="http://www.vendor-one.example/login.stm?";
	  url += "email_address=";
	  url += encodeParam(login);
	  url += "&";
	  url += "password=";
	  url += encodeParam(password);
	  url += "&";
	  url += "next_page=support_report.stm";
	  url += "&";
	  url += "action=process";
	  return url;
  }

  private static String encodeParam(String value){
	  try {
		  // UTF-8 is a charset every Java platform must support, so the wrapped exception is not
		  // expected.
		  return URLEncoder.encode(value, "UTF-8");
	  } catch (UnsupportedEncodingException e) {
		  throw new IllegalStateException(e);
	  }
  }

  public boolean isProkitchenApplication(){
	  if(appID==PROKITCHEN_APPLICATION) return true;
	  return false;
  }
  
  public boolean IsIgnoreSlabStyles(String val){
	  for(int i=0;i<ignoreSlabStyles.length;i++){
		  // Case-insensitive match. The default list is empty, so this returns false unless a
		  // subclass fills it.
		  if(ignoreSlabStyles[i].equalsIgnoreCase(val)) return true;
	  }
	  return false;
  }

 
  
}
