package net.renvidor.grisp.moneyfalling;

/**
 * A letter already shown and its place; drawPast draws it again in gray on later frames.
 */
public class info {
	private String text;
	private int realwidth;
	private int realheight;

	public info(String text, int realwidth, int realheight) {
		this.text = text;
		this.realwidth = realwidth;
		this.realheight = realheight;
	}

	public String getText() {
		return text;
	}

	public int getRealwidth() {
		return realwidth;
	}

	public int getRealheight() {
		return realheight;
	}
}
