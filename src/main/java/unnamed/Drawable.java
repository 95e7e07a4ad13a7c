/*
 * Contract for elements held in a Widget tree or a SpriteLayer: painting, key handling and state
 * queries.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Drawable {

    boolean isEnabled();

    boolean hasParent();

    boolean onKey(final int keyCode);

    boolean handleAction(final int keyCode);

    void paint(final Graphics graphics);
}
