// Stand-in for Universal Image Loader's Md5FileNameGenerator (shrunk name a.a.b.c): names a disk
// cache file after the MD5 of the image URI.
package com.nostra13.universalimageloader.a.a.b;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class c {

	public c() {
	}

	public String generate(String imageUri) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(imageUri.getBytes(StandardCharsets.UTF_8));
			return new BigInteger(1, md5).toString(36);
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(imageUri.hashCode());
		}
	}
}
