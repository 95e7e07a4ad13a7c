/*
 * Final screen: the constructor paints the game-over background at once, blocks the calling thread
 * for two seconds, then ends the MIDlet through notifyDestroyed.
 */
package unnamed;

import com.zalribex.mobile.game.lord.n3300.Main;

import javax.microedition.lcdui.Image;

public class GameOverScene extends MenuScreen {
    public GameOverScene(final GameCanvas gameCanvas) {
        super(gameCanvas);
        canvas.repaintNow();
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException ex) {
        }
        Main.instance.notifyDestroyed();
    }

    public Image getBackgroundImage() {
        return Storage.loadImage(MenuScreen.imagePath + "gameover");
    }
}
