/*
 * Drives the whole MIDlet in a headless emulator through Phone, pressing the canvas's own
 * game-action keys and reading private fields by reflection. It checks the menu, dealing, bidding,
 * play, round endings, saving and the other menu items. The tests share one running MIDlet:
 * Phone.menu builds a fresh menu on the current canvas, and start launches the MIDlet again
 * whenever it finds it not running. Saved progress lives in the emulator's in-memory record
 * stores, reached through Storage. Dealing and round endings are animated, so the tests poll with
 * waitFor, and plays that end a round run on their own thread.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import com.nokia.mid.sound.Sound;
import com.zalribex.mobile.game.lord.n3300.Main;

/** One test for each thing the program does, run from the MIDlet's start as a user runs it. */
public class MidletTest {

	@Test
	public void startShowsCentredLogosThenTheMenuWhoseHighlightWraps() {
		// Clearing the instance makes start launch the MIDlet again, so the logos and splash run
		// before the menu.
		Main.instance = null;
		start();
		assertTrue(scene() instanceof NavigationScene);
		SelectorPanel menu = panel();
		assertEquals(5, menu.getSlotCount());
		assertEquals(0, menu.getSelectedIndex());
		press(Canvas.DOWN);
		assertEquals(1, menu.getSelectedIndex());
		// The highlight wraps both ways: up from slot 0 lands on slot 4, and down from slot 4
		// lands back on slot 0.
		press(Canvas.UP);
		press(Canvas.UP);
		assertEquals(4, menu.getSelectedIndex());
		press(Canvas.DOWN);
		assertEquals(0, menu.getSelectedIndex());
		// A clip band that crosses the highlighted slot with no corner inside it still paints it.
		Image band = Image.createImage(128, 128);
		Graphics clip = band.getGraphics();
		// The clip is a band two pixels high at y 15 across the full width, and the pixel at (64,
		// 15) must carry the highlight colour.
		clip.setClip(0, 15, 128, 2);
		layer().paint(clip);
		int[] lit = new int[1];
		band.getRGB(lit, 0, 1, 64, 15, 1, 1);
		assertEquals(0xf0f0e0, lit[0] & 0xffffff);

		SplashScreen splash = new SplashScreen(canvas());
		splash.showLogo();
		ToggleImage logo2 = (ToggleImage) splash.layer.children.lastElement();
		Image img = logo2.getImage();
		// Centring on the 128 by 128 screen: a logo 100 pixels wide would sit at x = (128 - 100) /
		// 2 = 14.
		assertEquals((128 - img.getWidth()) / 2, logo2.posX);
		assertEquals((128 - img.getHeight()) / 2, logo2.posY);
		assertEquals(img.getWidth(), logo2.width);
	}

	@Test
	public void newGameDealsSeventeenSortedCardsAndOpensTheBidPanel() throws Exception {
		menu();
		long started = System.currentTimeMillis();
		press(Canvas.FIRE);
		CardGame game = (CardGame) scene();
		waitFor("the bid panel", () -> panel() != null);
		// Dealing the 17 cards is expected to take at least 17 * 150 = 2550 ms.
		assertTrue(System.currentTimeMillis() - started >= 17 * 150);

		GameModel model = model(game);
		for (int seat = 0; seat < 3; seat++) {
			assertEquals(17, model.getCount(seat));
		}
		assertSorted(model.getDeckCards());
		assertEquals(17, ((ToggleImage[]) get(game, "handSprites")).length);
		// The bid panel offers four slots, one for each bid from 0 to 3.
		assertEquals(4, panel().getSlotCount());

		// Each sound must hold exactly the bytes that one read of up to 100 bytes takes from its
		// .ott resource; copyOf trims the buffer to the count read.
		Hashtable sounds = (Hashtable) get(MenuScreen.sounds, "sounds");
		for (String name : new String[] {"present", "key", "victory", "defeatnokia"}) {
			byte[] file = new byte[100];
			InputStream in = getClass().getResourceAsStream("/images3300/audio/" + name + ".ott");
			byte[] expected = java.util.Arrays.copyOf(file, in.read(file));
			assertArrayEquals(name, expected, (byte[]) get((Sound) sounds.get(name), "data"));
		}
	}

	@Test
	public void biddingThreeMakesThePlayerLandlordAndMachinesBidAfterThePlayer() {
		CardGame game = newGame();
		GameModel model = model(game);
		// bid presses DOWN once per point, starting from slot 0, so bid(3) picks the fourth slot.
		bid(3);
		assertEquals(3, model.getBid());
		assertEquals(0, model.getLordIndex());
		assertEquals(20, model.getCount(0));
		assertSorted(model.getDeckCards());
		assertNull(panel());
		int[] mark = new int[1];
		((ToggleImage[]) get(game, "faceSprites"))[0].getImage().getRGB(mark, 0, 1, 0, 0, 1, 1);
		assertEquals(0xe02020, mark[0] & 0xffffff);

		// A bid of 2 leaves the machines only 3: a machine seat is landlord with 20 cards, and
		// it leads at once.
		game = newGame();
		model = model(game);
		// After a bid of 2 a machine bids 3, as TurnControllerTest shows for rollMachineType(2).
		// Its opening lead may already sit in piles, so its hand plus that lead make 20.
		bid(2);
		assertEquals(3, model.getBid());
		int lord = model.getLordIndex();
		assertTrue(lord == 1 || lord == 2);
		Vector lead = model.piles[lord - 1];
		assertEquals(20, model.getCount(lord) + (lead == null ? 0 : lead.size()));

		// A machine that bids 2 opens the panel again with only 3 and 0.
		game = newGame();
		model = model(game);
		// Replacing the rules while the bid panel is open makes the machine answer the player's
		// pass with a bid of 2 and no landlord.
		model.setRules(new TurnController() {
			public int[] rollMachineType(int lastType) {
				return new int[] {2, -1};
			}
		});
		bid(0);
		SelectorPanel again = panel();
		assertNotNull(again);
		assertEquals(0, again.getSelectedIndex());
		// The selected index is the bid value, not the slot: with only 0 and 3 offered, DOWN from
		// 0 jumps to 3, and UP wraps back.
		press(Canvas.DOWN);
		assertEquals(3, again.getSelectedIndex());
		press(Canvas.UP);
		assertEquals(0, again.getSelectedIndex());
		press(Canvas.UP);
		assertEquals(3, again.getSelectedIndex());
		press(Canvas.FIRE);
		assertEquals(3, model.getBid());
		assertEquals(20, model.getCount(0));
	}

	@Test
	public void aPlayedHandIsAnsweredByTheMachinesAndAPassWhereAllowed() {
		CardGame game = newGame();
		GameModel model = model(game);
		bid(3);
		// The cursor starts on the last of the 20 cards and wraps at both ends.
		assertEquals(19, cursor(game));
		press(Canvas.RIGHT);
		assertEquals(0, cursor(game));
		press(Canvas.LEFT);
		assertEquals(19, cursor(game));

		ToggleImage card = ((ToggleImage[]) get(game, "handSprites"))[19];
		int y = card.posY;
		ToggleImage play = (ToggleImage) get(game, "playButton");
		press(Canvas.UP);
		// Raising a card lifts its sprite 6 pixels and enables the play button; lowering it undoes
		// both.
		assertEquals(y - 6, card.posY);
		assertTrue(play.isEnabled());
		press(Canvas.DOWN);
		assertEquals(y, card.posY);
		assertFalse(play.isEnabled());

		Card played = (Card) model.getDeckCards().elementAt(19);
		press(Canvas.UP);
		// Fire plays the raised card, and each machine's hand plus what it laid down must still
		// make 17.
		press(Canvas.FIRE);
		assertEquals(19, model.getCount(0));
		assertFalse(model.getDeckCards().contains(played));
		Vector seat1 = model.piles[0];
		Vector seat2 = model.piles[1];
		assertEquals(17, model.getCount(1) + (seat1 == null ? 0 : seat1.size()));
		assertEquals(17, model.getCount(2) + (seat2 == null ? 0 : seat2.size()));
		// Each answering pile must beat the play before it: seat 1 answers the player's card, and
		// seat 2 answers seat 1 if seat 1 played, otherwise the card.
		Vector beaten = new Vector();
		beaten.addElement(played);
		if (seat1 != null) {
			assertTrue(HandEvaluator.beats(beaten, seat1));
			beaten = seat1;
		}
		if (seat2 != null) {
			assertTrue(HandEvaluator.beats(beaten, seat2));
		}

		// Facing a machine landlord's lead, Fire with nothing raised passes.
		game = newGame();
		model = model(game);
		bid(2);
		assertTrue(((ToggleImage) get(game, "passButton")).isEnabled());
		Vector[] before = model.piles;
		// Facing the landlord's lead with nothing raised, Fire passes: the player keeps 17 cards,
		// its own pile is null, and the machines answer again in a new piles array.
		press(Canvas.FIRE);
		assertEquals(17, model.getCount(0));
		assertNull(model.getDeckVector());
		assertTrue(model.piles != before);
	}

	@Test
	public void aWonRoundScoresUncoversTilesAndDealsAfresh() throws Exception {
		CardGame game = newGame();
		GameModel model = model(game);
		bid(3);
		// Playing the last card ends the round, and the picture shows while the press is still
		// running on its thread.
		Thread play = playLastCard(model);
		waitFor("the picture", () -> get(game, "beautyOverlay") != null);
		Image picture = ((ToggleImage) get(game, "beautyOverlay")).getImage();
		int uncovered = 0;
		// Samples the centre of each 32-pixel tile in the 4 by 4 grid, for example tile 5 at (48,
		// 48), and expects three tiles uncovered.
		for (int tile = 0; tile < 16; tile++) {
			int[] pixel = new int[1];
			picture.getRGB(pixel, 0, 1, tile % 4 * 32 + 16, tile / 4 * 32 + 16, 1, 1);
			if ((pixel[0] & 0xffffff) == 0xf0a0b0) {
				uncovered++;
			}
		}
		assertEquals(3, uncovered);
		play.join();
		// After the win the score is 1600 + 300 = 1900, and everything is dealt afresh: 17 cards,
		// bid 0, a 34-card pool, empty piles and the bid panel open.
		assertEquals(1900, model.getScore());
		assertEquals(17, model.getCount(0));
		assertEquals(0, model.getBid());
		assertEquals(34, ((Vector) get(model, "machineCards")).size());
		assertNull(model.piles[0]);
		assertNull(model.piles[1]);
		assertNull(get(game, "pileSprites"));
		assertNotNull(panel());

		// Past the third level the progress is saved and the MIDlet ends.
		bid(3);
		// currentPlayer is what Storage saves as the level, so 3 here becomes 4 after this win.
		model.currentPlayer = 3;
		for (int i = 0; i < 5; i++) {
			// Together with the won round, these five calls are expected to leave displayingCount
			// at 6.
			game.countWin();
		}
		playLastCard(model).join();
		assertFalse(running());
		// 1900 + 300 = 2200 is saved along with level 4 and the game's seed, and the MIDlet ends.
		assertEquals(2200, Storage.readInt("totalScore"));
		assertEquals(4, Storage.readInt("level"));
		assertEquals(6, Storage.readInt("displayingCount"));
		assertEquals(((Integer) get(game, "seed")).intValue(), Storage.readInt("seed"));
	}

	@Test
	public void aLostRoundShowsDefeatTakesTheBidAndEndsTheGameAtZero() throws Exception {
		CardGame game = newGame();
		GameModel model = model(game);
		bid(3);
		// The machines' next answer empties seat 1's hand, so the player's play loses the round.
		seatOneEmptiesItsHand(model);
		Thread play = playCard();
		waitFor("the defeat screen", () -> get(game, "endScreen") != null);
		int[] pixel = new int[1];
		((ToggleImage) get(game, "endScreen")).getImage().getRGB(pixel, 0, 1, 0, 0, 1, 1);
		assertEquals(0xbd53d0, pixel[0] & 0xffffff);
		play.join();
		// A lost bid of 3 takes the score from 1600 to 1300; the player is dealt a new hand and
		// the MIDlet keeps running.
		assertEquals(1300, model.getScore());
		assertEquals(17, model.getCount(0));
		assertTrue(running());

		GameModel last = model(newGame());
		// From 300 the same loss reaches 0, which ends the MIDlet and saves a total score of 0.
		last.setScore(300);
		bid(3);
		seatOneEmptiesItsHand(last);
		playCard().join();
		assertFalse(running());
		assertEquals(0, Storage.readInt("totalScore"));
	}

	@Test
	public void theLeftSoftKeyOpensTheExitPanelAndThenSavesAndLeaves() throws Exception {
		CardGame game = newGame();
		GameModel model = model(game);
		bid(3);
		// Key code -6 opens the exit panel as the overlay sprite, and -7 closes it.
		canvas().keyPressed(-6);
		assertNotNull(get(game, "overlaySprite"));
		canvas().keyPressed(-7);
		assertNull(get(game, "overlaySprite"));
		// With the panel open again, a further -6 saves the seed, the displaying count, the score
		// and currentPlayer as the level, then returns to the menu.
		canvas().keyPressed(-6);
		game.setSeed(4321);
		game.setDisplayingCount(5);
		model.setScore(1800);
		model.currentPlayer = 2;
		canvas().keyPressed(-6);
		assertTrue(scene() instanceof NavigationScene);
		assertEquals(4321, Storage.readInt("seed"));
		assertEquals(5, Storage.readInt("displayingCount"));
		assertEquals(1800, Storage.readInt("totalScore"));
		assertEquals(2, Storage.readInt("level"));
	}

	@Test
	public void continueCarriesTheSavedProgressOrStartsFromTheDefaults() throws Exception {
		menu();
		// Values written before Continue is chosen are loaded into the new game, and currentPlayer
		// takes the saved level.
		Storage.writeInt(777, "seed");
		Storage.writeInt(9, "displayingCount");
		Storage.writeInt(2500, "totalScore");
		Storage.writeInt(3, "level");
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		CardGame game = (CardGame) scene();
		assertEquals(777, ((Integer) get(game, "seed")).intValue());
		assertEquals(9, ((Integer) get(game, "displayingCount")).intValue());
		assertEquals(2500, model(game).getScore());
		assertEquals(3, model(game).currentPlayer);
		// Waiting for the deal to finish keeps its animation from running into the next steps.
		waitFor("the deal", () -> panel() != null);

		// With every store deleted, Continue falls back to a count of 0, a score of 1600 and
		// currentPlayer 1.
		for (String store : new String[] {"seed", "displayingCount", "totalScore", "level"}) {
			RecordStore.deleteRecordStore(store);
		}
		menu();
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		game = (CardGame) scene();
		assertEquals(0, ((Integer) get(game, "displayingCount")).intValue());
		assertEquals(1600, model(game).getScore());
		assertEquals(1, model(game).currentPlayer);
		waitFor("the deal", () -> panel() != null);
	}

	@Test
	public void helpShowsItsTextUntilAnyKey() {
		assertTrue(openMenuItem(2) instanceof HelpScreen);
		// A plain number key also leaves the help text.
		canvas().keyPressed(Canvas.KEY_NUM5);
		assertTrue(scene() instanceof NavigationScene);
	}

	@Test
	public void creditsShowItsTextUntilAnyKey() {
		assertTrue(openMenuItem(3) instanceof CreditsScreen);
		press(Canvas.FIRE);
		assertTrue(scene() instanceof NavigationScene);
	}

	@Test
	public void exitShowsTheGameOverScreenAndEndsTheMidlet() {
		long started = System.currentTimeMillis();
		assertTrue(openMenuItem(4) instanceof GameOverScene);
		// The game-over scene is expected to stay up for at least 2000 ms before the MIDlet ends.
		assertTrue(System.currentTimeMillis() - started >= 2000);
		assertFalse(running());
	}

	private static Object openMenuItem(int item) {
		menu();
		// Held before the press: once Exit ends the MIDlet, its display can no longer be looked up.
		GameCanvas canvas = canvas();
		for (int i = 0; i < item; i++) {
			press(Canvas.DOWN);
		}
		press(Canvas.FIRE);
		// Child 0 of the layer is the scene that the item opened.
		return ((SpriteLayer) get(canvas, "layer")).children.elementAt(0);
	}

	private static CardGame newGame() {
		CardGame game = (CardGame) openMenuItem(0);
		// Returns only after the deal, once the bid panel is showing.
		waitFor("the bid panel", () -> panel() != null);
		return game;
	}

	private static void bid(int score) {
		// Relies on the panel's highlight starting at slot 0, which is bid 0.
		for (int i = 0; i < score; i++) {
			press(Canvas.DOWN);
		}
		press(Canvas.FIRE);
	}

	private static GameModel model(CardGame game) {
		return (GameModel) get(game, "model");
	}

	private static int cursor(CardGame game) {
		// cursorIndex is stored as a Byte.
		return ((Byte) get(game, "cursorIndex")).intValue();
	}

	private static void assertSorted(Vector hand) {
		// Sorts a copy, so the hand itself is left untouched for the comparison.
		assertEquals(HandEvaluator.sortByRank(new Vector(hand)), hand);
	}

	/** The machine seats' answer to the next play: seat 1 lays down its whole hand. */
	private static void seatOneEmptiesItsHand(GameModel model) {
		model.setRules(new TurnController() {
			public Vector[] dealCards(Vector cards, Vector lastHand1, Vector lastHand2,
					Vector lastHand3, int cardCount1, int cardCount2) {
				// cardCount1 is seat 1's hand size, so seat 1 plays that many cards and seat 2
				// gets null.
				return new Vector[] {GameModelTest.cards(cardCount1), null};
			}
		});
	}

	/** Leaves the player one card and plays it. */
	private static Thread playLastCard(GameModel model) {
		// setSize(1) drops every card after the first from the player's hand.
		model.getDeckCards().setSize(1);
		press(Canvas.RIGHT);
		return playCard();
	}

	/** Plays the card under the cursor on a thread of its own, as the round's end runs long. */
	private static Thread playCard() {
		press(Canvas.UP);
		Thread play = new Thread(() -> press(Canvas.FIRE));
		play.start();
		return play;
	}
}
