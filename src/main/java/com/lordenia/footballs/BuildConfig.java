package com.lordenia.footballs;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
