package com.gallanex.matchthem.screen;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;

/**
 * One row in the more-games list: name, package name, icon, and whether that package is installed
 * on this device.
 */
public class GameEntry {
	final MoreGamesActivity activity;

	private Bitmap icon;
	private String packageName;
	private String name;
	
	boolean installed;
	
	public GameEntry(MoreGamesActivity activity, String name, String packageName, Bitmap icon) {
		this.activity = activity;
		
		this.name = name;
		this.packageName = packageName;
		this.icon = icon;
		
		// Checked once when the entry is built. Installing the game later does not update this
		// flag.
		installed = checkInstalled(packageName);
	}

	/**
	 * Check if application with given package name is installed.
	 * @param packageName Package name
	 * @return true if {@link PackageManager} resolves the given package with no exception, false otherwise.
	 */
	private boolean checkInstalled(String packageName) {
		try {
			activity.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	public String getName() {
		return name;
	}
	
	public String getPackageName() {
		return packageName;
	}
	
	public Bitmap getIcon() {
		return icon;
	}
}
