/*
 * Static logging entry points at five levels, each taking a message string, alongside a shared tag
 * constant and a debug flag.
 */
package com.solnomex.u8sdk.manlingsdk.util;

public class LogUtil {
	public static final String TAG = "MANLINGLOG_V1.0";
	private static boolean isDebug = true;
	
	public static void v(String msg){
	}
	
	public static void d(String msg){
	}
	
	public static void i(String msg){
	}
	public static void e(String msg){
	}
	public static void w(String msg){
	}
}
