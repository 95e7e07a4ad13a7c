/*
 * Image widget that never takes selection: the constructor registers it like any Widget and marks
 * it not selectable, and paint chooses between its two images by the visible flag. It ignores
 * every action key.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws visibleImage at its screen position. When the widget is not visible and hiddenImage is set,
 * hiddenImage is drawn instead.
 */
public class ToggleImage extends Widget {
    private Image visibleImage;
    private Image hiddenImage;

    public ToggleImage(final int x, final int y, final int width, final int height, final SpriteLayer spriteLayer, final Widget parent, final Image image) {
        super(x, y, width, height, spriteLayer, parent);
        this.visibleImage = image;
        this.setSelectable(false);
    }

    public void setImage(final Image image) {
        if (this.visibleImage != image) {
            this.visibleImage = image;
        }
    }

    public Image getImage() {
        return this.visibleImage;
    }

    /**
     * Drawing uses the computed screen position, so a parent's offset applies.
     */
    public void paint(final Graphics graphics) {
        final Point screenPosition = this.getScreenPosition();
        if (!this.isVisible() && this.hiddenImage != null) {
            graphics.drawImage(this.hiddenImage, screenPosition.posX, screenPosition.posY, Graphics.TOP | Graphics.LEFT);
        } else if (this.visibleImage != null) {
            graphics.drawImage(this.visibleImage, screenPosition.posX, screenPosition.posY, Graphics.TOP | Graphics.LEFT);
        } else {
            // With no image to draw, only the colour is set to 0 and nothing is painted.
            graphics.setColor(0);
        }
    }

    public boolean handleAction(final int keyCode) {
        return false;
    }
}
