package unnamed;

import java.util.Random;

public class MenuActionHandler extends BaseAction {
    private GameCanvas canvas;

    public MenuActionHandler(final SelectorPanel selectorPanel, final GameCanvas canvas) {
        super(selectorPanel);
        this.canvas = canvas;
    }

    /**
     * Index 0 starts a new game with a random seed, 1 continues from stored records, 2 shows help,
     * 3 shows credits and 4 ends the app. Building each scene is the whole action.
     */
    public void perform(final Drawable drawable) {
        switch (this.panel.getSelectedIndex()) {
            case 0: {
                final CardGame game3 = new CardGame(this.canvas, new GameModel());
                game3.setSeed(new Random().nextInt());
                game3.setDisplayingCount(0);
                break;
            }
            case 1: {
                final GameModel game = new GameModel();
                final CardGame game2 = new CardGame(this.canvas, game);
                // All four reads happen before any value is applied, so one missing record leaves
                // the new game at its defaults.
                try {
                    final int key0 = Storage.readInt("seed");
                    final int key2 = Storage.readInt("displayingCount");
                    final int key3 = Storage.readInt("totalScore");
                    final int key4 = Storage.readInt("level");
                    game2.setSeed(key0);
                    game2.setDisplayingCount(key2);
                    game.setScore(key3);
                    game.currentPlayer = key4;
                } catch (Exception ignored) {
                }
                break;
            }
            case 2:
                new HelpScreen(this.canvas);
                break;
            case 3:
                new CreditsScreen(this.canvas);
                break;
            case 4:
                new GameOverScene(this.canvas);
                break;
        }
    }
}
