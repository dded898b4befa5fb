/*
 * Reads and writes string, int and double values in the single private preferences file "nplan",
 * reached through the App singleton; each put commits synchronously and returns whether the write
 * reached storage.
 */
package com.galvotia.nplan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvotia.nplan.App;

public class PreferenceUtil {
	
	private static String preferenceName = "nplan";
	
	public static boolean putString(String name,String value){
		SharedPreferences before = getPreferences();
		SharedPreferences.Editor editor = before.edit();
		editor.putString(name, value);
		return editor.commit();
	}
	public static String getString(String key,String def){
		return getPreferences().getString(key, def);
	}
	
	public static boolean putInt(String name,int value){
		SharedPreferences before = getPreferences();
		SharedPreferences.Editor editor = before.edit();
		editor.putInt(name, value);
		return editor.commit();
	}
	public static int getInt(String key,int def){
		return getPreferences().getInt(key, def);
	}
	
	public static boolean putDouble(String name,double value){
		SharedPreferences before = getPreferences();
		SharedPreferences.Editor editor = before.edit();
		// Preferences have no double type, so the value's 64 bits are kept as a long and restored
		// bit for bit by getDouble; reading that key with another getter throws
		// ClassCastException.
		editor.putLong(name, Double.doubleToRawLongBits(value));
		return editor.commit();
	}
	public static double getDouble(String key,double def){
		return Double.longBitsToDouble(getPreferences().getLong(key, Double.doubleToLongBits(def)));
	}
	
	
	public static SharedPreferences getPreferences(){
		return App.getInstance().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
	}
	
	
}
