/*
 * Help screen that lists the key controls as fixed black text lines. Pressing any key builds a
 * NavigationScene on the same canvas and returns true.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class HelpScreen extends MenuScreen {

	public HelpScreen(GameCanvas canvas) {
		super(canvas);
	}
	
	public void paint(Graphics g) {
		g.setColor(0);
		g.drawString("上下键：选择操作", 0, 3, Graphics.LEFT | Graphics.TOP);
		g.drawString("左右键：选择牌", 0, 20,
				Graphics.LEFT | Graphics.TOP);
		g.drawString("左软键：返回菜单", 0, 37,
				Graphics.LEFT | Graphics.TOP);
		g.drawString("通话键：确定操作", 0, 54,
				Graphics.LEFT | Graphics.TOP);
		g.drawString("右软键：取消操作", 0, 71,
				Graphics.LEFT | Graphics.TOP);
		g.drawString("客服000000000000", 0, 86,
				Graphics.LEFT | Graphics.TOP);
		g.drawString("按任意健返回", 20, 103, Graphics.LEFT | Graphics.TOP);

	}

	/**
	 * Returning true, where MenuScreen returns false, stops SpriteLayer.dispatchKeyPressed from
	 * offering the key to earlier children.
	 */
	public boolean onKey(int keyCode) {
		new NavigationScene(canvas);

		return true;
	}

}
