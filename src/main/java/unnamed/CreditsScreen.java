/*
 * Draws fixed credit lines in black at fixed positions over the MenuScreen background; any key
 * builds a NavigationScene on the same canvas and reports the key as handled.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class CreditsScreen extends MenuScreen {
  public CreditsScreen(GameCanvas canvas) {
    super(canvas);
  }

  public void paint(Graphics g) {
	  g.setColor(0);
    g.drawString("策划: 王一 李二",  0, 30, Graphics.LEFT|Graphics.TOP);
    g.drawString("程序: 赵三 钱四", 0, 47, Graphics.LEFT|Graphics.TOP);
    g.drawString("孙五", 38, 64, Graphics.LEFT|Graphics.TOP);
    g.drawString("美工: 周六 郑七", 0, 81, Graphics.LEFT|Graphics.TOP);
    g.drawString("示例工作室出品", 8, 103, Graphics.LEFT|Graphics.TOP);

  }

  public boolean onKey(int keyCode) {
	  new NavigationScene(canvas);
    return true;
  }
}
