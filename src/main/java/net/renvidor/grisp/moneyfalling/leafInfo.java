package net.renvidor.grisp.moneyfalling;

/**
 * One falling picture: width is its x, height its y (drawn at three times that value).
 */
public class leafInfo {
	private float width;
	private int height;

	public leafInfo(float width, int height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
