/*
 * Lists the files of the unpacked bg folder and shows each one, scaled, as a cell of a grid. A tap
 * writes that file's path under "bgPath" in the wallpaper's shared preferences and closes the
 * screen. A missing or empty folder gives a toast and closes at once.
 */
package net.renvidor.grisp.moneyfalling;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

/**
 * Shows the pictures of the unpacked bg folder; the one tapped is stored under "bgPath", which the
 * wallpaper engine then draws.
 */
public class ChooseActivity extends Activity {

	private File[] files;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// listFiles returns null when the folder does not exist, so both null and zero length lead
		// to the toast.
		files = new File(AppConstant.SaveInfo.BG_DIR).listFiles();
		if (files == null || files.length == 0) {
			Toast.makeText(this, R.string.no_images, Toast.LENGTH_SHORT).show();
			finish();
			// Without this return, finish() alone would still let the layout and adapter below be
			// built for a closing screen.
			return;
		}
		setContentView(R.layout.choose);
		GridView gridView = findViewById(R.id.gridView1);
		gridView.setAdapter(new BaseAdapter() {
			public int getCount() {
				return files.length;
			}

			public Object getItem(int position) {
				return files[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.item, parent, false);
				}
				// Each cell decodes its whole file again whenever the grid asks for it; nothing is
				// cached here.
				Bitmap b = BitmapFactory.decodeFile(files[position].getPath());
				ImageView imageView = convertView.findViewById(R.id.imageView1);
				// Every picture is stretched to the fixed sm_width by sm_height, whatever its
				// aspect ratio.
				imageView.setImageBitmap(Bitmap.createScaledBitmap(b, AppConstant.sm_width, AppConstant.sm_height, false));
				return convertView;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// commit() writes at once, so the engine's preference listener sees the new path
				// before finish() runs.
				getSharedPreferences(LiveWallpaper.SHARED_PREFS_NAME, MODE_PRIVATE).edit()
						.putString("bgPath", files[position].getPath()).commit();
				Toast.makeText(ChooseActivity.this, R.string.set_success, Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}
}
