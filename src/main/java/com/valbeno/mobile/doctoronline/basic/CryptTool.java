package com.valbeno.mobile.doctoronline.basic;

import java.security.MessageDigest;

public class CryptTool {
	/**
	 * The MD5 digest of the text's UTF-8 bytes, as upper-case hex: the MAC of a payment request.
	 */
	public static String md5Digest(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// The mask keeps a negative byte in 00..FF, so -1 gives "FF" and 10 gives "0A".
			hex.append(String.format("%02X", b & 0xff));
		}
		return hex.toString();
	}
}
