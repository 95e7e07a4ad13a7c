package unnamed;

public class SaveAndExitHandler extends BaseAction {
    private CardGame scene;
    private GameModel model;

    public SaveAndExitHandler(final SelectorPanel selectorPanel, final GameModel model, final CardGame scene) {
        super(selectorPanel);
        this.model = model;
        this.scene = scene;
    }

    /**
     * setBid ignores 0, so index 0 leaves the bid unchanged. Index 3 skips refreshState because
     * setBid(3) already set lordIndex 0. The panel is detached before playTurn in every case.
     */
    public void perform(final Drawable drawable) {
        final int selectedIndex = this.panel.getSelectedIndex();
        switch (selectedIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
                this.model.setBid(selectedIndex);
                if (selectedIndex != 3) {
                    this.model.refreshState();
                    break;
                }
                break;
        }
        this.panel.detach();
        this.scene.playTurn();
    }
}
