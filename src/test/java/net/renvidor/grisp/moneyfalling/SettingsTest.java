/*
 * Robolectric tests of the settings flow. They check that MainSettings stays open only when this
 * wallpaper is the active one, and that its tab opens LiveWallpaperSettings on the engine's own
 * preferences. They also check that choosing a background reaches a running engine, and that the
 * back key leads to the exit page's rate dialog. startSettings and then openTab are the path each
 * test takes to reach the tab.
 */
package net.renvidor.grisp.moneyfalling;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts MainSettings as the wallpaper picker does, with this wallpaper active or not. */
	private MainSettings startSettings(boolean active) {
		if (active) {
			// Granted first because setting the wallpaper component needs this permission.
			shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
			WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, LiveWallpaper.class));
		}
		return Robolectric.setupActivity(MainSettings.class);
	}

	private LiveWallpaperSettings openTab(MainSettings main) {
		// The tab tagged "TabTitle" carries its content as an intent, and that intent is launched
		// directly.
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("TabTitle")).getContentAsIntent();
		assertEquals(LiveWallpaperSettings.class.getName(), tab.getComponent().getClassName());
		return Robolectric.buildActivity(LiveWallpaperSettings.class, tab).setup().get();
	}

	@Test
	public void settingsShowOnlyForThisActiveWallpaper() {
		MainSettings none = startSettings(false);
		// With no active wallpaper, MainSettings sends the user to the system live wallpaper
		// chooser and finishes.
		assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", shadowOf(none).getNextStartedActivity().getAction());
		assertTrue(none.isFinishing());

		Robolectric.setupService(LiveWallpaper.class);
		MainSettings main = startSettings(true);
		assertFalse(main.isFinishing());
		LiveWallpaperSettings settings = openTab(main);
		for (String key : new String[] {"leafCount", "leafSpeed", "inputText", "reset"}) {
			// == proves that each of the four keys uses the very SharedPreferences object the
			// engine reads, not a default file.
			assertTrue(settings.findPreference(key).getSharedPreferences()
					== app.getSharedPreferences(LiveWallpaper.SHARED_PREFS_NAME, 0));
		}
		assertTrue(settings.getPreferenceScreen().getPreference(4) instanceof BackImgPreference);
	}

	@Test
	public void choosingABackgroundStoresItForTheEngine() {
		AppConstant.SaveInfo.bgPath = null;
		LiveWallpaper service = Robolectric.setupService(LiveWallpaper.class);
		LiveWallpaper.WallpaperEngine engine = (LiveWallpaper.WallpaperEngine) service.onCreateEngine();
		LiveWallpaperSettings settings = openTab(startSettings(true));
		// Clicking list position 4 opens the picker, and the intent it starts is read on the next
		// line.
		settings.getListView().performItemClick(null, 4, 4);
		Intent choose = shadowOf(settings).getNextStartedActivity();
		ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, choose).setup().get();
		GridView grid = chooser.findViewById(R.id.gridView1);
		// The bg folder holds the two unpacked pictures, 1.jpg and 2.jpg.
		assertEquals(2, grid.getCount());
		// listFiles gives no fixed order, so the test finds where 2.jpg landed before clicking it.
		int second = ((File) grid.getItemAtPosition(0)).getName().equals("2.jpg") ? 0 : 1;
		grid.performItemClick(null, second, second);
		String path = new File(AppConstant.SaveInfo.BG_DIR, "2.jpg").getPath();
		assertEquals(path, app.getSharedPreferences(LiveWallpaper.SHARED_PREFS_NAME, 0).getString("bgPath", null));
		assertEquals(app.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
		assertTrue(chooser.isFinishing());
		// The running engine's image is the cached bitmap for the new path, so the preference
		// change reached it without a restart.
		assertSame(BmpCache.getBitmap(path), ReflectionHelpers.getField(engine, "image"));
		assertEquals(path, AppConstant.SaveInfo.bgPath); // where a new engine starts

		// Emptying the folder sends the next launch down the no-images branch.
		for (File f : new File(AppConstant.SaveInfo.BG_DIR).listFiles()) f.delete();
		chooser = Robolectric.buildActivity(ChooseActivity.class, choose).setup().get();
		assertEquals(app.getString(R.string.no_images), ShadowToast.getTextOfLatestToast());
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void backOpensTheExitPageWhoseRateDialogQuitsOrRates() {
		MainSettings main = startSettings(true);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back finishes MainSettings and starts the exit page in its place.
		assertTrue(main.isFinishing());
		Intent exit = shadowOf(main).getNextStartedActivity();
		assertEquals(ExitPage.class.getName(), exit.getComponent().getClassName());

		ExitPage page = Robolectric.buildActivity(ExitPage.class, exit).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.txt_quit_title), shadowOf(dialog).getTitle());
		assertEquals(app.getString(R.string.txt_rate), shadowOf(dialog).getMessage());
		assertEquals(R.drawable.ic_launcher, shadowOf(dialog).getIconId());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work that the button click posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
		// The positive button only quits and starts nothing.
		assertNull(shadowOf(page).getNextStartedActivity());

		page = Robolectric.buildActivity(ExitPage.class, exit).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent rate = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The negative button opens the store page of this package.
		assertEquals("market://details?id=net.renvidor.grisp.moneyfalling", rate.getDataString());
		assertTrue(page.isFinishing());

		// From here startActivity fails when nothing resolves the intent, and the page must still
		// finish.
		shadowOf(app).checkActivities(true); // no app handles the store link
		page = Robolectric.buildActivity(ExitPage.class, exit).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
	}
}
