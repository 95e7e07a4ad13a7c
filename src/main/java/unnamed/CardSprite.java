/*
 * A Widget that draws one frame of a SpriteSheet at its absolute screen position. offsetX is the
 * frame shown while visible, and offsetY is the frame shown otherwise. paint skips both steps when
 * the clip check fails.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 图像显示对象
 */
public class CardSprite extends Widget {
	public SpriteSheet sprite;
	public int offsetX = 0;
	public int offsetY = 0;

	public CardSprite(int x, int y, SpriteLayer layer, Widget parent,
			SpriteSheet spriteSheet) {
		super(x, y, spriteSheet.getFrameWidth(), spriteSheet.getFrameHeight(),
				layer, parent);
		sprite = spriteSheet;
	}

	public boolean handleAction(int action) {
		return false;
	}

	public void paint(Graphics g) {
		if (!isClipVisible(g)) {
			return;
		} else {
			applyOffset();
			drawContent(g);
		}
	}

	public void setOffsetX(int newOffsetX) {
		offsetX = newOffsetX;
	}

	public void setOffsetY(int newOffsetY) {
		offsetY = newOffsetY;
	}


	/**
	 * For example, with offsetX 1 and offsetY 0, frame 1 shows while visible and frame 0
	 * otherwise.
	 */
	public void applyOffset() {
		if (visible) {
			sprite.setFrameIndex(offsetX);
		} else {
			sprite.setFrameIndex(offsetY);
		}
	}

	public void drawContent(Graphics g) {
		Point absolutePos = getScreenPosition();
		// The sheet's position is set again on every paint, so moving the widget or its parent
		// takes effect on the next draw.
		sprite.setPosition(absolutePos.posX, absolutePos.posY);
		sprite.draw(g);
	}
}
