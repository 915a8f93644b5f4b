/*
 * Turns path text stored as classpath resources into CustomProfile objects and registers them with
 * the inherited provider. addProfileFromResource joins the folder with a file name, getPath2D
 * reads and parses that resource, createProfile wraps the shape with a name and a label, and
 * addProfile stores the result.
 */
package com.daltelin.utils.windows3d.example.providers;

import com.daltelin.gpedit.gpt.GeneralPathFormat;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.DefaultCustomProfileProvider;
import com.daltelin.utils.windows3d.example.resources.DemoResources;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Custom profile resource provider.
 *
 */
class ResourceCustomProfileProvider extends DefaultCustomProfileProvider {

    private final String folder;
    
    
    public ResourceCustomProfileProvider(String folder) {
        this.folder = folder;
    }
    
    
    public void addProfileFromResource(String filename, String name, String displayName) {
        String pathname = folder+"/"+filename;
        Path2D shape = getPath2D(pathname);
        CustomProfile profile = createProfile(name, shape, displayName);
        addProfile(profile);
    }
    
    
    /**
     * Overridable factory, so subclasses can build the profile differently while reusing the
     * loading path.
     */
    protected CustomProfile createProfile(String name, Shape shape, String displayName) {
        CustomProfile profile = new CustomProfile(name, shape);
        profile.setDisplayName(displayName);
        return profile;
    }
    
	/**
	 * Get Path2D form from resource.
	 */
	public Path2D getPath2D(String path) {
        GeneralPathFormat format = new GeneralPathFormat();
        Path2D shape = null;
        String gp = null;
                
        InputStream profile_in = DemoResources.class.getResourceAsStream(DemoResources.patchPath(path));
		
        if (profile_in!=null) {
			// Read GP
	        try {
				BufferedReader in = new BufferedReader(new InputStreamReader(profile_in));
				// gp is set to empty only once a stream exists. A missing resource therefore
				// leaves gp null and skips parsing, while a read error after this point still
				// parses whatever was read.
				gp="";
				String line;
				while ((line=in.readLine())!=null) {
					// Lines are joined without separators, so the path text must parse correctly
					// with its line breaks removed.
					gp+=line;
				}
				in.close();
			} catch (IOException ex) {
				Logger.getLogger(ResourceCustomProfileProvider.class.getName()).log(Level.SEVERE, null, ex);
			}
		} else {
			System.out.println("Can't get stream for: "+path);
		}
			
		if (gp!=null) {
			// Load shape
			try {
				// A parse failure is printed and leaves shape null, the same result as a missing
				// resource, so callers receive null rather than an exception.
				shape = (Path2D) format.parseObject(gp);
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
        }		
		return shape;
	}
}
