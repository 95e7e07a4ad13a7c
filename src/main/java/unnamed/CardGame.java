/*
 * Runs one three-seat card game screen on a SpriteLayer. The constructor prepares the model and
 * sounds. The layout is built later, in perform, the ActionListener callback registered with a
 * DelayedTrigger, which also deals the hand and shows the score-calling panel. onKey moves a
 * cursor over the player's hand, selects and deselects cards in the model, and plays or passes.
 * After each play or pass, checkRoundEnd calls model.dealHands, draws the other two seats' piles,
 * and finishTurn sends a finished round to onVictory or onDefeat. A win uncovers more tiles of a
 * masked picture. Progress goes to Storage before this screen leaves.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏面板:代表一个游戏面板场景
 */
public class CardGame extends MenuScreen implements ActionListener {
	/**
	 * Main sets this from the application property. It limits which numbered beauty image
	 * onVictory loads and decides the bonus in addBonus.
	 */
	public static int winImageCount = 1;
	/**
	 * Set by loadCardImages from the card sheet, which is cut as 13 columns by 5 rows. The hand,
	 * pile, button and face layout all depend on these values, so card images must be loaded
	 * first.
	 */
	private static int cardWidth;
	private static int cardHeight;

	/**
	 * Cleared only while pause sleeps. While it is false, onKey ignores every key except the left
	 * soft key.
	 */
	private boolean inputEnabled = true;
	private final int cardsPerRow = 13; 

	/**
	 * One sprite per seat. Seat 0 is the player at the bottom, seat 1 is on the right and seat 2
	 * is at the top.
	 */
	private ToggleImage[] faceSprites;
	private ToggleImage passButton;
	private ToggleImage playButton;
	private ToggleImage[] handSprites;
	private ToggleImage cursorSprite;
	private ToggleImage cursorUnderline;
	/**
	 * Played-card piles, indexed by seat in the same way as faceSprites.
	 */
	private ToggleImage[] pileSprites;
	/**
	 * A cached strip of the face sheet, created on the first badge draw and used to blank the
	 * digit area before a one-digit number is drawn.
	 */
	private Image faceImage;						
	private Image[] cardImages;
	private ToggleImage beautyOverlay;
	private ToggleImage overlaySprite;
	private ToggleImage endScreen;
	private ToggleImage waitSprite;
	private GameModel model;

	/**
	 * The index of the hand card under the cursor. It wraps around within the bounds given by
	 * model.getCount(0).
	 */
	private byte cursorIndex;
	/**
	 * The number of reward tiles already uncovered, kept between 0 and 16.
	 */
	private int displayingCount;
	private int seed;
	/**
	 * A permutation of the 16 tile numbers, built lazily from seed. It is cleared when a new seed
	 * is chosen.
	 */
	private int[] shuffleOrder;
	/**
	 * Counts up to six wins before countWin advances model.currentPlayer.
	 */
	private int winCount = 1;   

	public CardGame(GameCanvas canvas, GameModel model) {
		super(canvas);
		if (model != null) {
			this.model = model;
		} else {
			this.model = new GameModel();
		}
		// The model is reset and dealt here. Sprites are only built once perform runs.
		initModel();

		MenuScreen.sounds.load("present");
		MenuScreen.sounds.load("key");
		MenuScreen.sounds.load("victory");
		MenuScreen.sounds.load("defeatnokia");
		MenuScreen.sounds.play("present", 1);
		new DelayedTrigger(layer, 25L).setListener(this);
	}

	/**
	 * Always consumes the key. While an overlay is up, every key goes to it. The left soft key
	 * opens the exit overlay even while input is blocked or the model is not ready.
	 */
	public boolean onKey(int keycode) {
		if (overlaySprite != null) {
			handleOverlayKey(keycode);
		} else {
			if (keycode == canvas.getLeftSoftKey()) {
				showExitOverlay();
				return true;
			}
			if (!inputEnabled)
				return true;

			if (!model.isReady()) {
				return true;
			}

			switch (canvas.getGameAction(keycode)) {
			case Canvas.UP:
				// A card can be raised only if it is not already selected and a hand is on screen.
				if (!isSelected(cursorIndex) && handSprites != null) {
					model.selectCard(cursorIndex);
					raiseCard(cursorIndex);
					updateButtons();
					updateCursor();
				}
				break;
			case Canvas.DOWN:
				if (isSelected(cursorIndex)) {
					model.deselectCard(cursorIndex);
					lowerCard(cursorIndex);
					updateButtons();
					updateCursor();
				}
				break;
			case Canvas.LEFT:
				// Moving left from index 0 wraps to the last card. With 10 cards, -1 becomes 9.
				cursorIndex--;
				if (cursorIndex < 0)
					cursorIndex = (byte) (model.getCount(0) - 1);
				updateCursor();
				break;
			case Canvas.RIGHT:
				cursorIndex++;
				// Moving right past the last card wraps back to index 0.
				if (cursorIndex > model.getCount(0) - 1)
					cursorIndex = 0;
				updateCursor();
				break;
			case Canvas.FIRE:
				// If both buttons are enabled, playing takes precedence over passing.
				if (playButton.isEnabled()) {
					MenuScreen.sounds.play("key", 1);

					playButton.disable();
					waitSprite.disable();

					// The model removes the selected cards. Then the hand, pile 0 and seat 0's
					// badge are redrawn from the model.
					model.playSelected();
					refreshPlayerCards();

					// Emptying the hand wins at once, before the other seats move.
					if (model.getCount(0) == 0) {
						onVictory();
					} else {
						// The hand has shrunk, so the cursor moves to the last card to stay in
						// range.
						cursorIndex = (byte) (model.getCount(0) - 1);
						updateCursor();

						// The other seats respond here. If the model reports a winner, the round
						// ends and the rest of this branch is skipped.
						if (checkRoundEnd()) { 
							finishTurn();
							return true;
						}

						if (!model.isLeading()) {
							passButton.reattach();
						}
						waitSprite.reattach();

						// The player's pile is removed once the other seats have answered.
						layoutPile(null, 0);
					}
				} else if (passButton.isEnabled()) {
					MenuScreen.sounds.play("key", 1);

					// Passing clears the played cards in the model and then lets the other seats
					// move, in the same way as a play.
					model.clearPlayed();
					passButton.disable();
					waitSprite.disable();

					if (checkRoundEnd()) { 
						finishTurn();
						return true;
					}

					updateButtons();
				}
				break;

			}
		}
		return true;
	}

	/**
	 * Chooses a path from the model's bid and lord seat. A bid of 0 redeals and asks for calls
	 * again. A lord index of -1 offers the call panel again with slots preselected. Otherwise the
	 * lord is shown and play begins.
	 */
	public void playTurn() {
		if (model.getBid() == 0) {
			resetRound();  
			buildCallScore();
		} else {
			if (model.getLordIndex() == -1) {

				SaveAndExitHandler panel = buildCallScore();
				panel.clearSelection();
				// Marks every slot above the current bid, then slot 0. Bid 1 selects slots 2,
				// 3 and 0.
				for (int i = model.getBid(); i < 3; i++)
					panel.selectSlot(i + 1);
				panel.selectSlot(0);
			} else { 			
				// Stamps the mark image on the lord's face and draws 20 on that seat's badge.
				markFace(model.getLordIndex());
				model.update();
				drawScoreBadge(model.getLordIndex(), 20);
				// Lord 0 means this seat starts, so the hand is redrawn from the model's deck
				// cards and starts leading.
				if (model.getLordIndex() == 0) {
					model.setReady(true);
					model.setLeading(true);
					layoutHand(toIndices(model.getDeckCards()), false);
					cursorIndex = (byte) (model.getCount(0) - 1);
				} else {
					// When another seat is lord, the other seats move first, and the round may
					// already be over.
					if (checkRoundEnd()) {
						finishTurn();
						return;
					}
					cursorIndex = (byte) (model.getCount(0) - 1);
					if (!model.isLeading()) {
						passButton.reattach();
					}
				}
				// The wait sprite shows on both lord branches, then the cursor is drawn for the
				// current hand.
				waitSprite.enable();
				updateCursor();
			}
		}
	}

	/**
	 * Called back by the DelayedTrigger set up in the constructor.
	 */
	public void perform(Drawable instance) {
		startNewGame();
	}

	/**
	 * Each call counts one win, and every sixth call advances currentPlayer. Starting from 1,
	 * the sixth call reaches 7, bumps the player and resets the count to 1.
	 */
	public void countWin() {
		winCount++;
		if (winCount > 6) {
			model.currentPlayer++;
			winCount = 1;
		}
	}

	public void setSeed(int seed) {
		this.seed = seed;
	}

	public void setDisplayingCount(int count) {
		this.displayingCount = count;
	}

	private void startNewGame() {
		cursorIndex = 0;
		// The layout must come first, because refreshHand needs card images and refreshBadges
		// needs faceSprites.
		buildLayout();
		refreshHand();
		refreshBadges();
		buildCallScore();
	}

	private void buildLayout() {
		// buildWaitSprite reads faceSprites[0].posY, so it must follow buildFaces.
		loadCardImages();
		buildFaces();
		buildButtons();
		buildWaitSprite();
	}

	/**
	 * Drops the sprite references and empties the layer. It then adds this screen back as the
	 * layer's only child.
	 */
	private void releaseSprites() {
		faceSprites = null;
		passButton = null;
		playButton = null;
		handSprites = null;
		cursorSprite = null;
		pileSprites = null;
		faceImage = null;
		cardImages = null;
		beautyOverlay = null;
		endScreen = null;
		waitSprite = null;
		layer.clearChildren();
		layer.addChild(this);
	}

	/**
	 * Resets the model, gives it a TurnController and a CardDealer, applies the rules and deals.
	 */
	private void initModel() {
		model.reset();
		model.setRules(new TurnController());
		model.setCardSource(new CardDealer());
		model.applyRules();
		model.dealInitial();
	}

	/**
	 * Cuts the sheet into 54 cards, row-major with 13 per row. Card i comes from column i % 13 and
	 * row i / 13, so i = 14 comes from column 1, row 1. cardImage(id) reads index id - 1, so card
	 * id 1 uses frame 0.
	 */
	private void loadCardImages() {
		cardImages = new Image[54];
		Image img = Storage.loadImage(imagePath + "card");
		cardWidth = img.getWidth() / cardsPerRow;
		cardHeight = img.getHeight() / (5);

		for (byte i = 0; i < 54; i++) {
			Image cardImage = Image.createImage(cardWidth, cardHeight);
			cardImage.getGraphics().drawImage(
					img,
					-1 * (i % cardsPerRow) * cardWidth,
					-1 * (i / cardsPerRow) * cardHeight,
					Graphics.LEFT | Graphics.TOP);
			cardImages[i] = cardImage;
		}
	}

	private void refreshBadges() {
		for (int i = 0; i < 3; i++)
			drawScoreBadge(i, model.getCount(i));
	}

	/**
	 * Both buttons sit at the same right-aligned spot, with their bottom edge at 13/4 card
	 * heights. disable and reattach decide which one is shown. The pass button uses the play
	 * image's height.
	 */
	private void buildButtons() {
		Image img = Storage.loadImage(imagePath + "play");
		int y = img.getHeight();
		playButton = new ToggleImage(canvas.getWidth()
				- img.getWidth(), cardHeight * (cardsPerRow) / 4 - y,
				img.getWidth(), y, layer, null, img);
		playButton.disable();
		img = Storage.loadImage(imagePath + "pass");
		passButton = new ToggleImage(canvas.getWidth()
				- img.getWidth(), cardHeight * (cardsPerRow) / 4 - y,
				img.getWidth(), y, layer, null, img);
		passButton.disable();
	}

	/**
	 * The callscore sheet is cut as 4 columns by 2 rows. A new panel is built on every call and
	 * wired to the model and this screen.
	 */
	private SaveAndExitHandler buildCallScore() {
		Image img = Storage.loadImage(imagePath + "callscore");
		int w = img.getWidth() / 4;
		int h = img.getHeight() / 2;
		SpriteSheet sprite = new SpriteSheet(img, w, h);
		return new SaveAndExitHandler(new SelectorPanel(0, 0, w, h * 4, layer,
				null, sprite, null), model, this);
	}

	/**
	 * For one-digit numbers, the right half of the face, from w/2, is first covered with
	 * faceImage, and the digits are drawn at 5w/8. Larger numbers are drawn at w/2 without that
	 * covering. If the seat has no sprite, nothing is drawn.
	 */
	private void drawScoreBadge(int idx, int num) {   	
		if (faceSprites[idx] == null) {
			return;
		}
		Image digits = Storage.createNumberImage(num, imagePath + "no");		
		int w = faceSprites[idx].width;
		int x = w / 2;

		if (faceImage == null) {
			Image bg = Storage.loadImage(imagePath + "face");
			faceImage = Image.createImage(w, bg.getHeight());
			faceImage.getGraphics().drawImage(bg, -x, 0,
					Graphics.LEFT | Graphics.TOP);
		}

		Image img = faceSprites[idx].getImage();
		if (num <= 9) {
			img.getGraphics().drawImage(faceImage, x, 0,
					Graphics.LEFT | Graphics.TOP); 
			x = (w * 5) / 8;
		}
		img.getGraphics().drawImage(digits, x, 0, Graphics.LEFT | Graphics.TOP);
		faceSprites[idx].setImage(img);
		faceSprites[idx].enable();
	}

	/**
	 * The face sheet holds 4 frames side by side. Seat i uses frame i. Seat 0 is centred just
	 * above the hand row line, seat 1 is at the right edge halfway up, and seat 2 is centred at
	 * the top.
	 */
	private void buildFaces() {
		if (faceSprites == null)
			faceSprites = new ToggleImage[3];

		Image img = Storage.loadImage(imagePath + "face");
		int w = img.getWidth() / 4;
		int h = img.getHeight();

		int[] xPos = {
				(canvas.getWidth() - w) / 2,
				canvas.getWidth() - w,
				(canvas.getWidth() - w) / 2
		};

		int y1 = cardHeight * (cardsPerRow) / 4 - h;
		int y0 = y1 / 2;

		int[] yPos = {
				y1,
				y0,
				0
		};

		for (int i = 0; i < 3; i++) {
			Image image = Image.createImage(w, h);
			image.getGraphics().drawImage(img, -i * w, 0,
					Graphics.LEFT | Graphics.TOP);
			faceSprites[i] = new ToggleImage(xPos[i], yPos[i], w, h, layer,
					null, image);
		}
	}

	/**
	 * Replaces the hand sprites. Cards overlap by half a card width, 13 to a row, and the second
	 * row is 5/8 of a card height lower. The block is placed so that two rows end 2 pixels above
	 * the bottom. The 14th card (i = 13) starts row 1 at column 0. An empty or null list leaves no
	 * hand.
	 */
	private void layoutHand(int[] indices, boolean animate) {
		int xInc = cardWidth / 2;
		int yInc = cardHeight * 5 / 8;

		if ((handSprites != null)) {
			for (int i = 0; i < handSprites.length; i++) {
				handSprites[i].detach();
			}
			handSprites = null;
		}

		if (indices == null || indices.length == 0)
			return;
		handSprites = new ToggleImage[indices.length];

		int x = cardWidth / 10;
		int y = canvas.getHeight() - (yInc + cardHeight) - 2;

		for (int i = 0; i < indices.length; i++) {
			Image image = cardImage(indices[i]);
			handSprites[i] = new ToggleImage(x + (i % cardsPerRow) * xInc,
					y + (i / cardsPerRow) * yInc, image.getWidth(),
					image.getHeight(), layer, null, image);
			if (animate) {
				// Each card pauses for 150 ms while it is dealt, so keys are ignored until the
				// whole hand is drawn.
				pause(150);
			}
		}
	}

	private void raiseCard(byte index) {
		if (handSprites != null) {
			// A selected card is shown raised by a quarter of the card height. lowerCard undoes
			// the exact same offset.
			handSprites[index].posY -= cardHeight / 4;
			handSprites[index].enable();
		}
	}

	private void lowerCard(byte index) {
		if (handSprites != null) {
			handSprites[index].posY += cardHeight / 4;
			handSprites[index].enable();
		}
	}

	/**
	 * Builds one image for a seat's pile, with cards overlapping by half a width. For example, 3
	 * cards give a width of 2 × cardWidth. A null list only removes that seat's pile. Seat 0 is
	 * centred at 9/4 card heights. Seat 1 is right-aligned, shifted a further card width left when
	 * it holds two or fewer cards. Seat 2 is centred at the top.
	 */
	private void layoutPile(int[] indices, int idx) {
		if (pileSprites == null) {
			pileSprites = new ToggleImage[3];
		}
		if (pileSprites[idx] != null) {
			pileSprites[idx].detach();
			pileSprites[idx] = null;
		}
		if (indices == null) {
			return;
		}

		int pileWidth = cardWidth + (indices.length - 1) * (cardWidth / 2);
		Image pileImage = Image.createImage(pileWidth, cardHeight);

		for (int i = 0; i < indices.length; i++) {
			Image card = cardImage(indices[i]);
			pileImage.getGraphics().drawImage(card, cardWidth / 2 * i, 0,
					Graphics.LEFT | Graphics.TOP);
		}

		int x = 0;
		int y = 0;
		switch (idx) {
		case 0:
			x = (canvas.getWidth() - pileWidth) / 2;
			y = cardHeight * 9 / 4;
			break;
		case 1:
			if (indices.length <= 2) {
				x = canvas.getWidth() - pileWidth - cardWidth;
			} else {
				x = canvas.getWidth() - pileWidth;
			}
			y = cardHeight * 9 / 8;
			break;
		case 2:
			x = (canvas.getWidth() - pileWidth) / 2;
			y = 0;
			break;
		}

		pileSprites[idx] = new ToggleImage(x, y, pileImage.getWidth(), pileImage
				.getHeight(), layer, null, pileImage);
		pileSprites[idx].setImage(pileImage);
		pileSprites[idx].enable();
	}

	private Image cardImage(int cardIndex) {
		return cardImages[cardIndex - 1];
	}

	private void pause(int ms) {
		// The screen is painted before the sleep, so the current state stays visible during the
		// wait. The calling thread is blocked for the whole duration.
		canvas.repaintNow();
		inputEnabled = false;
		try {
			Thread.sleep(ms);
		} catch (InterruptedException ex) {
		}
		inputEnabled = true;
	}

	private void refreshPlayerCards() {
		layoutHand(toIndices(model.getDeckCards()), false);
		layoutPile(toIndices(model.getDeckVector()), 0);
		drawScoreBadge(0, model.getCount(0));
	}

	private void refreshSideBadges() {
		for (int i = 1; i < 3; i++) {
			drawScoreBadge(i, model.getCount(i));
		}
	}

	/**
	 * The left soft key saves progress and goes to a NavigationScene.
	 */
	private void handleOverlayKey(int keycode) {
		// The right soft key dismisses the overlay. The left soft key saves and leaves. Other keys
		// do nothing.
		if (keycode == canvas.getRightSoftKey()) {
			overlaySprite.detach();
			overlaySprite = null;
		} else if (keycode == canvas.getLeftSoftKey()) {
			saveProgress();
			new NavigationScene(canvas);
		}
	}

	private void showExitOverlay() {
		Image exitImage = Storage.loadImage(imagePath + "z_out");
		// The exit overlay uses a fixed position and size rather than values based on the canvas.
		overlaySprite = new ToggleImage(6, 54,
				117, 40, layer, null, exitImage);
	}

	/**
	 * Sprites are released before the reward picture is built, so the picture is the only thing on
	 * the layer. It stays up for five seconds, then the next round or the end screen follows.
	 */
	private void onVictory() {
		MenuScreen.sounds.play("victory", 1);
		model.winRound();
		releaseSprites();
		addBonus();
		// The image index is the current player capped at winImageCount. Player 5 with a count of
		// 3 loads image 3.
		int win = (model.currentPlayer > winImageCount ? winImageCount
				: model.currentPlayer);
		buildBeautyOverlay(hiddenTiles(), win);
		pause(5000);

		beautyOverlay.detach();
		beautyOverlay = null;

		nextRound();   	
	}

	private void nextRound() {
		// Once all 16 tiles are uncovered, the count restarts with a new random seed, and the
		// shuffle order is cleared so the next picture is masked differently.
		if (displayingCount == 16) { 
			displayingCount = 0;
			seed = new Random().nextInt();
			shuffleOrder = null;
		}
		countWin();
		// Once countWin pushes currentPlayer past 3, the game ends and the over scene is shown.
		if (model.currentPlayer > 3) { 
			showNextScreen();
		} else {   		
			buildLayout();
			resetRound();
			buildCallScore();
			model.setWinner(-1);
		}
	}

	private void showNextScreen() {

		saveProgress();
		new GameOverScene(canvas);
	}

	/**
	 * Writes four values under fixed keys: seed, tile count, total score and level.
	 */
	private void saveProgress() {
		Storage.writeInt(seed, "seed");
		Storage.writeInt(displayingCount, "displayingCount");
		Storage.writeInt(model.getScore(), "totalScore");
		Storage.writeInt(model.currentPlayer, "level");
	}

	private int[] toIndices(Vector cards) {
		return model.toValues(cards);
	}

	private boolean isSelected(byte index) {
		// A linear scan of the model's selection. A null array means nothing is selected.
		byte[] indices = model.getSelected();

		if (indices == null)
			return false;
		for (int i = 0; i < indices.length; i++) {
			if (index == indices[i])
				return true;
		}
		return false;
	}

	/**
	 * model.dealHands moves the other seats. Their piles and badges are redrawn, and any winner
	 * other than -1 ends the round.
	 */
	private boolean checkRoundEnd() {
		model.dealHands();
		revealCards();
		refreshSideBadges();
		// A winner other than -1 means the round is over.
		if (model.getWinner() != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Waits one second, draws seat 1's pile from model.piles[0], waits 300 ms, then draws seat 2's
	 * pile from model.piles[1].
	 */
	private void revealCards() {
		pause(1000);
		for (int i = 0; i < 2; i++) {
			layoutPile(toIndices(model.piles[i]), i + 1);
			if (i == 0) {
				pause(300);
			}
		}
	}

	/**
	 * Shows the defeat screen for three seconds after a two-second pause. Keys are ignored during
	 * both waits.
	 */
	private void onDefeat() {
		pause(2000);
		MenuScreen.sounds.play("defeatnokia", 1);
		buildDefeatScreen();
		pause(3000);

		endScreen.detach();
		endScreen = null;

		// With no score left the game ends. Otherwise winner 0 restarts with score calling,
		// and any other value resumes play.
		if (model.getScore() <= 0) {
			showNextScreen();
		} else {
			buildLayout();
			resetRound();
			
			if (model.getWinner() == 0) {         	
				buildCallScore();
			} else {
				model.refreshState();
				playTurn();
			}
			model.setWinner(-1);
		}
	}

	/**
	 * Builds a full-screen image with a solid fill, the icon at (20, 20) and two lines of text
	 * below it.
	 */
	private void buildDefeatScreen() {
		releaseSprites();
		Image effect = Storage.loadImage(imagePath + "icon");
		Image result = Image.createImage(
				canvas.getWidth(), 
				canvas.getHeight()); 

		Graphics g = result.getGraphics();
		g.setColor(189, 83, 208);
		g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g
				.getClipHeight());

		g.drawImage(effect, 20, 20, Graphics.LEFT | Graphics.TOP);

		g.setColor(65, 46, 56);
		g.drawString("哈哈! 输了!", 20, 60, Graphics.LEFT | Graphics.TOP);
		g.drawString("加油!", 20, 75, Graphics.LEFT | Graphics.TOP);

		endScreen = new ToggleImage(0, 0, result.getWidth(), result
				.getHeight(), layer, null, result);
	}

	/**
	 * Draws the cursor as a 2-pixel bar, starting at the card's top-left and running down its
	 * visible height, with an underline half a card wide along its top edge.
	 */
	private void updateCursor() {
		if (handSprites == null && cursorSprite != null) {
			cursorSprite.detach();
			cursorUnderline.detach();
			return;
		}

		int x = handSprites[cursorIndex].posX;
		int y = handSprites[cursorIndex].posY;
		int h = handSprites[cursorIndex].height;
		int w = handSprites[cursorIndex].width;

		// Only first-row cards lying under a second row get a shorter bar. With 15 cards, indices
		// 0 to 2 qualify, because 15 % 13 = 2. Such a card shows 5/8 of its height, or 7/8 if
		// raised. A further quarter is removed if the card below it at +13 or +12 is raised.
		if (cursorIndex > (handSprites.length % (cardsPerRow))
				|| ((handSprites.length - 1) / (cardsPerRow)) < 1) {

		} else {
			if (isSelected(cursorIndex)) {
				h = (cardHeight * 7 / 8);
			} else {
				h = (cardHeight * 5 / 8);
			}
			if (isSelected((byte) (cursorIndex + cardsPerRow))
					|| isSelected((byte) (cursorIndex + cardsPerRow - 1))) {
				h -= cardHeight / 4;
			}

		}

		if (cursorSprite != null) {
			cursorSprite.detach();
			cursorUnderline.detach();
		}

		Image cursor = Image.createImage(2, h);
		Graphics g = cursor.getGraphics();
		g.setColor(0x0C, 0x0C, 0xA9);
		g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
		cursorSprite = new ToggleImage(x, y, 2, h, layer, null, cursor);

		Image underline = Image.createImage(w / 2, 2);
		g = underline.getGraphics();
		g.setColor(0x0C, 0x0C, 0xA9);
		g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g
				.getClipHeight());
		cursorUnderline = new ToggleImage(x, y, w / 2, 2, layer, null, underline);
	}

	/**
	 * Does nothing until the model is ready. A valid selection shows play and hides pass.
	 * Otherwise play is hidden, and pass is shown only when the player is not leading.
	 */
	private void updateButtons() {     
		if (model.isReady()) {         	
			waitSprite.reattach();
			if (model.isValidPlay()) {        		
				passButton.disable();
				playButton.reattach();
			} else {
				playButton.disable();
				if (!model.isLeading()) {
					passButton.reattach();
				}
			}
		}
	}

	private void finishTurn() {
		// Winner 0 means the player's seat won.
		if (model.getWinner() != 0) {
			onDefeat();
		} else {
			onVictory();
		}
	}

	/**
	 * Redeals the model, rebuilds the faces, draws the hand and resets all three badges, in that
	 * order.
	 */
	private void resetRound() {
		initModel();
		buildFaces();
		refreshHand();
		refreshBadges();
	}

	/**
	 * Deals the hand card by card, lets the model prepareDeck, and then redraws the hand without
	 * animation from the resulting cards.
	 */
	private void refreshHand() {    	
		layoutHand(toIndices(model.getDeckCards()), true);
		model.prepareDeck();
		layoutHand(toIndices(model.getDeckCards()), false);
	}

	private void markFace(int i) {
		Image mark = Storage.loadImage(imagePath + "zj");
		Image source = faceSprites[i].getImage();
		source.getGraphics().drawImage(mark, 0, 0, Graphics.LEFT | Graphics.TOP);
		faceSprites[i].setImage(source);
		faceSprites[i].enable();
	}

	private void buildWaitSprite() {
		Image wait = Storage.loadImage(imagePath + "wait");
		int w = wait.getWidth();
		int h = wait.getHeight();

		int x = (canvas.getWidth() - w) / 2;
		// Centred horizontally, with its bottom edge touching the top of seat 0's face.
		int y = faceSprites[0].posY - h;
		waitSprite = new ToggleImage(x, y, w, h, layer, null, wait);
		waitSprite.disable();
	}

	/**
	 * Builds a permutation of 0 to 15 by redrawing until an unused slot appears. java.util.Random
	 * with the same seed repeats the same order, so a saved seed recreates the same masking.
	 */
	private void shuffle(int seed) {
		shuffleOrder = new int[16];
		boolean[] exists = new boolean[16];

		Random rand = new Random();
		rand.setSeed(seed);

		int position;
		for (int i = 0; i < 16; i++) {
			do {
				position = Math.abs(rand.nextInt() % 16);
			} while (exists[position]);

			exists[position] = true;
			shuffleOrder[i] = position;
		}
	}

	/**
	 * A winImageCount of 1, 2 or 3 adds that many tiles. Any other value adds none, and the total
	 * is capped at 16.
	 */
	private void addBonus() { 		
		int plus = 0;
		switch(winImageCount){
		case 1:
			plus = 1;
			break;
		case 2:
			plus = 2;
			break;
		case 3:
			plus = 3;
			break;
		}
		displayingCount += plus;
		if (displayingCount > 16) {
			displayingCount = 16;
		}
	}

	/**
	 * Returns the order entries not yet uncovered. With displayingCount 3, the last 13 entries are
	 * returned.
	 */
	private int[] hiddenTiles() {
		int[] result = new int[16 - displayingCount];

		if (shuffleOrder == null) {
			shuffle(seed);
		}

		System.arraycopy(shuffleOrder, displayingCount, result, 0, result.length);
		return result;
	}

	private void buildBeautyOverlay(int[] numbers, int index) {		
		Image bg = Storage.loadImage(imagePath + "beauty" + index);
		Image img = Image.createImage(bg.getWidth(), bg.getHeight());
		Graphics g = img.getGraphics();
		g.drawImage(bg, 0, 0, Graphics.LEFT | Graphics.TOP);

		Image shade = Storage.loadImage(imagePath + "prettyhide");
		// Tiles form a grid 4 wide. Tile 6 is covered at column 2, row 1, in units of the shade
		// image's size.
		for (int i = 0; i < numbers.length; i++) {
			img.getGraphics().drawImage(shade, 
					numbers[i] % 4 * shade.getWidth(), 
					numbers[i] / 4 * shade.getHeight(),
					Graphics.LEFT | Graphics.TOP);
		}

		beautyOverlay = new ToggleImage(0, 0, img.getWidth(), img.getHeight(), 
				layer, null, img);
	}
}
