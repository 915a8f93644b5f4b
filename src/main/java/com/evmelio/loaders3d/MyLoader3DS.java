package com.evmelio.loaders3d;

import com.sun.j3d.loaders.LoaderBase;
import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.SceneBase;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;
import com.sun.j3d.utils.picking.PickTool;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.ImageComponent;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/**
 * This class only loads 3DS files.
 */
public class MyLoader3DS extends LoaderBase {
	
	int materialNumber = 0;
	public String lastLoadedTexture;

	//scene reading
 	File file;

	private int chunkID;
	private int chunkLength;

	private Hashtable mTable = new Hashtable();		 //Name and Appearance objects
  private Hashtable m2Table = new Hashtable();		 //Name and Boolean two sides objects
  private Boolean twoSided = new Boolean(false);
	private Vector vertices = new Vector();	   	//Always use vectors if you don't
  private int numofVertices;
	private Vector texVertices = new Vector();		//know the array size
	private BranchGroup sceneBase = new BranchGroup();  //to insert all the views
 	private SceneBase scene = new SceneBase();         //Container storing everything
	private boolean textureFlag = false;
	private Vector faces = new Vector();
	private int numofFaces;
  private long[] smoothingList;

	private float masterScale = 1.0f;
	private Texture tex; //texture can be read when materials read, but mt obj done after

  private boolean lightTextures = false;	//flag for modulating textures with lighting
  private Helper3DS helper;
	private boolean usingURL;
	private URL url;
	private String urlBase;			//for when using URL and not files
	private String filename;
	private String dirpath;
	private String texturePath;
	private boolean writeLogFile = false;
  private int detailLevel = 9;
  private double creaseAngle = 0.767944871;

	//The File Tags
    static final private int M3DMAGIC       = 0x4D4D;

    static final private int M3D_VERSION    = 0x0002;  //not used

	static final private int MDATA          = 0x3D3D;

    static final private int MESH_VERSION   = 0x3D3E;  //not used

	// Master scale factor
    static final private int MASTER_SCALE   = 0x0100;

	static final private int MAT_ENTRY      = 0xAFFF;

    // This holds the material name
    static final private int MAT_NAME       = 0xA000;

	/// This holds the color of the object/material
    static final private int MAT_AMBIENT    = 0xA010;

     static final private int MAT_DIFFUSE    = 0xA020;

    static final private int MAT_SPECULAR   = 0xA030;

	 static final private int MAT_SHININESS  = 0xA040;

	 static final private int MAT_SHIN2PCT   = 0xA041;

	static final private int MAT_TRANSPARENCY = 0xA050;
  static final private int MAT_TWO_SIDE = 0xA081;

	static final private int COLOR_24	= 0x0011;

	static final private int LIN_COLOR_24 = 0x0012;

	static final private int INT_PERCENTAGE = 0x0030;

	static final private int FLOAT_PERCENTAGE = 0x0031;

	// This holds the texture info:
    static final private int MAT_TEXMAP     = 0xA200;

	// This holds the texture file name (a sub-chunk of MAT_TEXMAP)
    static final private int MAT_MAPNAME    = 0xA300;

	static final private int MAT_MAP_TILING	= 0xa351; //tiling

	static final private int MAT_MAT_TEXBLUR  = 0xA353;  //texture blurring factor

	// This is the named object block (field)
    static final private int NAMED_OBJECT   = 0x4000;

	// This lets us know that we are reading a new object
    static final private int N_TRI_OBJECT   = 0x4100;

	// This is the point array chunk that holds the vertices for the object.
    static final private int POINT_ARRAY    = 0x4110;

	static final private int MESH_MATRIX	  = 0x4160;

	// This holds the face information for the objects
    static final private int FACE_ARRAY 	  = 0x4120;

	// This holds the faces using a given material
    static final private int MSH_MAT_GROUP  = 0x4130;

	// This holds the texture coordinates of objects in the scene.
	static final private int TEX_VERTS	    = 0x4140;

    // This is the smoothing group
    static final private int SMOOTH_GROUP   = 0x4150;


	static final private int KFDATA 		    = 0xB000;   //not used








 	public MyLoader3DS() {

	}

 	// the detail level argument is ignored
 	public MyLoader3DS(int dlevel) {

	}

	/**
	* This class only loads 3DS files.
	*/
	public Scene load(java.io.Reader filename) throws FileNotFoundException {
		throw new RuntimeException("Not supported for 3DS");
	}

	/**
	 * Loads a scene from the named 3DS file.
	 *
	 * @param fileName String representing the name of the 3DS file to load
	 */
	@Override
	public Scene load(String fileName) throws FileNotFoundException {
		filename = fileName;
		usingURL = false;
		dirpath = texturePath;
		sceneBase = new BranchGroup();
		scene = new SceneBase();
		parseFile();	// load itself
		scene.setSceneGroup(sceneBase);
		return scene;
    }

	/**
	 * This loads a scene from a URL.  The url must point to a complete 3ds file.
	 * @return the loaded scene
	 * @param location - base location of the URL.
	 */
	public Scene load(URL location) throws FileNotFoundException {
    	dirpath = null;
		usingURL = true;
		url = location;
		sceneBase = new BranchGroup();
		scene = new SceneBase();
		parseURL();		// load 3d scene from this URL
    	scene.setSceneGroup(sceneBase);
		return scene;
	}

	/**
	 * Sets the base URL used for loading images when loading from a URL.
	 * @param base - the base for loading images.
	 */
	public void setURLBase(String base) {
		urlBase = base;
	}

    ///////////////// local methods ////////////////////

	private void parseFile() throws FileNotFoundException {
		try {
			file = new File(filename);
			if(!file.exists()) {
			   System.out.println("File doesn't exist, check name and path: "+filename);
			   throw new IOException();
			}
			if (dirpath==null) {
				dirpath = file.getParent();
			    if (dirpath==null) dirpath=System.getProperty("user.dir");
			}
			dirpath += File.separatorChar;

			FileInputStream f = new FileInputStream(file);
			try {
				helper = new Helper3DS(f);
				getStarted();
			} finally {
				f.close();
			}
		}
		catch (IOException e) {
			System.out.println("Loader3DS IOException on file open");
			throw new FileNotFoundException(filename);
		}
	}

	private void parseURL() {
		try {
			URLConnection	conn = url.openConnection();
			InputStream is = conn.getInputStream();
			try {
				helper = new Helper3DS(is);
				getStarted();
			} finally {
				is.close();
			}
		} catch(IOException e) {
			System.out.println("Loader3DS IOException on URL open");
		}
	}


    void getStarted() {
		helper.eof = false;
		while (!helper.eof) {		//eof set in helper methods
		    //read first chunk, must be M3DMAGIC chunk
		    chunkID = helper.readShort();
		    chunkLength = helper.readInt();

		 	switch(chunkID) {
			    case M3DMAGIC :
					processFile();
	    		break;

	    		default : //Not M3D file, something wrong
				helper.skip(chunkLength);
	        }   //end of switch
		}   //end while
	}


    //Start processing the 3DS Data, either one M3DMAGIC
    //or more Views are expected

    void processFile() {

		//first test, normally comes the mesh version
		long chunkStart = helper.getPosition() - (2 + 4);  //have already read ID and length
	    long chunkEnd = chunkStart + chunkLength;

	    while ((helper.getPosition() < chunkEnd) && !helper.eof) {

			chunkID = helper.readShort();
		    chunkLength = helper.readInt();

			switch (chunkID) {
			    case M3D_VERSION:	// don't use
					helper.skip(chunkLength);
		    	break;


		  		case MDATA:		// main data section, always after M3D_VERSION
					processMData();
				break;

                case KFDATA:
				// key frame data used to animate objects, not needed here
		    		helper.skip(chunkLength);
				break; //end kfdata

	    		default:
                //Not M3D file, something wrong
				helper.skip(chunkLength);
		   } // end of switch statement
	    } //end while, looping through data
	}//end processFile


    void processMData() {
		long chunkStart = helper.getPosition() - (2 + 4);  //have already read ID and length
	    long chunkEnd = chunkStart + chunkLength;

	    //store all objects, materials, views, so many chunks...
	    while ((helper.getPosition() < chunkEnd) && !helper.eof) {
			chunkID = helper.readShort();
		    chunkLength = helper.readInt();

			switch (chunkID) {
                case MESH_VERSION:
					helper.skip(chunkLength);  // not used
				break;

		  		case MASTER_SCALE:
                	masterScale=processMasterScale();
				break;

	        	case MAT_ENTRY:
					processMatEntry();
				break;

	      		case NAMED_OBJECT:
                  	sceneBase.addChild(processNamedObject());
		    	break;

				// finished with the metrials and named objects
	      		default:
                  	helper.skip(chunkLength);
	    	} //end of switch
	    }
    }

    // get the master scale - used to scale the positions in the 3ds data
    float processMasterScale() {
		// no sub-chunks
	   	return helper.readFloat();
    }


 	// get all the materials and assign to the materials hash table
  	void processMatEntry() {
		Appearance appear = new Appearance();
		appear.setName( modelBaseName()  + ( materialNumber++ ));
		appear.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
		Material mat = new Material();
                mat.setCapability(Material.ALLOW_COMPONENT_WRITE);
		twoSided = new Boolean(false);
		tex = null;
		TransparencyAttributes transAtt = new TransparencyAttributes(
						    TransparencyAttributes.FASTEST, 0.0f);

		String tmpName = null;		//flag for name set

		long chunkStart = helper.getPosition() - (2 + 4);  //have already read ID and length
	    long chunkEnd = chunkStart + chunkLength;

	    while ((helper.getPosition() < chunkEnd) && !helper.eof) {
			chunkID = helper.readShort();
		    chunkLength = helper.readInt();

      		switch (chunkID) {
		    case MAT_NAME:
				tmpName = processMatName();
				mat.setName(tmpName);
			break;

			case MAT_AMBIENT:
				mat.setAmbientColor(processAnyColor());
		    break;

		  	case MAT_DIFFUSE:
				mat.setDiffuseColor(processAnyColor());
			break;

	    	case MAT_SPECULAR:
				mat.setSpecularColor(processAnyColor());
	    	break;

			case MAT_SHININESS:	//percentage scaled to the 128 shininess range
         	    mat.setShininess(processPercentage() * 128f);
			break;

			case MAT_TRANSPARENCY:
				transAtt.setTransparency(processPercentage());
	    	break;

			case MAT_TWO_SIDE:
					twoSided = new Boolean(true);
				break;

			case MAT_TEXMAP:	//get the file name of texture
            	processTextureMap();
           	break;


	    	default:
            	helper.skip(chunkLength);
		    } //end of switch
		}

		//add materials and textures to appearance to container and write table
		if (tmpName != null) {

	   		if (transAtt.getTransparency() > .01) appear.setTransparencyAttributes(transAtt);
		   	//Assign the texture to object material
	    	if (tex != null) {
	       	   	TextureAttributes textAtt = new TextureAttributes();
	       		textAtt.setPerspectiveCorrectionMode(TextureAttributes.FASTEST);
	       		if(lightTextures)
	       		   textAtt.setTextureMode(TextureAttributes.MODULATE);
		   		appear.setTextureAttributes(textAtt);
			   appear.setTexture(tex);
			}
		    mat.setLightingEnable(true);
			appear.setMaterial(mat);

	    	mTable.put(tmpName, appear);
	    	m2Table.put(tmpName, twoSided);
		}
	}


	private String modelBaseName() {
		String n = usingURL ? new File(url.getPath()).getName() : file.getName();
		int dot = n.indexOf(".");
		return dot < 0 ? n : n.substring(0, dot);
	}

    //Helpers
    String processMatName() {
	   	String name;

	   	name=helper.readString();
	   	return name;
    }

    Color3f processAnyColor() {
		Color3f col3f;
		long chunkStart = helper.getPosition() - (2 + 4);  //have already read ID and length
	    long chunkEnd = chunkStart + chunkLength;
		col3f = new Color3f((float)1, (float)1, (float)1);

		while ((helper.getPosition() < chunkEnd) && !helper.eof) {
			chunkID = helper.readShort();
		    chunkLength = helper.readInt();

			switch (chunkID) {
				case COLOR_24:
					Color rgb24 = new Color (helper.readByte(),helper.readByte(),helper.readByte());
					col3f = new Color3f(rgb24);
                break;

		  		case LIN_COLOR_24:
					Color lin24 = new Color (helper.readByte(),helper.readByte(),helper.readByte());
					col3f = new Color3f(lin24);
	                break;

		      	default:
                  	helper.skip(chunkLength);
		    	} //end of switch
			}
	    return col3f;
	}

	/** Reads an integer percentage (divided by 100) or a float percentage.
	 */
	float processPercentage(){
      	float per=0;

	    long chunkStart = helper.getPosition() - (2 + 4);  //have already read ID and length
	    long chunkEnd = chunkStart + chunkLength; //

		while ((helper.getPosition() < chunkEnd) && !helper.eof) {
			chunkID = helper.readShort();
		    chunkLength = helper.readInt();

			switch (chunkID) {
				case INT_PERCENTAGE:
		    		per=(float)helper.readShort();
                	per = per/100f;
                break;

		  		case FLOAT_PERCENTAGE:
                    per=helper.readFloat();
	                break;

		      	default:
                  	helper.skip(chunkLength);
		    } //end of switch
	    }
      return per;
	}

	//get the texture info.  textures can start with either MAT_MAPNAME or
	// a percentage like in COLOR chunk
    void processTextureMap() {
		float per = 0;
	  String tmpName;

	    long chunkStart = helper.getPosition() - (2 + 4);  //have already read ID and length
	    long chunkEnd = chunkStart + chunkLength; //

		while ((helper.getPosition() < chunkEnd) && !helper.eof) {
			chunkID = helper.readShort();
		    chunkLength = helper.readInt();

			switch (chunkID) {
	    		case MAT_MAPNAME:
		            //texture file names are used in lower case
				tmpName=helper.readString();
				tmpName = tmpName.toLowerCase();
				loadTexture(tmpName);
                		break;
		    case INT_PERCENTAGE:
                		per=(float)helper.readShort();
                		per /= 100f;
                		break;
		    case MAT_MAP_TILING:
                		helper.skip(chunkLength);
		    	break;
                    case MAT_MAT_TEXBLUR:
                        helper.skip(chunkLength);
                   	break;
		    default:
                    //skip
            			helper.skip(chunkLength);
		   } //end of possibilities
		}
    }


   //method to load texture given type of load and whether we have path or name

	void loadTexture(String tmpName) {
		lastLoadedTexture = tmpName;  //for error reporting
	  if(usingURL) {
			//for a given url and file name add them together
			try {
				URL turl = new URL(urlBase+tmpName);
				jwTextureLoader text = new jwTextureLoader(turl);
				tex = text.getTexture();
			} catch (MalformedURLException e) {
				System.out.println("Malformed URL trying to make texture URL");
			}
		} else {
			try {
				if (!isInsideTextureDir(tmpName))
					throw new IOException("texture outside texture folder: "+tmpName);
				jwTextureLoader text = new jwTextureLoader(dirpath+tmpName);
				tex = text.getTexture();
				tex.setName(tmpName);
				tex.setCapability(Texture.ALLOW_IMAGE_READ);
	   	// set the capability on every image component
		   		ImageComponent[] imgs = tex.getImages();
		   		for (int i=0;i<imgs.length;i++)
					imgs[i].setCapability(ImageComponent.ALLOW_IMAGE_READ);
				return;
			}
			catch (Exception e) {
		   	tex = null;
		   	System.err.println("can't load texture: "+dirpath+tmpName);
		 	}
		}
	}

	private boolean isInsideTextureDir(String name) throws IOException {
		String basePath = new File(dirpath).getCanonicalPath();
		if (!basePath.endsWith(File.separator)) basePath += File.separator;
		String target = new File(dirpath + name).getCanonicalPath();
		return target.startsWith(basePath);
	}

    Node processNamedObject() {
	Node result;

	    long chunkStart = helper.getPosition() - (2 + 4);  //have already read ID and length
	    long chunkEnd = chunkStart + chunkLength;
		TransformGroup bGroup;
		BranchGroup objectGroup = new BranchGroup();
		String objName;

	    while (helper.getPosition() < chunkEnd && !helper.eof) {
			objName = helper.readString();		//read name of object
		    bGroup = new TransformGroup();			//putting objects in transform node
		    objectGroup.addChild(bGroup);
			scene.addNamedObject(objName, bGroup);

			chunkID = helper.readShort();		 //Mesh, camera or light comes now
		    chunkLength = helper.readInt();

      	    //Object is a Mesh
      	    if (chunkID == N_TRI_OBJECT) {
				processTriObject(bGroup);
     		} else {
         		helper.skip(chunkLength);
     	    } //end of else Object Type

		}//end while (there might be more than one object)
	    result = objectGroup;
		return result;
    }


    // get the information about an object such as the vertices, then create the geometry
    void processTriObject(Group tGroup) {
		vertices = new Vector();	    //these next few members of setup for each object
	    numofVertices = 0;
	    texVertices = new Vector();
		faces = new Vector();
	    textureFlag = false;

	    long chunkStart = helper.getPosition() - (2 + 4);  //have already read ID and length
	    long chunkEnd = chunkStart + chunkLength;

	     while ((helper.getPosition() < chunkEnd) && !helper.eof) {
			 chunkID = helper.readShort();		//Get the next chunk ID
		     chunkLength = helper.readInt();	//and length of next chunk

		     switch (chunkID) {
		     	case POINT_ARRAY:
                 	processPointArray();
		     		break;

				case MESH_MATRIX: //not used
		    		helper.skip(chunkLength);
		            break;

       			case FACE_ARRAY:
           	    	processFaceArray(tGroup);
		     		break;

    			case TEX_VERTS:
                 	processTexVerts();
		     		break;

		    	default:		   //for the rest, call here
            		helper.skip(chunkLength);
		     } //end of switch
		}
    } //end of processTriObject



    void processPointArray() {
		int count;
		float x, y, z;

	    count = helper.readShort();
	    numofVertices = count;

		while (count-- > 0) {		//read the vertices
	        x=helper.readFloat();
	        y=helper.readFloat();
		    z=helper.readFloat();
	        vertices.addElement(new Point3f(x,z,-y)); //swapping y and z.
		}
	}


    void processTexVerts() {
		textureFlag = true;		//even if texture coordinates, maybe
						//texture map file might not be read in

		float u, v;
        int i = helper.readShort();

        while ((i--) > 0) {
            u=helper.readFloat();
            v=helper.readFloat();
            texVertices.addElement(new Point2f(u,v));
    	}
	}


    void processFaceArray(Group tGroup) {
		long chunkStart = helper.getPosition() - (2 + 4);  //have already read ID and length
	    long chunkEnd = chunkStart + chunkLength;
	    boolean			done;

		int a, b, c, count = helper.readShort();		//get numberOfFaces
		numofFaces = count;
		Triangle tri;

		while (count-- > 0) {		//get vertex indeces for every face
		    a=helper.readShort();
		    b=helper.readShort();
		    c=helper.readShort();
   		    tri = new Triangle((Point3f)vertices.elementAt(a),
											(Point3f)vertices.elementAt(b),
											(Point3f)vertices.elementAt(c));
		    if (textureFlag)
				tri.setTexCoords( (Point2f)texVertices.elementAt(a),
				                  (Point2f)texVertices.elementAt(b),
								  (Point2f)texVertices.elementAt(c));
		    faces.addElement(tri);
		    helper.readShort();		//face flags, not used
		}

	    done =false;
	    while ((helper.getPosition() < chunkEnd) && !helper.eof && !done) {
		chunkID = helper.readShort();		//Get the next chunk ID
		chunkLength = helper.readInt();	//and length of next chunk

		switch (chunkID) {
             	case MSH_MAT_GROUP:     //get IDs for every face using this material
	     	     	Node bGroup = processMshMatGroup();
                 	if (bGroup != null) tGroup.addChild(bGroup);
		      	break;

 		    case SMOOTH_GROUP:
	     	    processSmoothGroup();
		     	break;

		    default:
                  	helper.skip(chunkLength);
		    } //end of switch
		}
	}



   	Node processMshMatGroup() {
		String name = helper.readString();
		Shape3D shape3D = new Shape3D();
		Appearance app = (Appearance)mTable.get(name);
		boolean two_sided = Boolean.TRUE.equals(m2Table.get(name));
		shape3D.setAppearance(app);
	  	GeometryInfo geom = new GeometryInfo(GeometryInfo.TRIANGLE_ARRAY);
	  	Vector gv = new Vector();		//vertices
	  	Vector gt = new Vector();		//texture coordinates
		int i, n;
		Triangle t;
		int entries = helper.readShort();

		if (entries>0) {
	    	Triangle[] fs = new Triangle[entries];
	    	for (i=0;i<entries;i++) {
				t = (Triangle)faces.elementAt(helper.readShort());
				fs[i] = t;
				gv.addElement(t.p1);
	      	   	gv.addElement(t.p2);
			    	gv.addElement(t.p3);
	      	   	if (textureFlag) {
					gt.addElement(t.t1);
					gt.addElement(t.t2);
					gt.addElement(t.t3);
				}
	    	}
	    	if (two_sided) {			//dupicate the vertices
                for (i=entries-1;i>-1;i--) {
			   		t = fs[i];
			  		gv.addElement(t.p3);
                    gv.addElement(t.p2);
			   		gv.addElement(t.p1);
			   		if (textureFlag) {
					    gt.addElement(t.t3);
						gt.addElement(t.t2);
						gt.addElement(t.t1);
				    }
				}
				n = 2 * entries;  //*2 because 3d contains two sides data
	    	} else n = entries;

	    	Point3f pf[] = new Point3f[n*3];
	    	gv.copyInto((Object[])pf);
	    	geom.setCoordinates(pf);

			if (textureFlag) {
				Point2f tf[] = new Point2f[n*3];
		   		gt.copyInto((Object[])tf);
		   		geom.setTextureCoordinates(tf);
	    	}
            //generate the normals
            NormalGenerator ng = new NormalGenerator();
            ng.setCreaseAngle(creaseAngle);
            ng.generateNormals(geom);
            geom.recomputeIndices();

	    	shape3D.setGeometry(geom.getGeometryArray());
            PickTool.setCapabilities(shape3D, 4098);
	    	return shape3D;

		} // entries==0
		return null;
    }




	///////////////////////////smoothing stuff////////////////////////////////
     	// smoothing groups are read and discarded
     	void processSmoothGroup() {
		for (int i=0;i<numofFaces;i++) helper.readInt();
    	}




	////////////////////utilities////////////////////////////////////////////

    String indent(int n) {
		StringBuffer sb = new StringBuffer();
		for (int i=0;i<n;i++) sb.append(" ");
		return sb.toString();
    }

	String displayID() {
		return ("ChunkID = "+Integer.toHexString(chunkID)+" Length: "+chunkLength);
    }



   //get parameter input
   public void setLogging(boolean onoff) {
      writeLogFile=onoff;
   }

   public void setDetail(int level) {
      detailLevel=level;
   }

   public void setTextureLightingOn() {
      lightTextures = true;
   }

   public void setTexturePath(String path) {
    	texturePath = path;
   }


   public void setCreaseAngle(double angle) {
   		creaseAngle = angle;
   }


}    //end of class Loader3DS
