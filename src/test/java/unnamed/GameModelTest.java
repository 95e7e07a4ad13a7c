/*
 * Checks GameModel's dealing, play validation and round endings without going through the screens.
 * The round helper plugs in a TurnController whose machine seats always bid 3 and answer the next
 * dealHands call with fixed piles, so each case can choose the landlord and which seat empties its
 * hand. The helper runs dealInitial, then the bid or refreshState, then update, in that order,
 * before play begins. Cards are compared by id, and private fields are read through Phone.get.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.HandEvaluatorTest.hand;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

public class GameModelTest {

	/** A dealt round whose machine seats answer the next play with the given piles. */
	private static GameModel round(int landlord, Vector seat1, Vector seat2) {
		GameModel model = new GameModel();
		model.setRules(new TurnController() {
			public int[] rollMachineType(int lastType) {
				return new int[] {3, landlord};
			}

			public Vector[] dealCards(Vector cards, Vector lastHand1, Vector lastHand2,
					Vector lastHand3, int cardCount1, int cardCount2) {
				return new Vector[] {seat1, seat2};
			}
		});
		model.setCardSource(new CardDealer());
		model.dealInitial();
		if (landlord == 0) {
			model.setBid(3);
		} else {
			model.refreshState();
		}
		model.update();
		return model;
	}

	/** Cards with ids 1..count. */
	static Vector cards(int count) {
		Vector cards = new Vector();
		for (int id = 1; id <= count; id++) {
			cards.addElement(new Card(id));
		}
		return cards;
	}

	@Test
	public void dealsSeventeenEachAndTheKittyToTheLandlord() {
		GameModel model = new GameModel();
		model.setCardSource(new CardDealer());
		model.dealInitial();
		Vector pool = (Vector) Phone.get(model, "machineCards");
		Card[] kitty = (Card[]) Phone.get(model, "kitty");
		// Ids from the player's hand, the machine pool and the kitty go into one set; 17 + 34 + 3
		// = 54 distinct ids means no card was dealt twice.
		Set<Integer> ids = new HashSet<Integer>();
		for (Object card : model.getDeckCards()) {
			ids.add(((Card) card).getId());
		}
		for (Object card : pool) {
			ids.add(((Card) card).getId());
		}
		for (Card card : kitty) {
			ids.add(card.getId());
		}
		assertEquals(17, model.getCount(0));
		assertEquals(17, model.getCount(1));
		assertEquals(17, model.getCount(2));
		assertEquals(34, pool.size());
		assertEquals(54, ids.size());

		GameModel playerLord = round(0, null, null);
		// Taking the kitty lifts the player to 20 cards, and the hand stays sorted by rank.
		assertEquals(20, playerLord.getCount(0));
		assertEquals(HandEvaluator.sortByRank(new Vector(playerLord.getDeckCards())),
				playerLord.getDeckCards());
		GameModel machineLord = round(2, null, null);
		assertEquals(17, machineLord.getCount(0));
		assertEquals(20, machineLord.getCount(2));
		// A machine landlord's kitty joins the shared machine pool: 34 + 3 = 37.
		assertEquals(37, ((Vector) Phone.get(machineLord, "machineCards")).size());
	}

	@Test
	public void aPlayIsValidAsAnyTypeWhenLeadingAndMustBeatTheLastPlayWhenFollowing() {
		GameModel model = round(0, hand(5, 5), null);
		Vector own = model.getDeckCards();
		// getDeckCards returns the vector the model reads, so replacing its contents makes the
		// player's hand 4, 4, 6, 6, 9.
		own.removeAllElements();
		own.addAll(hand(4, 4, 6, 6, 9));
		model.setLeading(true);
		assertFalse(model.isValidPlay());
		model.selectCard((byte) 0);
		model.selectCard((byte) 1);
		assertTrue(model.isValidPlay());
		// Adding the 9 to the pair of fours makes 4, 4, 9, which HandEvaluator rejects.
		model.selectCard((byte) 4);
		assertFalse(model.isValidPlay());

		// Seat 1 now plays 5, 5, so the player is following: the fours no longer beat it, but the
		// sixes do.
		model.dealHands();
		assertFalse(model.isLeading());
		model.deselectCard((byte) 4);
		assertFalse(model.isValidPlay());
		model.deselectCard((byte) 0);
		model.deselectCard((byte) 1);
		model.selectCard((byte) 2);
		model.selectCard((byte) 3);
		assertTrue(model.isValidPlay());
	}

	@Test
	public void aRoundEndsWhenASeatEmptiesItsHandAndTheLandlordSideScores() {
		GameModel notOver = round(0, hand(5), hand(9));
		// Each machine lays down one card, leaving 17 - 1 = 16, and no hand is empty, so there is
		// no winner (-1).
		notOver.dealHands();
		assertEquals(-1, notOver.getWinner());
		assertEquals(16, notOver.getCount(1));
		assertEquals(16, notOver.getCount(2));

		GameModel lost = round(0, cards(17), hand(9));
		lost.dealHands();
		// Seat 1 empties its 17 cards, so the round ends before seat 2 plays and its pile stays
		// null. The player, as landlord on a bid of 3, ends at 1300, which is 300 below the 1600
		// that partnerWon keeps.
		assertEquals(1, lost.getWinner());
		assertEquals(1300, lost.getScore());
		assertNull(lost.piles[1]);

		GameModel partnerWon = round(1, hand(5), cards(17));
		partnerWon.dealHands();
		// With seat 1 as landlord, seat 2 emptying its hand is a win for the player's side (0).
		// The score stays at 1600 until winRound adds 300, the same amount a lost bid of 3 takes.
		assertEquals(0, partnerWon.getWinner());
		assertEquals(1600, partnerWon.getScore());
		partnerWon.winRound();
		assertEquals(1900, partnerWon.getScore());

		GameModel landlordWon = round(2, null, cards(20));
		// The machine landlord empties all 20 cards, a loss for the player: 1600 - 300 = 1300.
		landlordWon.dealHands();
		assertEquals(2, landlordWon.getWinner());
		assertEquals(1300, landlordWon.getScore());
	}
}
