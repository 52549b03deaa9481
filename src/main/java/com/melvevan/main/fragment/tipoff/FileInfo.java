/*
 * Holds a remote name paired with a local File. One constructor sets both, the no-argument one
 * leaves both null, and each field has a getter and a setter.
 */
package com.melvevan.main.fragment.tipoff;

import java.io.File;

public class FileInfo {

	private String remoteName;
	private File localeFile;

	public FileInfo() {
	}

	public FileInfo(String remoteName, File localeFile) {
		this.remoteName = remoteName;
		this.localeFile = localeFile;
	}

	public String getRemoteName() {
		return remoteName;
	}

	public void setRemoteName(String remoteName) {
		this.remoteName = remoteName;
	}

	public File getLocaleFile() {
		return localeFile;
	}

	public void setLocaleFile(File localeFile) {
		this.localeFile = localeFile;
	}

}
