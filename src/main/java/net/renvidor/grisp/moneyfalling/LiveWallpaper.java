/*
 * Runs a live wallpaper that spells out a text one character at a time over a background picture
 * while leaf bitmaps fall down the screen. When the service is created it sets the image paths and
 * unpacks the zip assets to external storage. Each engine then loads its background and leaf file
 * list from those folders. While an engine is visible, a Runnable advances the text and leaf state
 * and draws a frame, and that frame posts the Runnable again after 10 ms. Preference changes reach
 * a listener that updates the text, leaf count, speed and background. Text position, screen size
 * and the leaf lists live on the service or in statics, so every engine shares them.
 */
package net.renvidor.grisp.moneyfalling;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LiveWallpaper extends WallpaperService {
	   public static String SHARED_PREFS_NAME="com.njue.livewallpaper";
	   /**
	    * One engine per wallpaper surface; it listens for preference changes and drives the draw
	    * loop. Its constructor needs the service's onCreate to have already set SHARED_PREFS_NAME
	    * and the SaveInfo paths.
	    */
	   public class WallpaperEngine extends Engine implements  
	   SharedPreferences.OnSharedPreferenceChangeListener  {  
	    	
	    	private final Handler handler = new Handler();
	    	private Bitmap image;
	    	Bitmap image2;
	    	private int width;
	    	private int height;
	    	private Matrix m = new Matrix();
	    	/**
	    	 * Opened as the engine is built, after onCreate has set SHARED_PREFS_NAME to the
	    	 * package name.
	    	 */
	    	SharedPreferences prefs = LiveWallpaper.this.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);  
	    	Canvas c;
			  
			private boolean visible;  
			  
			public WallpaperEngine(Resources resources) {  
			super();  
			      
			// Stays registered for the engine's lifetime; onDestroy unregisters it.
			prefs.registerOnSharedPreferenceChangeListener(this);  
			// The saved settings are loaded as if each had just changed; reset acts only when tapped.
			for(String key : new String[]{"leafCount", "leafSpeed", "inputText", "bgPath"})
				if(prefs.contains(key)) onSharedPreferenceChanged(prefs, key);  
			// Screen size comes from the display metrics and goes into the static w1 and h1. These
			// size the background and bound the leaf positions.
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			dm=new DisplayMetrics();
			 
			wm.getDefaultDisplay().getMetrics(dm);
			w1=dm.widthPixels;
			h1=dm.heightPixels;
			files = getFileList(AppConstant.SaveInfo.LEAF);
			// With no chosen background, the first picture unpacked from the bg archive is used.
			if(AppConstant.SaveInfo.bgPath == null){
				image = getBitMap(AppConstant.SaveInfo.BG_DIR + File.separator + "1.jpg");
			}else{
				image = getBitMap(AppConstant.SaveInfo.bgPath);
			}
			// A chosen background that can't be read falls back to the first unpacked one.
			if(image == null) image = getBitMap(AppConstant.SaveInfo.BG_DIR + File.separator + "1.jpg");
			
			}  
			  
			public void onCreate(SurfaceHolder surfaceHolder) {
				super.onCreate(surfaceHolder);
				
			}  
			  
			public void onDestroy() {  
				super.onDestroy();
				prefs.unregisterOnSharedPreferenceChangeListener(this);
				handler.removeCallbacks(drawThread);
			}  
			  
			public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {  
				super.onSurfaceChanged(holder, format, width, height);  
				this.width = width;  
				this.height = height;  
			}  
			  
			public void onSurfaceCreated(SurfaceHolder holder) {  
			super.onSurfaceCreated(holder);  
			}  
			  
			public void onSurfaceDestroyed(SurfaceHolder holder) {  
			super.onSurfaceDestroyed(holder);  
			// Clearing visible stops drawFrame from posting the next frame.
			visible = false;  
			handler.removeCallbacks(drawThread);
			}  
			  
			/**
			 * Becoming visible draws at once, and that frame starts the loop. Hiding cancels the
			 * pending Runnable so nothing is drawn off screen.
			 */
			public void onVisibilityChanged(boolean visible) {  
			this.visible = visible;  
			if (visible) {  
			drawFrame();  
			} else {  
			handler.removeCallbacks(drawThread);  
			}  
			}  
			  
			public void onOffsetsChanged(float xOffset, float yOffset,  
			float xStep, float yStep, int xPixels, int yPixels) {  
			}  
			  
			/**
			 * Draws one frame in layers: the background scaled to w1 × h1, earlier characters in
			 * gray, the leaves, and last the current character in black, with an alpha that grows
			 * with textCount. It removes any pending Runnable before posting a new one, so at most
			 * one frame is queued.
			 */
			private void drawFrame() {  
			
				 final SurfaceHolder holder = getSurfaceHolder(); 
				 Canvas c = holder.lockCanvas();
				 paint.setStrokeWidth(4);
				 paint.setTextSize(25);
				 paint.setAntiAlias(true);
				 
				 paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
				 // The background is rescaled on every frame; the scaled copy is not put in
				 // BmpCache.
				 image2 = Bitmap.createScaledBitmap(image, w1, h1, false);
				 c.drawBitmap(image2, 0, 0, null);
				 drawText1 text=new drawText1(i,w1,h1);
				 Paint p1 = new Paint();
				 p1.setTextSize(25);
				 p1.setColor(Color.GRAY);
				 p1.setStrokeWidth(4);
				 p1.setAntiAlias(true);
				 p1.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
				 
				 drawPast(c, p1);
				 drawImage(c);
				 // Alpha is textCount × 12, so the character fades in: 1 gives 12, 10 gives 120,
				 // 20 gives 240.
				 paint.setColor(Color.argb(textCount*12, 0, 0, 0));
				 c.drawText(text.getText(), text.getX(), text.getY(), paint);
				 // At textCount 19 the character is stored in list, and from then on drawPast
				 // repeats it in gray at the same place.
				 if(textCount==19)
					 list.add(new info(text.getText(),text.getX(),text.getY()));
			        
				 holder.unlockCanvasAndPost(c);  
				 
				 handler.removeCallbacks(drawThread);
				 if (visible) {
					 handler.postDelayed(drawThread, 10);
				 }
				
			}  
			/**
			 * Each character holds for 20 ticks. textCount runs from 1 to 20, and the tick after
			 * 20 moves i and col on and restarts the count at 1. When i reaches the last index of
			 * loveText, the text starts over and list is cleared.
			 */
			private final Runnable drawThread = new Runnable() {  
			    public void run() {  
			     if(i==loveText.length()-1)
			     {i=0;  
			     row=0;col=0;
			     list.clear();
			     }
			     else 
			     {
			    	 if(textCount==20)
			    		 {
			    		 i++;col++;
			    		 textCount=0;
			    	 }

				     textCount++;
			     }
			     // Leaves move before drawFrame, so the frame shows their new positions. If
			     // leaflist was emptied, this call rebuilds it before anything is drawn.
			     leafInfo();
			     drawFrame();  
				 }  
			};

			/**
			 * Redraws every stored character with the given paint at its saved position; an empty
			 * list draws nothing.
			 */
			public void drawPast(Canvas c,Paint paint)
			    {
				if(list.size()>0)
					for(int j=0;j<list.size();j++)
					{
						info in=list.get(j);
						c.drawText(in.getText(), in.getRealwidth(), in.getRealheight(), paint);
					}

				
			    }

			//绘制不规则的叶子
			public void drawImage(Canvas c)
			    {
				// files is null when the leaf folder is missing or empty; then no leaf is drawn.
				if(leaflist.size()>0 && files != null){
					  // Reads leaflist up to leafCount, so the list must hold that many leaves. A
					  // change of count clears the list, and leafInfo rebuilds it before the next
					  // tick draws.
					  for(int leafIndex =0 ; leafIndex < leafCount; leafIndex++){
						leafInfo leaf = leaflist.get(leafIndex);
						// index wraps so the leaf bitmaps cycle through files.
						if(index >= files.length) index = 0;
						
						m.reset();
						float sx = 1; //朝x轴的缩放
						float sy = 1; //朝y轴的缩放
						// Scale by leaf index: even gives 0.8, odd multiples of 3 give 2.5, other
						// odd multiples of 5 give 1.2, and the rest give 1. So leaf 0 is 0.8, leaf
						// 3 is 2.5, leaf 5 is 1.2 and leaf 7 is 1.
						if(leafIndex % 2 ==0 ){
							sx = 0.8f;
							sy = 0.8f;
						}else if(leafIndex % 3 == 0){
							sx = 2.5f;
							sy = 2.5f;
						}else if(leafIndex % 5 == 0){
							sx = 1.2f;
							sy = 1.2f;
						}
						m.setScale(sx, sy);
						c.setMatrix(m);
						// The matrix scales the position as well as the picture, so a 0.8 leaf
						// lands at 80% of x and of height × 3. index carries over between frames:
						// with 3 files and 20 leaves, leaf 0 shows file 0, then file 2, then file
						// 1 on the following frames.
						c.drawBitmap(getBitMap(files[index++].getPath()),leaf.getWidth(), leaf.getHeight()*3, null);
					}
					c.setMatrix(null); // the current character is drawn unscaled
				}

			    }
			
		
			/**
			 * On the first call, or after leaflist is cleared, creates leafCount leaves with x
			 * random in [0, w1) and height random in 0 to 199. Otherwise each leaf's height grows
			 * by speed. Leaves are drawn at height × 3, so with h1 1920 and speed 5 a leaf at 640
			 * steps to 645, and 645 × 3 = 1935 > 1920 sends it back to the top with a new x.
			 */
			public void leafInfo(){
				if(leaflist.size()>0){
					 for(int leafIndex =0 ; leafIndex < leafCount; leafIndex++){
						
						leafInfo l = leaflist.get(leafIndex);
						
						int leaf_temp=l.getHeight();
						leaf_temp+=speed;
						//若超过了屏幕高度，重置坐标和高度
						if((leaf_temp*3)>h1)
						{
							l.setHeight(0);
							l.setWidth(new Random().nextFloat()*w1);
						}
						else
							l.setHeight(leaf_temp);
						
						//重新设置集合内叶子的值
						leaflist.set(leafIndex, l);
					}
				}else {
					for(int leafIndex =0 ; leafIndex < leafCount; leafIndex++){
					leafInfo l = new leafInfo(new Random().nextFloat()*w1,new Random().nextInt(200));
					leaflist.add(l);
					}

		        }
				   
			    }
			
			/**
			 * Each key reloads one setting: leafCount and leafSpeed are parsed from strings
			 * (defaults 10 and 5), inputText replaces the text and restarts it, reset restores the
			 * default text, and bgPath swaps the background. Other keys and a null key change
			 * nothing. Integer.parseInt throws NumberFormatException on a non-numeric string.
			 */
			@Override  
			public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {  
				if(key!=null){
					if(key.equals("leafCount"))
						{leafCount=Integer.parseInt(prefs.getString(getResources().getString(R.string.leafCount),"10"));
						// Clearing makes leafInfo build a list of the new size, since drawImage
						// reads the list up to leafCount.
						leaflist.clear();
						}
					else if(key.equals("leafSpeed"))
						speed=Integer.parseInt(prefs.getString(getResources().getString(R.string.leafSpeed),"5"));
					else if(key.equals("inputText"))
					{  
						loveText=prefs.getString(getResources().getString(R.string.inputText), loveText);
						// The added spaces are drawn like any character, so the text ends on blank
						// ticks before it starts over.
						loveText=loveText+"   ";
						i=0;
						row=0;
						col=0;
						
						list.clear();	
						
					
				        
					}
					else if(key.equals("reset"))
					{
						loveText="I MISS YOU   ";
						wordCount=50;
						i=0;
						row=0;
						col=0;
						list.clear();
					}else if(key.equals("bgPath")){
						AppConstant.SaveInfo.bgPath = prefs.getString("bgPath", null);
						// A path that can't be read, or none, keeps the current background.
						Bitmap bg = getBitMap(AppConstant.SaveInfo.bgPath);
						if(bg != null) image = bg;
					}
				
				}
					
			}
			  
	    }  
	
	 /**
	  * Statics shared by every engine in the process: screen size, the current character index i,
	  * its column col, and the fade counter textCount.
	  */
	 static int h1,w1;
	    static int i=0,row=0,col=0;
	    static int textCount;
	    /**
	     * Service fields that all its engines read: the number of leaves, and the fall step per
	     * tick in height units, which is drawn at three times that value.
	     */
	    int leafCount=20,speed=5;
	    /**
	     * Leaf pictures and the index of the next one to draw; drawImage wraps index back to 0.
	     */
	    File[] files;
	    int index;
	    static String loveText = "I MISS YOU  ";
	    static int wordCount = 50;
	    ArrayList<leafInfo> leaflist = new ArrayList<leafInfo>();
	    /**
	     * Characters already shown, each with its drawn position, replayed by drawPast.
	     */
	    ArrayList<info> list=new ArrayList<info>();
	    Paint paint=new Paint();
	    /**
	     * Decode options used by every getBitMap call; onCreate fills them in before any engine
	     * decodes.
	     */
	    BitmapFactory.Options opts = new BitmapFactory.Options();
	     Random r = new Random();
	     DisplayMetrics dm;

		@Override
		public void onCreate() {
			 super.onCreate();
			 
				// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and keeps no
				// alpha channel.
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
		        opts.inPurgeable = true;
		        opts.inInputShareable = true;
		        
		       
		        // Must be set before any engine exists, because each engine opens its preferences
		        // under this name.
		        SHARED_PREFS_NAME = getPackageName();
		        // init fills the SaveInfo paths that unZipFile and the engines read, so it runs
		        // first.
		        init();
		     
		       unZipFile();
		}
		
		/**
		 * 初始化各项资源文件路径,常量等
		 */
		private void init() {
			String pgName = getPackageName();
			AppConstant.SaveInfo.BG_DIR = AppConstant.IMAGE_DIR + pgName + File.separator + "bg" + File.separator;
			// The version code is part of the marker name, so version 3 checks a folder ending
			// judge3. A new version code has no marker yet, so the assets are unpacked again.
			AppConstant.SaveInfo.JUDGE_DIR = AppConstant.IMAGE_DIR + pgName + File.separator + "judge" + getVersionCode();
			AppConstant.SaveInfo.LEAF = AppConstant.IMAGE_DIR + pgName + File.separator + "leaf" + File.separator;
		}
		
		/**
		 * 获取当前的版本号
		 * @return
		 */
		private int getVersionCode(){
			// Stays 0 if the package lookup throws, which gives the marker folder judge0.
			int versioncode = 0;
			try{
				//---get the package info---
				PackageManager pm = getPackageManager();
				PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
				versioncode = pi.versionCode;
			}catch (Exception e) {
				
			}
			
			return versioncode;
		}
		
	   /**
	    * Runs only when the marker folder is missing. It clears the bg and leaf folders, unpacks
	    * every .zip asset, then creates the marker so later starts skip this;
	    * a failed unpack makes none, so the next start tries again.
	    */
	   private void unZipFile() {  
		   AssetManager assetManager = getAssets();  
		     
		   String ziparray[] = null;  
		   try {  
		     ziparray = assetManager.list("");  
		   } catch (IOException e1) {  
		     e1.printStackTrace();   
		   }   
		     
		   //初始化打开判断文件，解压所有压缩包  
		     
		   File judgeDir = new File(AppConstant.SaveInfo.JUDGE_DIR);
		   File bgDir = new File(AppConstant.SaveInfo.BG_DIR);
		   File leafDir = new File(AppConstant.SaveInfo.LEAF);
		   if(!judgeDir.exists()){
			   	try{
				    if (bgDir.exists()) {
				    	deleteFolder(AppConstant.SaveInfo.BG_DIR);
				     }
			     }catch (Exception e){
			      e.printStackTrace();
			     }
				
				try{
					if (leafDir.exists()) {
				    	deleteFolder(AppConstant.SaveInfo.LEAF);
				     }
				 }catch (Exception e){
					e.printStackTrace();
				 }
		   		boolean unzipped = true;
		   		for(int i=0; i<ziparray.length; i++){
		   			String part = ziparray[i];
		   			if(part.endsWith(".zip")){
		   				// The folder is named after the archive: bg.zip unpacks into bg under the
		   				// package folder, which is BG_DIR, and leaf.zip into leaf, which is LEAF.
		   				String unzippath = AppConstant.IMAGE_DIR + getPackageName() + File.separator + part.substring(0, part.lastIndexOf(".")) + File.separator;
		   				unzipped &= unzipFile(part,unzippath);
		   			}
		   		}
		   		if(unzipped) judgeDir.mkdirs();
		   }
	   } 
	   
	   /**
	    * 删除指定的文件夹
	    * @param folderPath 文件夹路径
	    * @throws Exception
	    */
	   public static void deleteFolder(String folderPath)  throws Exception {  
			 // Empties the folder through delAllFile, then deletes the folder itself. An
			 // IOException from delAllFile is printed, not thrown.
			 try {   
				//删除完里面所有文件   
				 delAllFile(folderPath);   
				 File myFilePath = new File(folderPath);   
				 //删除空文件夹   
				 myFilePath.delete();   
				 }   
			  catch (IOException e)   
				 {   
				 e.printStackTrace();   
				 }  
	}   

	/**
	 * 删除指定文件夹下所有文件
	 * @param filePath 文件夹完整绝对路径
	 * @return
	 * @throws IOException
	 */
	public static boolean delAllFile(String filePath) throws IOException{
		File file = new File(filePath);
		// A missing path throws at once instead of counting as already deleted.
		if(!file.exists()){
			throw new IOException("指定目录不存在:" + file.getName());
		}
		// delete works only on a file or an empty folder. Otherwise each child is deleted, with
		// subfolders emptied first. The folder itself is left for deleteFolder.
		boolean rslt = file.delete();
		if(!rslt){
			File[] subs = file.listFiles(); 
			for(int i=0; i<=subs.length-1; i++ ){
				if(subs[i].isDirectory()){
					delAllFile(subs[i].toString());
				}
				// rslt ends up as the result of the last child's delete, so only that child
				// decides whether IOException is thrown. An empty child list leaves it false.
				rslt = subs[i].delete();
			}
		}
		
		if(rslt){
			return true;
		}else{
			throw new IOException("无法删除:" + file.getName());
		}
	}
	     
	   //解压到指定目录，压缩包名和目录名一致（除后缀名外）  
	   // Returns false when the archive or one of its pictures could not be unpacked.
	   private boolean unzipFile(String strZipPath,String strTargetPath){
		   AssetManager manager = getAssets();
		   InputStream input = null;
		   boolean unzipped = true;
		   File dirfile = new File(strTargetPath);
		   dirfile.mkdirs();
		   try {
				input = manager.open(strZipPath);
				ZipInputStream zipinput = new ZipInputStream(input);
				while(true){
					ZipEntry zipentry = zipinput.getNextEntry();
					if(zipentry==null){
						break;
					}
					try{ 
						 byte[] buffer = new byte[AppConstant.Image.ByteSize]; 
						 // Underscores in entry names become spaces, so an entry named a_b.jpg is
						 // written as "a b.jpg" in the target folder.
						 String strentry = zipentry.getName().replace("_", " ");
						 String path =  strTargetPath + strentry; 
						 File file = new File(path); 
						 String filename = file.getName();
						 // Only names ending in .jpg or .png, matched case-sensitively, are
						 // written; other entries are skipped before any file is opened.
						 if(!filename.endsWith(".jpg") && !filename.endsWith(".png")){
							continue; 
						 }
						 FileOutputStream output = new FileOutputStream(file); 
						 BufferedOutputStream boutput = new BufferedOutputStream(output, AppConstant.Image.ByteSize); 

						 try{
							 int count;
							 // read returns -1 at the end of the current entry, so this loop
							 // copies one entry in chunks of up to 4096 bytes.
							 while((count = zipinput.read(buffer, 0, AppConstant.Image.ByteSize))!=-1) 
							 { 
								  boutput.write(buffer,0,count);
							  } 
							 boutput.flush(); 
						 }catch(Exception e){ 
							 e.printStackTrace(); 
							 unzipped = false;
						 }finally{
							 boutput.close(); 
						 } 
					 }catch(Exception e){
						 e.printStackTrace(); 
						 unzipped = false;
					 } 
				} 
			} catch (Exception e) { 
				e.printStackTrace(); 
				unzipped = false;
			} finally {
				try{ if(input != null) input.close(); }catch(IOException e){ }
			} 
			return unzipped;
	   }
	   
	   /**
	    * Returns null for a null path, a path that is not a listable folder, or an empty folder,
	    * so callers only need to test for null.
	    */
	   private File[] getFileList(String dirPath){
		   File[] fileList;
		   if(dirPath == null){
			   fileList = null;
		   }else{
			   File file = new File(dirPath);
			   fileList = file.listFiles();
			   if(fileList == null || fileList.length<=0){
				   fileList = null;
			   }
		   }
		   return fileList;
	   }
	   
	   /**
	    * Looks the path up in BmpCache first and decodes with opts on a miss. A failed decode
	    * stores null, which reads as a miss again, so the next call retries the decode.
	    */
	   private Bitmap getBitMap(String path){
		   Bitmap b = BmpCache.getBitmap(path);
		   if(b == null){
			   b = BitmapFactory.decodeFile(path, opts);
			   BmpCache.putBitmap(path, b);
		   }
		   return b;
	   }

		@Override
		public WallpaperService.Engine onCreateEngine() {
			// Each call builds a new engine; all of them share the service fields and the statics.
			return new WallpaperEngine(getResources());
		}
	
}
