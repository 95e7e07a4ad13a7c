/*
 * Callbacks for focus, press and release with a key code, plus a hook that paints the view.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface ViewCallback {
    void onFocus(final int keyCode);

    void onRelease(final int keyCode);

    void onPress(final int keyCode);

    void paintView(final Graphics graphics);
}
