/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as hex.
 */
package com.game.jni;

import java.security.MessageDigest;

public class MD5 {
	/**
	 * 32 lowercase hex characters, or "" when MD5 is not available.
	 */
	public static String getMD5Str(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask keeps each byte in 0 to 255, so every byte gives exactly two digits;
				// for example, 0x0a gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
