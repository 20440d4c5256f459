package com.lanbetor.quiz_mobile;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
