/*
 * Draws one frame of an image laid out as a grid of equal frames, numbered row by row. draw clips
 * to a frame-sized box at the set position and shifts the whole image so that the chosen frame
 * lands in that box. It then restores the caller's clip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteSheet {

  private Image image;

  private int frameCount;
  private int rowCount;
  private int columnCount;
  private int frameIndex = 0;

  private int frameWidth;
  private int frameHeight;

  private int posX = 0;
  private int posY = 0;

  public SpriteSheet(Image image, int frameWidth, int frameHeight) {
    this.image = image;
    this.frameHeight = frameHeight;
    this.frameWidth = frameWidth;
    // Integer division drops partial frames at the right and bottom edges. Example: a 100x48 image
    // with 32x24 frames gives 3 columns, 2 rows and 6 frames.
    rowCount = image.getHeight() / frameHeight;
    columnCount = image.getWidth() / frameWidth;
    frameCount = rowCount * columnCount;
  }

  public int getFrameCount() {
    return frameCount;
  }

  public void draw(Graphics graphics) {
    int clipX = graphics.getClipX();
    int clipY = graphics.getClipY();
    int clipWidth = graphics.getClipWidth();
    int clipHeight = graphics.getClipHeight();
    graphics.setClip(posX, posY, frameWidth, frameHeight);
    // Example: frame 4 with 3 columns of 32x24 frames is column 1, row 1, so the image is drawn at
    // (posX-32, posY-24).
    int drawX = posX - frameIndex % columnCount * frameWidth;
    int drawY = posY - frameIndex / columnCount * frameHeight;
    graphics.drawImage(image, drawX, drawY, Graphics.LEFT|Graphics.TOP);
    // Restoring the saved clip leaves later drawing unaffected.
    graphics.setClip(clipX, clipY, clipWidth, clipHeight);
  }

  public void setPosition(int x, int y) {
    posX = x;
    posY = y;
  }

  public void setFrameIndex(int value) {
    frameIndex = value;
  }

public int getFrameHeight()
{
    return frameHeight;
}

public int getFrameWidth()
{
    return frameWidth;
}
}
