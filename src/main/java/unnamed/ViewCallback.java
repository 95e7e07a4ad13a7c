package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Hooks for a view: focus, press and release codes, and painting.
 */
public interface ViewCallback {
    void onFocus(final int p0);

    void onRelease(final int p0);

    void onPress(final int p0);

    void paintView(final Graphics p0);
}
