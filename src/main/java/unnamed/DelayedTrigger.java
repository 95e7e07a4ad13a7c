/*
 * One-shot timer that uses the scene's paint calls as its clock: the constructor adds it to the
 * SpriteLayer, and once the delay has passed it removes itself and then notifies its listener. It
 * always reports itself enabled, so it keeps being painted, and it takes no keys.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class DelayedTrigger implements Drawable {
    public SpriteLayer sceneManager;
    private ActionListener listener;
    private long startTime;
    private long delayMillis;

    public DelayedTrigger(final SpriteLayer sceneManager, final long delayMillis) {
        this.startTime = 0L;
        this.sceneManager = sceneManager;
        this.sceneManager.addChild(this);
        this.delayMillis = delayMillis;
    }

    /**
     * The clock starts at the first paint, not at construction, and the elapsed check runs only on
     * later paints. Example: with delay 2000 and the first paint at time t, a paint at t+1999 does
     * nothing and the first paint at or after t+2000 fires.
     */
    public void paint(final Graphics graphics) {
        if (this.startTime == 0L) {
            this.startTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - this.startTime >= this.delayMillis) {
            this.removeFromScene();
            this.fire();
        }
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean hasParent() {
        return false;
    }

    public boolean onKey(final int keyCode) {
        return false;
    }

    public boolean handleAction(final int keyCode) {
        return false;
    }

    /**
     * Unlike Widget.setListener, this returns the listener just set rather than the one it
     * replaced.
     */
    public ActionListener setListener(final ActionListener listener) {
        this.listener = listener;
        return this.listener;
    }

    public void removeFromScene() {
        if (this.sceneManager != null) {
            this.sceneManager.removeChild(this);
        }
    }

    private void fire() {
        if (this.listener != null) {
            this.listener.perform(this);
        }
    }
}
