/*
 * Holds shared values as static fields: state flags, loading progress, storage paths, screen
 * metrics, preference values and thumbnail sizes. Classes nested in an interface are implicitly
 * public and static, and these fields are mutable, so a write from any class is seen by every
 * reader in the process. The SaveInfo paths get their values when the wallpaper service starts.
 */
package net.renvidor.grisp.moneyfalling;

import android.os.Environment;

import java.io.File;

/*
 * 储存一些常量
 */
public interface AppConstant {
	
	public class StateJudge{
		public static boolean no_network = false; //是否有网络
		public static boolean isover = false;  //是否记载完成
		public static boolean isloading = false; //是否正在下载
		public static boolean bSingleAlbum = true; // 展示图片模式(单张或多张)
    }
	
	/**
	 * 串图相关常量
	 */
	public class Image{
		/*
		 * UI消息常量
		 */
		public static int SHOW_PROCESS = 12345; //显示加载进度
        //加载进度
        public static int load_progress=0;
        public static double load_process =0.0;
		/**
		 * Chunk size for copying zip entries, 4 × 1024 = 4096 bytes, used for both the read buffer
		 * and the buffered output.
		 */
		public static int ByteSize = 4*1024;
	}
	
	/**
	 * These paths stay null until LiveWallpaper.init runs in the service's onCreate. bgPath stays
	 * null until an engine reads the "bgPath" preference.
	 */
	class SaveInfo {
		public static String allPath;
		public static String bgPath = null;
		public static String[] facePath;
		public static String JUDGE_DIR;
	    public static String BG_DIR;
	    public static String LEAF;
	}
	
	class SCREEN{
		public static double density = 0; //屏幕密度
	    public static double width = 0; //屏幕宽度
	    public static double height = 0; //屏幕高度
	    public static int size = 0;
	    public static int sizeflags = 0;
    }
	
	class MyPreference {
		public static int dxspeed;
		public static int dyspeed;
		public static boolean isMounted = true;
		public static final int cubeFace = 6;
    	public static String degree;
		public static float cube_size;
		public static boolean isSingle;
		public static boolean isTouchRotate;
    }
	
	/**
	 * Root folder on external storage, ending with a separator; each package's bg, leaf and marker
	 * folders sit under it plus the package name.
	 */
	public static String IMAGE_DIR = Environment.getExternalStorageDirectory()+File.separator+"faLiveWallPapers"+File.separator;
	
	public static String BG_URL  = "http://media.example/LiveWP_lib/chinese_new_year_bg/";
	
	public static String CUBE_URL = "http://media.example/LiveWP_lib/chinese_new_year/";
	
	/**
     * 相册界面每个缩略图控件宽度 
     */
    public static final int sm_width = 320;
	
    /**
     * 相册界面每个缩略图控件高度
     */
    public static final int sm_height = 240;
	
}
