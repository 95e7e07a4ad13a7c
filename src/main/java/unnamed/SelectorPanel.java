/*
 * Vertical menu widget built from a SpriteSheet: it creates one CardSprite for every two frames,
 * stacks them with even gaps and keeps one selected index. Up or left and down or right move the
 * index with wrap-around, skipping disabled slots. Fire, or the panel's own keyCode, calls select,
 * which notifies the listener set through Widget.setListener. Slots can be enabled or disabled at
 * run time, and the slots after a changed slot then slide to close or reopen its space.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SelectorPanel extends Widget {

    /**
     * When true, select disables the panel before the listener runs.
     */
    public boolean closeOnSelect = false;

    private SpriteSheet sprites;
    private CardSprite[] slots;
    private int selectedIndex = 0;
    private int slotCount = 0;
    private int slotWidth = 0;
    private int slotHeight = 0;
    private int slotGap = 0;

    public SelectorPanel(final int x, final int y, final int width, final int height, final SpriteLayer spriteLayer, final Widget parent, final SpriteSheet spriteSheet, final Image image) {
        super(x, y, width, height, spriteLayer, parent);
        this.sprites = spriteSheet;
        this.keyCode = 8;
        // This runs after super, which stores sceneManager; initSlots ends in setSelectedIndex,
        // whose redraw request reads it.
        this.initSlots(image);
    }

    public void setSlotSelected(final int index, final boolean selected) {
        // Indices outside 0 to slotCount-1 are ignored.
        if (index >= 0 && index < this.slotCount) {
            final boolean enabled = this.slots[index].isEnabled();
            if (selected) {
                this.slots[index].enable();
            } else {
                this.slots[index].disable();
            }
            // Positions shift only on a real change, so repeating the same call does not move
            // slots twice.
            if (enabled != selected) {
                this.shiftSlots(index, selected);
            }
        }
    }

    public boolean onKey(final int keyCode) {
        // While visible and enabled, this consumes every key, even unmapped ones, and unlike
        // Widget.onKey it never forwards keys to children.
        if (this.visible && this.enabled) {
            final int gameAction = this.sceneManager.getGameAction(keyCode);
            if (gameAction == Canvas.UP || gameAction == Canvas.LEFT) {
                this.moveSelection(false);
            } else if (gameAction == Canvas.DOWN || gameAction == Canvas.RIGHT) {
                this.moveSelection(true);
            } else if (gameAction == Canvas.FIRE || keyCode == this.keyCode) {
                this.select();
            }
            return true;
        }
        return false;
    }

    public void select() {
        if (this.closeOnSelect) {
            this.disable();
        }
        super.select();
    }

    public void paint(final Graphics graphics) {
        // Unlike Widget.paint, the panel image is drawn at the panel's screen position. Slots are
        // passed to paint only while enabled.
        final Point screenPosition = this.getScreenPosition();
        if (this.image != null) {
            graphics.drawImage(this.image, screenPosition.posX, screenPosition.posY, Graphics.TOP | Graphics.LEFT);
        }
        for (int i = 0; i < this.slots.length; ++i) {
            if (this.slots[i].isEnabled()) {
                this.slots[i].paint(graphics);
            }
        }
    }

    public boolean handleAction(final int keyCode) {
        return false;
    }

    public int getSlotCount() {
        return this.slotCount;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Only the selected slot is made visible; every other slot is hidden.
        for (int i = 0; i < this.slots.length; ++i) {
            this.slots[i].setVisible(i == this.selectedIndex);
        }
        this.requestRedraw();
    }

    private void initSlots(final Image image) {
        this.image = image;
        // The frame count is halved because slot i is given both i and i + slotCount, which
        // together use each frame index from 0 to 2*slotCount-1 once.
        this.slotCount = this.sprites.getFrameCount() / 2;
        this.slots = new CardSprite[this.slotCount];
        this.slotHeight = this.sprites.getFrameHeight();
        this.slotWidth = this.sprites.getFrameWidth();
        final int left = (this.width - this.slotWidth) / 2;
        // Leftover height is split evenly, and slot i sits at gap*(i+1) + i*slotHeight. Example: 5
        // slots 20 high in a 120-high panel give gap 4, so the slots start at y 4, 28, 52, 76 and
        // 100, and the last ends at 120.
        final int slotGap = (this.height - this.slotHeight * this.slotCount) / this.slotCount;
        this.slotGap = slotGap;
        for (int i = 0; i < this.slotCount; ++i) {
            (this.slots[i] = new CardSprite(left, slotGap * (i + 1) + i * this.slotHeight, this.sceneManager, this, this.sprites)).setOffsetX(i);
            this.slots[i].setOffsetY(i + this.slotCount);
        }
        this.setSelectedIndex(this.selectedIndex);
    }

    /**
     * One pitch is gap plus slot height. Only slots after index move.
     */
    private void shiftSlots(final int index, final boolean selected) {
        // Example: with gap 4 and slot height 20, disabling slot 1 moves slots 2 onward up by 24,
        // and enabling it again moves them back down.
        int pitch = this.slotGap + this.slotHeight;
        if (!selected) {
            pitch *= -1;
        }
        for (int i = index + 1; i < this.slotCount; ++i) {
            this.slots[i].posY += pitch;
        }
    }

    /**
     * Steps one slot with wrap-around: stepping back from 0 lands on the last slot, and stepping
     * forward from the last lands on 0.
     */
    private void moveSelection(final boolean forward) {
        if (!forward) {
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.slots.length - 1;
            }
        } else {
            ++this.selectedIndex;
            if (this.selectedIndex >= this.slots.length) {
                this.selectedIndex = 0;
            }
        }
        if (this.slots[this.selectedIndex].isEnabled()) {
            this.setSelectedIndex(this.selectedIndex);
        } else {
            // A disabled slot is skipped by stepping again in the same direction, so at least one
            // slot must be enabled for this to stop.
            this.moveSelection(forward);
        }
    }
}
