/*
 * Base class for full-screen menu screens. The constructor sizes the widget to the canvas,
 * attaches it to a new mode-1 SpriteLayer and makes that layer the canvas's current one, so
 * constructing a subclass switches the display to it. A subclass can supply a background image;
 * otherwise a solid fill colour is used.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public abstract class MenuScreen extends Widget {
	public SpriteLayer layer;
	public GameCanvas canvas;
	public static String imagePath = "/images3300/";
	public static SoundPlayer sounds;

	public MenuScreen(GameCanvas canvas) {
		super(0, 0, canvas.getWidth(), canvas.getHeight());
		this.canvas = canvas;
		layer = new SpriteLayer(1);
		attach(layer);
		// getBackgroundImage runs inside this constructor, before the subclass's fields are
		// initialised, so an override must not depend on them.
		if (getBackgroundImage() != null) {
			layer.background=getBackgroundImage();
		} else {
			layer.color=0x1DD913;
		}
		this.canvas.setLayer(layer);
	}

	public boolean onKey(int keyCode) {
		return false;
	}

	public boolean handleAction(int keyCode) {
		return false;
	}

	public Image getBackgroundImage(){
		return null;
	}
}
