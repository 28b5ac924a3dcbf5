package com.bratelio.android.core;

/**
 * SDK中使用的资源标识
 */
public final class R {
	private R() {
	}

	public static final class string {

		public static final int app_name = 2131492904;

		private string() {
		}
	}
}
