/*
 * Carries out the main-menu choice picked on its SelectorPanel. Each index builds the matching
 * scene: a new game, a resumed saved game, help, credits or the exit screen.
 */
package unnamed;

import java.util.Random;

public class MenuActionHandler extends BaseAction {
    private GameCanvas canvas;

    public MenuActionHandler(final SelectorPanel selectorPanel, final GameCanvas canvas) {
        super(selectorPanel);
        this.canvas = canvas;
    }

    public void perform(final Drawable drawable) {
        // Acts on the panel's selected slot, not on the drawable passed in; indices outside 0 to 4
        // do nothing.
        switch (this.panel.getSelectedIndex()) {
            case 0: {
                final CardGame game = new CardGame(this.canvas, new GameModel());
                // A new game gets a random seed and its count starts at 0.
                game.setSeed(new Random().nextInt());
                game.setDisplayingCount(0);
                break;
            }
            case 1: {
                final GameModel model = new GameModel();
                final CardGame game = new CardGame(this.canvas, model);
                // All four values are read before any is applied. If any record is missing and
                // readInt throws, none of them is set and the game stays as constructed.
                try {
                    final int seed = Storage.readInt("seed");
                    final int displayingCount = Storage.readInt("displayingCount");
                    final int score = Storage.readInt("totalScore");
                    // The stored level becomes the model's currentPlayer.
                    final int currentPlayer = Storage.readInt("level");
                    game.setSeed(seed);
                    game.setDisplayingCount(displayingCount);
                    model.setScore(score);
                    model.currentPlayer = currentPlayer;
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
