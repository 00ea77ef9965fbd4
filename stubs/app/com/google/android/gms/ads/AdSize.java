// Stand-in for the Google Mobile Ads ad size, with only the banner size.
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * This banner has no width or height, unlike the library's 320 by 50.
	 */
	public static final AdSize BANNER = new AdSize();
}
