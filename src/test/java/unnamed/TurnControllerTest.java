/*
 * Checks how TurnController and Machine play for the machine seats: answers to a play, leads,
 * runs, bombs and bids. The random cases are repeated because machine choices may differ between
 * calls, and each one asserts what any outcome must meet. dealCards takes the machine pool and the
 * pile to answer, returns one pile per machine seat, and takes the played cards out of the pool.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.HandEvaluatorTest.hand;

import java.util.Vector;

import org.junit.Test;

public class TurnControllerTest {

	private static TurnController rules(int landlord) {
		TurnController rules = new TurnController();
		rules.setLordIndex(landlord);
		rules.playTurn();
		return rules;
	}

	private static Vector pool(Card[] deck) {
		Vector pool = new Vector();
		// Cards 17 to 50 of the deck, 34 in all, make the machine pool.
		for (int i = 17; i < 51; i++) {
			pool.addElement(deck[i]);
		}
		return pool;
	}

	@Test
	public void machinesAnswerAPlayWithABeatingHandOfTheirOwnOrPass() {
		for (int round = 0; round < 30; round++) {
			Card[] deck = new CardDealer().generateCards(54);
			Vector pool = pool(deck);
			Vector all = new Vector(pool);
			Vector toBeat = new Vector();
			toBeat.addElement(deck[0]);
			// Seat 0 leads with one card. Each machine pile must beat the play before it and come
			// out of the pool, so the pool shrinks by exactly the number of cards played.
			Vector[] answer = rules(0).dealCards(pool, null, null, toBeat, 17, 17);
			int played = 0;
			for (Vector seat : answer) {
				if (seat != null) {
					assertTrue(HandEvaluator.beats(toBeat, seat));
					for (Object card : seat) {
						assertTrue(all.contains(card));
						assertFalse(pool.contains(card));
					}
					played += seat.size();
					toBeat = seat;
				}
			}
			assertEquals(34 - played, pool.size());
		}
	}

	@Test
	public void nothingAnswersTheRocket() {
		Vector pool = hand(3, 3, 3, 3, 2, 2, 1, 9);
		// Nothing beats the joker pair, so both seats answer null and all 8 cards stay in the
		// pool, the four of a kind among them.
		Vector[] answer = rules(0).dealCards(pool, null, null, hand(14, 15), 17, 17);
		assertNull(answer[0]);
		assertNull(answer[1]);
		assertEquals(8, pool.size());
	}

	@Test
	public void aMachineLandlordLeadsWithAValidHand() {
		for (int landlord = 1; landlord <= 2; landlord++) {
			Vector pool = pool(new CardDealer().generateCards(54));
			Vector[] answer = rules(landlord).dealCards(pool, null, null, null, 17, 17);
			// With no play to answer, the landlord's pile must have a valid type; when seat 1
			// leads, seat 2 may also answer and take cards from the pool.
			Vector lead = answer[landlord - 1];
			int type = HandEvaluator.classifyHand(lead);
			assertTrue(type != 0 && type != 99);
			assertEquals(34 - lead.size() - (landlord == 1 && answer[1] != null ? answer[1].size() : 0),
					pool.size());
			if (landlord == 2) {
				// When seat 2 is landlord, seat 1's slot in the answer is null.
				assertNull(answer[0]);
			}
		}
	}

	@Test
	public void aLeadingMachinePlaysValidRunsAndFallsBackToASingle() {
		int[][] hands = {{3, 4, 5, 6, 7, 8, 9, 10}, {3, 3, 4, 4, 5, 5, 6, 6}, {5, 5, 5, 6, 6, 6}};
		for (int run = 0; run < hands.length; run++) {
			Vector hand = hand(hands[run]);
			boolean ledTheRun = false;
			for (int i = 0; i < 100; i++) {
				// Over 100 picks, each must be a valid type, and at least one must be of type 6 +
				// run: 6 for the straight, 7 for the paired run and 8 for the two triples.
				int type = HandEvaluator.classifyHand(new Machine(0).pickCard(hand, hand.size()));
				assertTrue(type != 0 && type != 99);
				ledTheRun |= type == 6 + run;
			}
			assertTrue(ledTheRun);
		}
		// With a single rank left, the fallback single is still played.
		for (int i = 0; i < 20; i++) {
			// A lone 7 leaves only the single to lead.
			assertEquals(1, new Machine(0).pickCard(hand(7), 1).size());
		}
	}

	@Test
	public void aMachineWithNoSameTypeAnswerBombsALongHand() {
		Vector pool = hand(4, 4, 4, 4, 5, 5, 5, 5, 9);
		Vector straight = hand(6, 7, 8, 9, 10, 11, 12, 13);
		Vector bomb = null;
		for (int i = 0; i < 30 && bomb == null; i++) {
			// The pool holds no eight-card straight, so a tryWin that succeeds within 30 tries
			// must use one of its two four-of-a-kinds.
			bomb = new Machine(0).tryWin(pool, 17, straight, false);
		}
		assertNotNull(bomb);
		assertEquals(13, HandEvaluator.classifyHand(bomb));
	}

	@Test
	public void theMachinesBidAboveThePlayer() {
		for (int i = 0; i < 20; i++) {
			// After a player bid of 2, the machine always bids 3 and names seat 1 or 2 as
			// landlord.
			int[] afterTwo = new TurnController().rollMachineType(2);
			assertEquals(3, afterTwo[0]);
			assertTrue(afterTwo[1] == 1 || afterTwo[1] == 2);
			int[] afterNone = new TurnController().rollMachineType(0);
			// After a pass, the roll is either a bid of 2 with no landlord (-1) or a bid of 3 with
			// a machine seat as landlord.
			assertTrue(afterNone[0] == 2 ? afterNone[1] == -1 : afterNone[0] == 3 && afterNone[1] > 0);
		}
	}
}
