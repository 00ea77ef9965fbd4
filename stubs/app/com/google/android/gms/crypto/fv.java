// Stand-in for Google Play services' round interface in this package, which its rounds implement.
package com.google.android.gms.crypto;

interface fv {
	void a(byte[] input, byte[] output);
}
