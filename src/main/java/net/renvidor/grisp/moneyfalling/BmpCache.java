/*
 * Keeps decoded bitmaps in one static map keyed by file path, shared by the whole process; nothing
 * is ever removed, and null values can be stored.
 */
package net.renvidor.grisp.moneyfalling;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存动态壁纸中的图片资源
 */
public class BmpCache {

	private static Map<String, Bitmap> cache; 

	static{ 
		cache = new HashMap<String, Bitmap>(); 
	} 

	public static Bitmap getBitmap(String path){
		return cache.get(path);
	}
	
	public static void putBitmap(String path, Bitmap b){
		cache.put(path, b);
	}
	
	
}
