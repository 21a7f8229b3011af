package net.renvidor.grisp.moneyfalling;

/**
 * Letter i of LiveWallpaper.loveText and its place on a w1×h1 screen: letters run left to right
 * from a margin, LiveWallpaper.col letters into row LiveWallpaper.row, and a letter that would
 * leave the screen starts the next row.
 */
public class drawText1 {
	private static final int MARGIN = 50; //左边距
	private static final int STEP = 25; //字间距
	private static final int LINE = 40; //行高
	private String text;
	private int x;
	private int y;

	public drawText1(int i, int w1, int h1) {
		text = String.valueOf(LiveWallpaper.loveText.charAt(i));
		x = MARGIN + LiveWallpaper.col * STEP;
		if (LiveWallpaper.col > 0 && x + STEP > w1) {
			LiveWallpaper.row++;
			LiveWallpaper.col = 0;
			x = MARGIN;
		}
		y = h1 / 4 + LiveWallpaper.row * LINE;
	}

	public String getText() {
		return text;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
