/*
 * Main-menu screen: it sets the layer colour, cuts the navigation image into frames and places a
 * SelectorPanel whose choices a MenuActionHandler carries out.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class NavigationScene extends MenuScreen {

    public NavigationScene(final GameCanvas gameCanvas) {
        super(gameCanvas);
        this.layer.color = 13695366;
        this.buildNavigation();
    }

    /**
     * True only when keyCode equals the canvas's right soft key.
     */
    public boolean handleAction(final int keyCode) {
        return canvas.getRightSoftKey() == keyCode;
    }

    private void buildNavigation() {
        final Image image = Storage.loadImage(MenuScreen.imagePath + "navigation");
        // The image is split into a grid of 5 columns and 2 rows, so each frame is a fifth of the
        // image's width and half its height.
        final int frameWidth = image.getWidth() / 5;
        final int frameHeight = image.getHeight() / 2;
        final SpriteSheet sheet = new SpriteSheet(image, frameWidth, frameHeight);
        // The panel is centred horizontally. It is six frames tall and its top sits three frames
        // above mid-screen, so it is centred vertically too.
        final SelectorPanel panel = new SelectorPanel((canvas.getWidth() - frameWidth) / 2, canvas.getHeight() / 2 - 3 * frameHeight, frameWidth, frameHeight * 6, layer, null, sheet, null);
        // the handler registers itself as the panel's listener
        new MenuActionHandler(panel, this.canvas);
    }
}
