package unnamed;

import javax.microedition.lcdui.Image;

public class NavigationScene extends MenuScreen {

    public NavigationScene(final GameCanvas gameCanvas) {
        super(gameCanvas);
        this.layer.color = 13695366;
        this.buildNavigation();
    }

    /**
     * True only when n equals the canvas's right soft key.
     */
    public boolean handleAction(final int n) {
        return canvas.getRightSoftKey() == n;
    }

    /**
     * The sheet holds 5 columns and 2 rows, giving 10 frames and therefore 5 slots. The panel is
     * six frames tall, centred horizontally, and its top sits three frames above mid-screen.
     */
    private void buildNavigation() {
        final Image loadImage = Storage.loadImage(MenuScreen.imagePath + "navigation");
        final int n = loadImage.getWidth() / 5;
        final int n2 = loadImage.getHeight() / 2;
        final SpriteSheet sheet = new SpriteSheet(loadImage, n, n2);
        final SelectorPanel panel = new SelectorPanel((canvas.getWidth() - n) / 2, canvas.getHeight() / 2 - 3 * n2, n, n2 * 6, layer, null, sheet, null);
        // the handler registers itself as the panel's listener
        new MenuActionHandler(panel, this.canvas);
    }
}
