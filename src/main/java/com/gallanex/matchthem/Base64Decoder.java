/*
 * Decodes Base64 text, reporting malformed input as a checked IOException.
 */
package com.gallanex.matchthem;

import android.util.Base64;

import java.io.IOException;

public class Base64Decoder {
	
	public static byte[] decode(String text) throws IOException {
		try {
			return Base64.decode(text, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			// Keeps the original exception as the cause.
			throw new IOException(e);
		}
	}
}
