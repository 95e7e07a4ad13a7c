/*
 * Checks how HandEvaluator sorts piles into numbered types, its beats rule between a previous play
 * and the next, and its sort order. Ranks run from 1 to 13, with 14 and 15 for the jokers.
 * classifyHand answers 99 for an empty pile and 0 for a pile of no type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class HandEvaluatorTest {

	/** Cards of the given ranks (14 and 15 the jokers), each rank's repeats in other suits. */
	static Vector hand(int... ranks) {
		Vector cards = new Vector();
		int[] used = new int[16];
		for (int rank : ranks) {
			// Each repeat of a rank moves it on 13 ids: the first 7 is id 7, the second 20, the
			// third 33 and the fourth 46. The jokers are ids 53 and 54.
			cards.addElement(new Card(rank == 14 ? 53 : rank == 15 ? 54 : used[rank]++ * 13 + rank));
		}
		return cards;
	}

	private static int type(int... ranks) {
		return HandEvaluator.classifyHand(hand(ranks));
	}

	@Test
	public void classifiesEveryHandType() {
		assertEquals(1, type(7));
		assertEquals(2, type(7, 7));
		assertEquals(3, type(7, 7, 7));
		assertEquals(4, type(7, 7, 7, 9));
		assertEquals(5, type(7, 7, 7, 9, 9));
		assertEquals(6, type(3, 4, 5, 6, 7));
		// An ace may end a run after the king, but a 2 may not join a run, as the reject cases
		// show.
		assertEquals(6, type(10, 11, 12, 13, 1));
		assertEquals(7, type(5, 5, 6, 6, 7, 7));
		assertEquals(8, type(5, 5, 5, 6, 6, 6));
		assertEquals(9, type(5, 5, 5, 6, 6, 6, 9, 9, 11, 11));
		assertEquals(10, type(5, 5, 5, 6, 6, 6, 9, 11));
		// Four of a kind with two single kickers is type 11 and with two pairs is type 12; with
		// only one kicker it is rejected.
		assertEquals(11, type(8, 8, 8, 8, 3, 4));
		assertEquals(12, type(8, 8, 8, 8, 3, 3, 4, 4));
		assertEquals(13, type(8, 8, 8, 8));
		assertEquals(14, type(14, 15));
	}

	@Test
	public void rejectsHandsOfNoType() {
		assertEquals(99, type());
		assertEquals(0, type(3, 9));
		assertEquals(0, type(7, 7, 9));
		assertEquals(0, type(3, 4, 5, 6));
		assertEquals(0, type(11, 12, 13, 1, 2));
		// Pairs need three ranks in a row to make a run, runs may not pass through 1 and 2, and
		// two triples must be adjacent.
		assertEquals(0, type(5, 5, 6, 6));
		assertEquals(0, type(1, 1, 2, 2, 3, 3));
		assertEquals(0, type(5, 5, 5, 9, 9, 9));
		assertEquals(0, type(8, 8, 8, 8, 3));
	}

	@Test
	public void beatsOnlyWithTheSameTypeAndSizeAndAHigherRankOrWithABomb() {
		// beats takes the play to answer first: a pair of tens beats a pair of nines, but an equal
		// pair does not.
		assertTrue(HandEvaluator.beats(hand(9, 9), hand(10, 10)));
		assertFalse(HandEvaluator.beats(hand(10, 10), hand(9, 9)));
		assertFalse(HandEvaluator.beats(hand(9, 9), hand(9, 9)));
		// Rank order rises from 3 to the king, then the ace, the 2 and the jokers.
		assertTrue(HandEvaluator.beats(hand(13), hand(1)));
		assertTrue(HandEvaluator.beats(hand(1), hand(2)));
		assertTrue(HandEvaluator.beats(hand(2), hand(14)));
		assertFalse(HandEvaluator.beats(hand(9), hand(9, 9)));
		// A run must be the same size as the run it answers, even when it is higher.
		assertFalse(HandEvaluator.beats(hand(3, 4, 5, 6, 7), hand(4, 5, 6, 7, 8, 9)));
		assertTrue(HandEvaluator.beats(hand(3, 4, 5, 6, 7), hand(4, 5, 6, 7, 8)));
		// Four of a kind beats any other type and a higher four beats a lower one, while the joker
		// pair beats even four of a kind.
		assertTrue(HandEvaluator.beats(hand(2, 2), hand(3, 3, 3, 3)));
		assertTrue(HandEvaluator.beats(hand(5, 5, 5, 5), hand(6, 6, 6, 6)));
		assertFalse(HandEvaluator.beats(hand(6, 6, 6, 6), hand(5, 5, 5, 5)));
		assertTrue(HandEvaluator.beats(hand(2, 2, 2, 2), hand(14, 15)));
		assertFalse(HandEvaluator.beats(hand(14, 15), hand(2, 2, 2, 2)));
	}

	@Test
	public void anyValidHandBeatsAnEmptyPlay() {
		// With nothing to answer, a pile beats it only if it has a valid type; 3, 4 is type 0.
		assertTrue(HandEvaluator.beats(new Vector(), hand(3)));
		assertFalse(HandEvaluator.beats(new Vector(), hand(3, 4)));
	}

	@Test
	public void sortsJokersThenTwosAndAcesThenKingDownToThree() {
		// Strongest first: the jokers high to low, then the 2s, the aces, and the king down to the
		// 3, in the same rank order beats uses.
		Vector sorted = HandEvaluator.sortByRank(hand(3, 1, 14, 13, 2, 15, 7, 2));
		int[] ranks = new int[sorted.size()];
		for (int i = 0; i < ranks.length; i++) {
			ranks[i] = ((Card) sorted.elementAt(i)).getRank();
		}
		org.junit.Assert.assertArrayEquals(new int[] {15, 14, 2, 2, 1, 13, 7, 3}, ranks);
	}
}
