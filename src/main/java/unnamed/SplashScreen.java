/*
 * Shows two logo images one after the other, each centred, for about a second each, and blocks the
 * calling thread while it does. The constructor puts its own layer on the canvas. showLogo loads
 * both images first and returns without drawing anything if either one fails to load.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class SplashScreen {
  public static String imagePath = "/images3300/";
  public SpriteLayer layer = new SpriteLayer(1);
  public GameCanvas canvas;
  public SplashScreen(GameCanvas canvas) {
    this.canvas = canvas;
    this.canvas.setLayer(layer);
  }
  public void showLogo() {
    Image img;
    Image img2;
    try {
       img = Image.createImage(imagePath + "logo1.png");
       img2 = Image.createImage(imagePath + "logo2.png");
    }
    catch (IOException ex) {
      return;
    }
    // Centred by halving the spare width and height; the image widget is given the splash layer.
    Widget toggle1 = new ToggleImage(
    		(canvas.getWidth() - img.getWidth()) / 2,
        (canvas.getHeight() - img.getHeight()) / 2,
        img.getWidth(), img.getHeight(),
        layer,
        null, img);
    // Forces the logo onto the screen before the thread sleeps.
    canvas.repaintNow();
    try {
      Thread.sleep(1000L);
    }
    catch (InterruptedException ex) {
    }
    // Takes the first logo away before the second is created, so the two are not drawn together.
    toggle1.detach();
    new ToggleImage(
       (canvas.getWidth() - img2.getWidth()) / 2,
       (canvas.getHeight() - img2.getHeight()) / 2,
       img2.getWidth(), img2.getHeight(),
       layer,
       null, img2);
    canvas.repaintNow();
    try {
      Thread.sleep(1000L);
    }
    catch (InterruptedException ex) {
    }
  }
}
