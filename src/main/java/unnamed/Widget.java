/*
 * Base for on-screen elements arranged in a tree: each widget is registered either under a parent
 * widget or directly in a SpriteLayer, and keeps its own children in a Vector. Key presses flow
 * down through onKey, which selects the first widget whose keyCode matches and notifies its
 * ActionListener; painting walks the children in the same list order. Positions are relative to
 * the parent and become screen coordinates through toScreenPoint, on which redraw requests and the
 * clip test build. Disabling or detaching a widget removes it from both painting and key handling.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Widget implements Drawable {
    /**
     * Position relative to the parent, or to the screen for a widget without a parent.
     */
    public int posX;
    public int posY;
    public int width;
    public int height;

    /**
     * Copies of the constructor arguments, set only by the constructor that registers the widget.
     */
    public int initX;
    public int initY;
    public int initWidth;
    public int initHeight;

    public Image image;
    /**
     * List order decides which child paints on top and which child is asked for a key first.
     */
    public Vector children;

    public boolean pressed;
    public boolean visible;
    public boolean enabled;
    public SpriteLayer sceneManager;
    private Widget parent;
    private boolean active;
    /**
     * Key that selects this widget directly in onKey.
     */
    public int keyCode;

    /**
     * Shared result buffer of toScreenPoint; every call overwrites it.
     */
    private Point tmpPoint = new Point(0, 0);
    private ActionListener listener;
    private boolean selectable;

    /**
     * Registers the new widget with its parent, or with sceneManager when parent is null, so one
     * of the two must be non-null.
     */
    public Widget(final int x, final int y, final int width, final int height, final SpriteLayer sceneManager, final Widget parent) {
        this.children = new Vector();
        this.pressed = false;
        this.visible = true;
        this.enabled = true;
        this.sceneManager = null;
        this.keyCode = 65535;
        this.active = false;
        this.parent = null;
        this.listener = null;
        this.selectable = true;
        this.posX = x;
        this.posY = y;
        this.width = width;
        this.height = height;
        this.sceneManager = sceneManager;
        this.parent = parent;
        if (this.parent == null) {
            this.sceneManager.addChild(this);
        } else {
            this.parent.addChild(this);
        }
        this.initX = x;
        this.initY = y;
        this.initWidth = width;
        this.initHeight = height;
    }

    /**
     * Leaves sceneManager null and registers nowhere; attach must run before anything that
     * redraws, because requestRedraw reads sceneManager.
     */
    public Widget(final int x, final int y, final int width, final int height) {
        this.children = new Vector();
        this.pressed = false;
        this.visible = true;
        this.enabled = true;
        this.sceneManager = null;
        this.keyCode = 65535;
        this.active = false;
        this.parent = null;
        this.listener = null;
        this.selectable = true;
        this.posX = x;
        this.posY = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Adds the widget to the scene manager's root list, not to a parent.
     */
    public void attach(final SpriteLayer sceneManager) {
        this.sceneManager = sceneManager;
        this.sceneManager.addChild(this);
    }

    public boolean onKey(final int key) {
        // Hidden or disabled widgets take no keys. The widget's own keyCode is checked first, then
        // children are asked in list order, and the first that returns true ends the search.
        if (this.visible && this.enabled) {
            if (this.keyCode == key) {
                this.select();
                return true;
            }
            for (int i = this.children.size(), j = 0; j < i; ++j) {
                if (((Drawable) this.children.elementAt(j)).onKey(key)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public void select() {
        if (this.listener != null) {
            this.listener.perform(this);
        }
    }

    /**
     * The image goes at 0,0, not at the screen position, and
     * disabled children are skipped.
     */
    public void paint(final Graphics graphics) {
        // A disabled widget paints neither itself nor any of its children.
        if (!this.enabled) {
            return;
        }
        if (this.image != null) {
            graphics.drawImage(this.image, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        for (int i = this.children.size(), j = 0; j < i; ++j) {
            final Drawable drawable = (Drawable) this.children.elementAt(j);
            if (drawable.isEnabled()) {
                drawable.paint(graphics);
            }
        }
    }

    /**
     * Returns the listener being replaced, so a caller can put it back later.
     */
    public ActionListener setListener(final ActionListener listener) {
        final ActionListener listener2 = this.listener;
        this.listener = listener;
        return listener2;
    }

    public void requestRedraw() {
        // Nothing is queued while the scene is not shown; otherwise the widget's whole bounds are
        // repainted in screen coordinates.
        if (this.sceneManager.isShown()) {
            this.repaintRegion(0, 0, this.width, this.height);
        }
    }

    public void repaintRegion(final int x, final int y, final int width, final int height) {
        final Point screenPoint = this.toScreenPoint(x, y);
        this.sceneManager.repaintRegion(screenPoint.posX, screenPoint.posY, width, height);
    }

    public void setVisible(final boolean visible) {
        // Like enable and disable, this redraws only when the value actually changes.
        if (this.visible != visible) {
            this.visible = visible;
            this.requestRedraw();
        }
    }

    public boolean isVisible() {
        return this.visible;
    }

    public Point getScreenPosition() {
        return this.toScreenPoint(0, 0);
    }

    /**
     * The same Point object is returned on every call, so a caller must read it before calling
     * again.
     */
    public Point toScreenPoint(final int x, final int y) {
        // Offsets add up through every parent. Example: a parent with no parent at (10, 20) and a
        // child at (5, 5) give toScreenPoint(0, 0) = (15, 25). The parent's call fills the
        // parent's own tmpPoint, which is read at once.
        if (this.parent != null) {
            final Point screenPoint = this.parent.toScreenPoint(this.posX, this.posY);
            this.tmpPoint.posX = x + screenPoint.posX;
            this.tmpPoint.posY = y + screenPoint.posY;
            return this.tmpPoint;
        }
        this.tmpPoint.posX = x + this.posX;
        this.tmpPoint.posY = y + this.posY;
        return this.tmpPoint;
    }

    public void setSelectable(final boolean selectable) {
        this.selectable = selectable;
    }

    public void enable() {
        if (!this.enabled) {
            this.enabled = true;
            this.requestRedraw();
        }
    }

    public void disable() {
        if (this.enabled) {
            this.enabled = false;
            this.requestRedraw();
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean hasParent() {
        return this.parent != null;
    }

    public void addChild(final Drawable drawable) {
        this.children.addElement(drawable);
    }

    public void removeChild(final Drawable drawable) {
        this.children.removeElement(drawable);
    }

    /**
     * Removes the widget from whichever container holds it and disables it, so a parent neither
     * paints it nor gives it keys.
     */
    public void detach() {
        if (this.parent != null) {
            this.parent.removeChild(this);
        } else {
            this.sceneManager.removeChild(this);
        }
        this.enabled = false;
        this.requestRedraw();
    }

    public void reattach() {
        // Detaching first avoids a duplicate entry. The widget is re-added at the end of its
        // container's list, so under a parent it paints last, on top, and is asked for keys last.
        this.detach();
        if (this.parent != null) {
            this.parent.addChild(this);
        } else {
            this.sceneManager.addChild(this);
        }
        this.enabled = true;
        this.requestRedraw();
    }

    public boolean handleAction(final int keyCode) {
        return false;
    }

    public boolean isClipVisible(final Graphics graphics) {
        final Point screenPosition = this.getScreenPosition();
        // True when the graphics clip rectangle overlaps the widget's bounds at its screen
        // position.
        return intersects(graphics.getClipX(), graphics.getClipY(), graphics.getClipWidth(), graphics.getClipHeight(), screenPosition.posX, screenPosition.posY, this.width, this.height);
    }

    public static boolean containsPoint(final int px, final int py, final int x, final int y, final int width, final int height) {
        // The bounds are half-open: x + width and y + height lie outside. Example: 10 wide from x
        // 0 covers 0 to 9.
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    // true when a corner of either rectangle lies inside the other one, or when the two cross
    // with no corner inside: then the left edge of one meets the top edge of the other inside both
    public static boolean intersects(final int x1, final int y1, final int width1, final int height1, final int x2, final int y2, final int width2, final int height2) {
        // Example: (0, 0, 10, 10) and (10, 0, 5, 5) share only an edge. No corner test passes and
        // both cross tests fail, so the result is false.
        return containsPoint(x1, y1, x2, y2, width2, height2) || containsPoint(x1, y1 + height1 - 1, x2, y2, width2, height2) || containsPoint(x1 + width1 - 1, y1, x2, y2, width2, height2) || containsPoint(x1 + width1 - 1, y1 + height1 - 1, x2, y2, width2, height2) || containsPoint(x2, y2, x1, y1, width1, height1) || containsPoint(x2, y2 + height2 - 1, x1, y1, width1, height1) || containsPoint(x2 + width2 - 1, y2, x1, y1, width1, height1) || containsPoint(x2 + width2 - 1, y2 + height2 - 1, x1, y1, width1, height1) || containsPoint(x2, y1, x1, y1, width1, height1) && containsPoint(x2, y1, x2, y2, width2, height2) || containsPoint(x1, y2, x1, y1, width1, height1) && containsPoint(x1, y2, x2, y2, width2, height2);
    }
}
