package com.lordenia.framework;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Util {

	/** 32 lower-case hex digits of the MD5 of the UTF-8 bytes. */
	public static String MD5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
