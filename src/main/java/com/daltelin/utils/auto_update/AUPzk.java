package com.daltelin.utils.auto_update;

import java.io.File;

/**
 * A downloaded update package: the ZIP file with the name, version and kind of the component it
 * updates.
 */
public class AUPzk {

	/**
	 * What the package updates.
	 */
	public enum ContentType { UNDEFINED, CATALOG, APP, CORE }

	private final File file;
	private String name = "";
	private String version = "";
	private ContentType contentType = ContentType.UNDEFINED;

	public AUPzk(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setContentType(ContentType contentType) {
		this.contentType = contentType;
	}
}
