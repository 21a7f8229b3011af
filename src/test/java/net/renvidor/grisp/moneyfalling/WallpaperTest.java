/*
 * Robolectric tests of the wallpaper service and engine. They cover unpacking the pictures once
 * per version, drawing the background, fading in letters, dropping pictures, row wrapping and live
 * settings changes. LiveWallpaper keeps its letter cursor and text in statics, so startEngine
 * resets them before each run. Time moves only through ticks, which the tests treat as one frame
 * per tick.
 */
package net.renvidor.grisp.moneyfalling;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.view.SurfaceHolder;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private LiveWallpaper service;
	private Canvas canvas;

	/** Starts the service and a visible engine as the wallpaper host does; the surface is the host's part. */
	private void startEngine() {
		// These statics carry the letter cursor between frames and between tests, so every start
		// begins from zero.
		LiveWallpaper.i = LiveWallpaper.row = LiveWallpaper.col = LiveWallpaper.textCount = 0;
		LiveWallpaper.loveText = "I MISS YOU  ";
		AppConstant.SaveInfo.bgPath = null;
		service = Robolectric.setupService(LiveWallpaper.class);
		LiveWallpaper.WallpaperEngine engine = (LiveWallpaper.WallpaperEngine) service.onCreateEngine();
		// Set by reflection because the host that would allow drawing is absent.
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		SurfaceHolder holder = engine.getSurfaceHolder();
		// Locked once only to keep a handle on the canvas for the checks.
		canvas = holder.lockCanvas(); // the surface hands out this same canvas on every lock
		holder.unlockCanvasAndPost(canvas);
		engine.onVisibilityChanged(true);
	}

	private void ticks(int n) {
		// 10 ms per tick, so ticks(n) runs n frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10L * n));
	}

	private ShadowCanvas.TextHistoryEvent lastText() {
		ShadowCanvas shadow = shadowOf(canvas);
		return shadow.getDrawnTextEvent(shadow.getTextHistoryCount() - 1);
	}

	@Test
	public void firstStartUnpacksThePicturesOncePerVersion() {
		File dir = new File(AppConstant.IMAGE_DIR, "net.renvidor.grisp.moneyfalling");
		// Deleting the judge1 marker is what makes the next service start unpack again.
		new File(dir, "judge1").delete(); // as before this version's first start
		new File(dir, "bg/2.jpg").delete();
		Robolectric.setupService(LiveWallpaper.class);
		assertTrue(new File(dir, "bg/1.jpg").isFile());
		assertTrue(new File(dir, "bg/2.jpg").isFile());
		assertEquals(3, new File(dir, "leaf").list().length);
		assertTrue(new File(dir, "judge1").isDirectory());

		new File(dir, "bg/2.jpg").delete();
		Robolectric.setupService(LiveWallpaper.class);
		// With the marker present, a deleted picture is not put back.
		assertFalse(new File(dir, "bg/2.jpg").exists());
	}

	@Test
	public void engineDrawsTheBackgroundFadesInLettersAndDropsPictures() {
		startEngine();
		// The background is stretched to the 320 x 470 display.
		assertTrue(shadowOf(canvas).getDescription().contains("1.jpg scaled to 320 x 470"));
		ticks(42);
		shadowOf(canvas).resetCanvasHistory();
		ticks(1); // the third letter, "M", at its third fade step; the first two stay in gray
		ShadowCanvas shadow = shadowOf(canvas);
		assertEquals(3, shadow.getTextHistoryCount());
		String[] letters = {"I", " ", "M"};
		for (int k = 0; k < 3; k++) {
			ShadowCanvas.TextHistoryEvent e = shadow.getDrawnTextEvent(k);
			assertEquals(letters[k], e.text);
			// x is 50 + 25 per letter; y is 470 / 4 = 117 with integer division, plus 0 rows of
			// 40.
			assertEquals(50 + 25 * k, e.x, 0);
			assertEquals(117, e.y, 0);
		}
		assertEquals(Color.GRAY, shadow.getDrawnTextEvent(0).paint.getColor());
		assertEquals(Color.argb(36, 0, 0, 0), lastText().paint.getColor());
		// Counting "/leaf/" in the canvas description gives the 20 pictures drawn in one frame.
		assertEquals(20, shadow.getDescription().split("/leaf/").length - 1);

		service.leaflist.get(0).setHeight(155); // (155 + 5) * 3 passes the 470 high display
		int y1 = service.leaflist.get(1).getHeight();
		ticks(1);
		assertEquals(0, service.leaflist.get(0).getHeight());
		// Each frame adds 5 to y and resets it to 0 once (y + 5) * 3 passes 470. For example, 150
		// becomes 155, since 465 still fits.
		assertEquals((y1 + 5) * 3 > 470 ? 0 : y1 + 5, service.leaflist.get(1).getHeight());

		for (File f : new File(AppConstant.SaveInfo.LEAF).listFiles()) f.delete(); // as after a failed unpack
		startEngine();
		ticks(2);
		// With no leaf pictures, the letters are still drawn.
		assertEquals("I", lastText().text);
		new File(AppConstant.SaveInfo.JUDGE_DIR).delete(); // the next start unpacks them again
	}

	@Test
	public void aLetterThatWouldLeaveTheScreenStartsTheNextRow() {
		LiveWallpaper.loveText = "ABCD";
		LiveWallpaper.row = 0;
		LiveWallpaper.col = 3;
		for (int frame = 0; frame < 2; frame++) {
			// col 3 gives x = 50 + 75 = 125, and 125 + 25 = 150 > 130, so row becomes 1, col 0 and
			// x 50. y is 400 / 4 + 40 = 140. On the second pass col is 0, so there is no further
			// wrap.
			drawText1 text = new drawText1(3, 130, 400);
			assertEquals("D", text.getText());
			assertEquals(50, text.getX());
			assertEquals(140, text.getY());
			assertEquals(1, LiveWallpaper.row);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void withRealBitmapsTheLetterIsUnscaledAndAnUnreadableBackgroundIsKept() {
		AppConstant.SaveInfo.bgPath = null;
		service = Robolectric.setupService(LiveWallpaper.class);
		canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		// The proxy hands out the canvas for lockCanvas and returns null for every other call.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas : null);
		LiveWallpaper.WallpaperEngine engine = service.new WallpaperEngine(service.getResources()) {
			@Override
			public SurfaceHolder getSurfaceHolder() {
				return holder;
			}
		};
		engine.onVisibilityChanged(true);
		service.getSharedPreferences(LiveWallpaper.SHARED_PREFS_NAME, 0).edit().putString("leafCount", "10").commit();
		ticks(2);
		assertEquals(10, service.leaflist.size());
		// An identity matrix after drawing means no scale was left on the canvas.
		assertTrue(canvas.getMatrix().isIdentity()); // the matrix that the letter was drawn through

		service.getSharedPreferences(LiveWallpaper.SHARED_PREFS_NAME, 0).edit().putString("bgPath", "/missing.jpg").commit();
		ticks(2);
		// A path that cannot be decoded leaves a new engine with a background image all the same.
		assertNotNull(ReflectionHelpers.getField(service.onCreateEngine(), "image"));
	}

	@Test
	public void settingsChangeTheRunningWallpaper() {
		startEngine();
		LiveWallpaperSettings settings = Robolectric.setupActivity(LiveWallpaperSettings.class);
		((ListPreference) settings.findPreference("leafCount")).setValue("10");
		ticks(1);
		assertEquals(10, service.leaflist.size());

		((ListPreference) settings.findPreference("leafSpeed")).setValue("2");
		ticks(1); // a write moves the clock on without running frames
		service.leaflist.get(0).setHeight(0);
		ticks(1);
		// With speed 2, one frame moves the picture from 0 to 2.
		assertEquals(2, service.leaflist.get(0).getHeight());

		((EditTextPreference) settings.findPreference("inputText")).setText("HELLO");
		ticks(1);
		// The engine stores the text with three spaces after it.
		assertEquals("HELLO   ", LiveWallpaper.loveText);
		assertEquals("H", lastText().text);
		// The new text restarts the letter cursor at the left margin.
		assertEquals(50, lastText().x, 0);

		LiveWallpaper.loveText = "I MISS YOU  "; // a restarted process begins from the defaults
		LiveWallpaper restarted = Robolectric.setupService(LiveWallpaper.class);
		restarted.onCreateEngine();
		// A new engine takes the count, the speed and the text from the saved preferences.
		assertEquals(10, restarted.leafCount);
		assertEquals(2, restarted.speed);
		assertEquals("HELLO   ", LiveWallpaper.loveText);

		((EditTextPreference) settings.findPreference("inputText")).setText("");
		ticks(100);

		CheckBoxPreference reset = (CheckBoxPreference) settings.findPreference("reset");
		// Any change of the checkbox restores the default text, with the cursor back at its start.
		reset.setChecked(!reset.isChecked());
		ticks(1);
		assertEquals("I MISS YOU   ", LiveWallpaper.loveText);
		assertEquals("I", lastText().text);
		assertEquals(50, lastText().x, 0);
	}
}
