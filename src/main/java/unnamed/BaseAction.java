/*
 * Base for SelectorPanel handlers: the constructor registers the instance as its panel's listener,
 * so the panel's select reaches perform, and helpers change which slots are selected.
 */
package unnamed;

public abstract class BaseAction  implements ActionListener{
    public SelectorPanel panel;

    public BaseAction(SelectorPanel selectorPanel) {
        this.panel = selectorPanel;
        this.panel.setListener(this);
    }

    public abstract void perform(final Drawable drawable);

    /**
     * Each slot that was selected also pulls the slots after it up by one pitch.
     */
    public void clearSelection() {
        for (int i = 0; i < this.panel.getSlotCount(); ++i) {
            this.panel.setSlotSelected(i, false);
        }
    }

    public void selectSlot(final int index) {
        this.panel.setSlotSelected(index, true);
    }
}
