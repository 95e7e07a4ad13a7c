package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Contract for anything held in a SpriteLayer or a widget's children.
 */
public interface Drawable {

    boolean isEnabled();

    boolean hasParent();

    boolean onKey(final int p0);

    boolean handleAction(final int p0);

    void paint(final Graphics p0);
}
