/*
 * Loads localized texts from a properties file picked by index and holds the active project
 * settings object, shared through instance(). setTypeApp chooses both the file and the settings
 * singleton. Until it runs, inProps is null, so getPrjProps returns null and isProKitchenApp
 * cannot be used.
 */
package com.daltelin.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class LCStrings {
    
	private static LCStrings strs = null;
	
	private static String packageName="";
	 
	 String[] textFiles={
			 "en_messages.properties",
			 "de_messages.properties",
			 "fr_messages.properties",
			 "uk_messages.properties"};
	 
	 Properties textProps=null;
	 
	 int currentLanguage=-1;
	 
	 public static synchronized LCStrings instance(){
		 if (strs==null) strs=new LCStrings();
		 return strs;
	 }
	 
	 public LCStrings(){
		 textProps=new Properties();
		 loadText(0);
	 }
	 
	 public void setTypeApp(int idx){
			if(idx==0) {
				loadText(0);
				inProps=ProjectInternalProperties.getInstance();
			} else {
				loadText(3);
				inProps=ProjectKBBInternalProperties.getInstance_2();
			}
				
		}
	
	 public ProjectInternalProperties inProps=null;
	 
	 public void  loadText(int idx){
		 // Reloading the current index is skipped. Properties.load adds to the table, so keys
		 // missing from a newly loaded file keep their earlier text.
		 if(currentLanguage==idx) return;
		 currentLanguage=idx;
		 try (FileInputStream in = new FileInputStream(packageName +textFiles[currentLanguage])) {
			textProps.load(in);
		} catch (IOException e) {
			System.out.print("LCStrings.loadText failed "+e.getMessage());
		}
		 
	 }
	 
	 public String get(String key){
		 // A missing key returns the key itself.
		 String res=textProps.getProperty(key,key);
		 return res;
	 }
	 
	 public String get(String key, String defaultValue){
		 return textProps.getProperty(key,defaultValue);
	 }
	 
	 public ProjectInternalProperties getPrjProps(){
		return  inProps;
	 }
	
	 public boolean isProKitchenApp(){
		return inProps.isProkitchenApplication();
	 }
	
}
