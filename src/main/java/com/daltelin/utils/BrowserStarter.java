/*
 * Launches the warehouse application as a separate JVM process. Settings come from prokitchen.ini
 * in the working directory, whose lines may override the java directory, the launcher name and the
 * JVM options. The command line is then built and run through cmd on Windows or bash elsewhere,
 * and the started Process is returned to the caller.
 */
package com.daltelin.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class BrowserStarter {

	public static final String INI_FILE = "prokitchen.ini";
	public static final String PROPERTY_PATH = "path=";
	public static final String PROPERTY_COMMAND = "command=";
	public static final String PROPERTY_LIBRARY = "javapath=";

	public static Process start() throws IOException
	{
        String javapath = ".";
        String java = "javaw";
        String javalib = "-Djava.library.path=\"./bin\" -Xmx1024m";
        File inifile = new File(INI_FILE);
        if ( inifile.exists() )
        {
        	System.out.println("Reading ProKitchen ini file: " + inifile.getPath());
        	BufferedReader in = new BufferedReader(new FileReader(inifile));
        	String line;
        	// Prefix matching is case-sensitive and the last matching line wins; "javapath="
        	// replaces the whole JVM option string, including the default heap size, not a
        	// directory.
        	while ( (line=in.readLine()) != null )
        	{
        		if (line.startsWith(PROPERTY_PATH))
        			javapath = line.substring(PROPERTY_PATH.length());
        		if (line.startsWith(PROPERTY_COMMAND))
        			java = line.substring(PROPERTY_COMMAND.length());
        		if (line.startsWith(PROPERTY_LIBRARY))
        			javalib = line.substring(PROPERTY_LIBRARY.length());
        	}
        	in.close();
        }
        else
			throw new FileNotFoundException("ProKitchen ini file not found: " + inifile.getPath());
        
        // The classpath is quoted and separated with the platform path separator because the whole
        // line is handed to the shell as one string.
        String params = " -classpath \"" + "prokoslib/*;lib/*;lib/render3D/*;lib/native/*".replace(";", File.pathSeparator) + "\" "
					+ javalib + " com.daltelin.warehouse.Warehouse";
        String command = javapath + File.separator + java;
        // Off Windows, the command becomes the java launcher on the PATH, and params are appended
        // to it.
        if ( !Platform.WINDOWS ) 
        	command = "java";
        
        // The shell parses the single command string, so the quoted classpath keeps its wildcards
        // intact for java to expand.
        String[] cmd = {"cmd", "/c", command + params};
        if ( !Platform.WINDOWS ){ cmd[0]="/bin/bash"; cmd[1]="-c"; }
        System.out.println("Executing : " + command + params);
        Process browser = Runtime.getRuntime().exec(cmd);
        
		return browser;
	}
}
