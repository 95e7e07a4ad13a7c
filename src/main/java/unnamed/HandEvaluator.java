/*
 * Classifies a list of Card objects into a numeric hand type, compares two hands, and searches a
 * hand for every card combination of a requested type. classifyHand fills the shared static
 * rankCounts table through maxSameRank, then reads it with pickRankWithCount and isSequenceOfRank;
 * beats depends on that state surviving from one call to the next, so classifying calls must not
 * interleave. The find methods index card positions by rank with groupIndicesByRank and take
 * groups in the order 15, 14, then 2, 1, then 13 down to 3, which is strongest first under
 * isHigherRank. groupConsecutive then joins adjacent groups into runs. The byte array helpers
 * treat arrays of positions as multisets.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class HandEvaluator {

	/**
	 * Maps each rank, as a decimal string, to that rank's count, also as a string, so
	 * contains("1") below tests for a rank held exactly once while containsKey("14") tests for
	 * rank 14. maxSameRank rebuilds it each time classifyHand gets a non-empty hand.
	 */
	private static Hashtable rankCounts = new Hashtable(20);
	/**
	 * Number of ranks whose count equals the count last passed to pickRankWithCount; classifyHand
	 * uses it as the number of triples in a run.
	 */
	private static int sameRankCount = 0;
	/**
	 * Highest per-rank count of the hand last classified; beats reads it right after each
	 * classifyHand call.
	 */
	private static int handType = 0;
	private static String rankKey;

	/**
	 * Returns 99 for an empty hand or when no rank 1..15 holds the top count, and 0 for a
	 * non-empty hand that matches no pattern. Otherwise it returns a type code chosen from the top
	 * count and the rank table. Example: three 5s plus one 8 give a top count of 3 and two ranks,
	 * one of them held once, so the result is 4.
	 */
	public static int classifyHand(Vector cards) {
		if (cards.isEmpty()) {
			return 99;
		}
		handType = maxSameRank(cards);
		// This call also sets sameRankCount, which the triple branches below need.
		if (pickRankWithCount(handType) == 0) {
			return 99;
		}
		switch (handType) {
		case 1:
			// All ranks are distinct in this branch, so one rank means one card.
			if (rankCounts.size() == 1) {
				return 1;
			}
			if (rankCounts.size() == 2 && rankCounts.containsKey("14")
					&& rankCounts.containsKey("15")) {
				return 14;
			}
			// isStraight relies on the distinct ranks guaranteed here, since it looks for one card
			// per rank.
			if (isStraight(cards) > 0) {
				return 6;
			}
			break;

		case 2:
			// A top count of 2 alongside any rank held once matches no pattern.
			if (rankCounts.contains("1")) {
				return 0;
			}
			if (rankCounts.size() == 1) {
				return 2;
			}
			// Two ranks of two cards each, such as 4-4-9-9, is not accepted; a pair run needs at
			// least three ranks.
			if (rankCounts.size() <= 2) {
				break;
			}
			// Ranks 2, 14 and 15 cannot be part of a pair run.
			if (rankCounts.containsKey("2") || rankCounts.containsKey("14")
					|| rankCounts.containsKey("15")) {
				return 0;
			}
			if (rankCounts.contains("1")) {
				return 0;
			}
			// Example: pairs of 7, 6 and 5 give the table {5:2, 6:2, 7:2}; isSequenceOfRank finds
			// 6 and 5 below 7, so the type is 7.
			if (isSequenceOfRank(rankCounts, 2)) {
				return 7;
			}
			break;

		case 3:
			if (rankCounts.size() == 1) {
				return 3;
			}
			// With a triple and one other rank, the other rank's count picks the type, and two
			// triples must have adjacent ranks.
			if (rankCounts.size() == 2) {
				if (rankCounts.contains("1")) {
					return 4;
				}
				if (rankCounts.contains("2")) {
					return 5;
				}
				return !isSequenceOfRank(rankCounts, 3) ? 0 : 8;
			}
			// With three or more ranks the triples must form a sequence, and the remaining ranks
			// are wings.
			if (!isSequenceOfRank(rankCounts, 3)) {
				return 0;
			}
			if (rankCounts.contains("2")) {
				// A hand with one wing card per triple has sameRankCount*4 cards. Example: triples
				// of 3 and 4 plus a pair of 9s make 8 cards, which is 2*4, so the type is 10.
				if (cards.size() == sameRankCount * 4) {
					return 10;
				}
				if (rankCounts.contains("1")) {
					return 0;
				}
				// Example: triples of 3 and 4 plus pairs of 7 and 9 make 10 cards; 10 % 5 is 0, so
				// the type is 9.
				return cards.size() % 5 <= 0 ? 9 : 0;
			}
			if (rankCounts.contains("1")) {
				// Example: triples of 3 and 4 plus single cards of 7 and 9 make 8 cards, which is
				// 2*4, so the type is 10.
				return cards.size() != sameRankCount * 4 ? 0 : 10;
			}
			// Only triples remain here, and they were already checked to form a sequence.
			return 8;

		case 4:
			if (cards.size() == 4) {
				return 13;
			}
			// Example: four 8s with a single 3 and a single 5 make 6 cards, so the type is 11.
			if (rankCounts.contains("1")) {
				return cards.size() != 6 ? 0 : 11;
			}
			if (rankCounts.contains("2")) {
				if (rankCounts.contains("1")) {
					return 0;
				}
				// A quad with one pair has 6 cards, and a quad with two pairs has 8.
				if (cards.size() != 6 && cards.size() != 8) {
					break;
				}
				return 12;
			}
			break;
		}
		return 0;
	}

	/**
	 * True when cardsB beats cardsA. Any valid hand beats an empty cardsA. Type 14 beats
	 * everything and nothing beats it. Otherwise the types and card counts must match and rankB
	 * must rank higher, except that type 13 beats any other type.
	 */
	public static boolean beats(Vector cardsA, Vector cardsB) {
		if (cardsA.size() == 0) {
			int cardsTypeB = HandEvaluator.classifyHand(cardsB);
			return cardsTypeB != 0 && cardsTypeB != 99;
		}
		boolean returnValue = false;
		int cardsTypeA = HandEvaluator.classifyHand(cardsA);
		// A type-14 cardsA returns false before cardsB is even classified.
		if (cardsTypeA == 14)
			return returnValue;
		// Must be read before cardsB is classified, because that call overwrites handType and
		// rankCounts.
		int rankA = HandEvaluator.pickRankWithCount(handType);
		int cardsTypeB = HandEvaluator.classifyHand(cardsB);
		if (cardsTypeB == 14) {
			return true;
		}
		int rankB = HandEvaluator.pickRankWithCount(handType);
		// Matching types also need equal card counts. Example: 7-7 against 9-9 gives type 2 for
		// both and size 2 for both, with rankA 7 and rankB 9, so the result is true.
		if (cardsTypeA == cardsTypeB) {
			if (cardsA.size() != cardsB.size())
				return returnValue;
			if (HandEvaluator.isHigherRank(rankA, rankB))
				returnValue = true;
		} else if (cardsTypeB == 13) {
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * Moves cards out of myCards into a new Vector ordered 15, 14, then 2, 1, then 13 down to 3,
	 * keeping input order within a rank. Each moved card is removed from myCards; cards of any
	 * other rank stay there and are left out of the result.
	 */
	public static Vector sortByRank(Vector myCards) {
		Vector returnValue = new Vector(myCards.size());
		for (int i = 15; i >= 14; i--)
			for (int j = 0; j < myCards.size(); j++) {
				Card tempCard = (Card) myCards.elementAt(j);
				if (tempCard.rank == i) {
					returnValue.addElement(tempCard);
					myCards.removeElementAt(j);
					// Steps back because the removal shifts the next card into index j.
					j--;
				}
			}

		for (int i = 2; i >= 1; i--)
			for (int j = 0; j < myCards.size(); j++) {
				Card tempCard = (Card) myCards.elementAt(j);
				if (tempCard.rank == i) {
					returnValue.addElement(tempCard);
					myCards.removeElementAt(j);
					j--;
				}
			}

		for (int i = 13; i >= 3; i--)
			for (int j = 0; j < myCards.size(); j++) {
				Card tempCard = (Card) myCards.elementAt(j);
				if (tempCard.rank == i) {
					returnValue.addElement(tempCard);
					myCards.removeElementAt(j);
					j--;
				}
			}

		return returnValue;
	}

	public static byte[] appendByte(byte b[], byte newByte) {
		byte bNew2[] = { newByte };
		return concatBytes(b, bNew2);
	}

	/**
	 * Returns a new array unless both arguments are null; if only one is null, the result is a
	 * copy of the other. appendByte(null, x) therefore gives {x}, which groupIndicesByRank relies
	 * on for empty rank slots.
	 */
	public static byte[] concatBytes(byte b1[], byte b2[]) {
		byte bReturn[] = null;
		if (b1 == null && b2 == null) {
			return null;
		}
		if (b1 == null || b2 == null) {
			byte bTemp[] = b1 != null ? b1 : b2;
			bReturn = new byte[bTemp.length];
			System.arraycopy(bTemp, 0, bReturn, 0, bTemp.length);
		} else {
			bReturn = new byte[b1.length + b2.length];
			System.arraycopy(b1, 0, bReturn, 0, b1.length);
			System.arraycopy(b2, 0, bReturn, b1.length, b2.length);
		}
		return bReturn;
	}

	/**
	 * Removes one occurrence of each b2 value from b1, treating both as multisets and keeping the
	 * order of what is left. Vector.removeElement drops the first equal Byte and ignores values
	 * that are not in b1. Example: {4,2,4,7} minus {4,9} gives {2,4,7}.
	 */
	public static byte[] subtractBytes(byte b1[], byte b2[]) {
		Vector v = new Vector();
		for (int i = 0; i < b1.length; i++)
			v.addElement(new Byte(b1[i]));

		for (int j = 0; j < b2.length; j++)
			v.removeElement(new Byte(b2[j]));

		byte bReturn[] = new byte[v.size()];
		int k = 0;
		Byte b;
		// The update clause stores the element read by the body, then advances k.
		for (Enumeration eums = v.elements(); eums.hasMoreElements(); bReturn[k++] = b
				.byteValue())
			b = (Byte) eums.nextElement();

		return bReturn;
	}

	public static byte[] removeByte(byte bToUpdate[], byte bToRemove) {
		byte b[] = { bToRemove };
		return subtractBytes(bToUpdate, b);
	}

	/**
	 * Returns the first index i from startIndex on where the numInSequence cards starting at v[i]
	 * pass isConsecutiveRun, or -1 if there is none. Example: representative cards of ranks 9, 7,
	 * 6, 5 with a length of 3 return 1.
	 */
	public static int findRunStart(Vector v, int startIndex, int numInSequence) {
		if (startIndex >= v.size() - 1 || numInSequence < 2)
			return -1;
		for (int i = startIndex; i + numInSequence <= v.size(); i++) {
			Card cardSequence[] = new Card[numInSequence];
			for (byte j = 0; j < cardSequence.length; j++)
				cardSequence[j] = (Card) v.elementAt(i + j);

			if (isConsecutiveRun(cardSequence))
				return i;
		}

		return -1;
	}

	/**
	 * Cards must descend in rank, each exactly one below the previous, with rank 1 allowed
	 * directly above 13; any rank 2, 14 or 15 breaks the run. Example: 1, 13, 12 is a run, while
	 * 3, 4 is not.
	 */
	public static boolean isConsecutiveRun(Card sequence[]) {
		if (sequence.length < 2)
			return false;
		for (byte i = 0; i < sequence.length - 1; i++) {
			if (!isPlainCard(sequence[i]) || !isPlainCard(sequence[i + 1]))
				return false;
			if (sequence[i].rank - sequence[i + 1].rank != 1
					&& (sequence[i].rank != 1 || sequence[i + 1].rank != 13))
				return false;
		}

		return true;
	}

	public static boolean isPlainCard(Card c) {
		return c.rank != 2 && c.rank != 14 && c.rank != 15;
	}

	/**
	 * Slot r lists, in order, the positions in myCards of the cards of rank r, or holds null when
	 * there are none. Ranks must lie in 0..15, and positions are stored as bytes.
	 */
	public static byte[][] groupIndicesByRank(Vector myCards) {
		byte returnValue[][] = new byte[16][];
		for (int i = 0; i < myCards.size(); i++) {
			Card tempCard = (Card) myCards.elementAt(i);
			returnValue[tempCard.rank] = appendByte(returnValue[tempCard.rank],
					(byte) i);
		}

		return returnValue;
	}

	/**
	 * For type 6, packageSize is a card count; it is divided by 2 or 3 to get the number of ranks
	 * for types 7 and 8, and passed unchanged as the number of triples for types 9 and 10.
	 * Example: type 7 with packageSize 6 asks for runs of 3 pairs.
	 */
	public static Vector selectCards(Vector myCards, int type, int packageSize) {
		switch (type) {
		case 1:
			return findSingles(myCards);

		case 2:
			return findPairs(myCards);

		case 3:
			return findTriples(myCards);

		case 4:
			return findTripleWithSingle(myCards);

		case 5:
			return findTripleWithPair(myCards);

		case 6:
			return findSingleRuns(myCards, packageSize);

		case 7:
			return findPairRuns(myCards, packageSize / 2);

		case 8:
			return findTripleRuns(myCards, packageSize / 3);

		case 9:
			return findTripleWingsPairs(myCards, packageSize);

		case 10:
			return findTripleWingsSingles(myCards, packageSize);

		case 11:
			return findQuadWithSingles(myCards);

		case 12:
			return findQuadWithTwoSingles(myCards);

		case 13:
			return findQuads(myCards);

		case 14:
			return findRocket(myCards);
		}
		throw new Error("Unknown card type:" + type);
	}

	/**
	 * Returns every quad, with a rocket of one 15 and one 14 placed first when both ranks are
	 * present; returns null rather than an empty Vector when there is nothing to return.
	 */
	public static final Vector findBombCombos(Vector myCards) {
		Vector returnValue = findQuads(myCards);
		byte indicesByRanks[][] = groupIndicesByRank(myCards);
		if (indicesByRanks[14] != null && indicesByRanks[15] != null) {
			Vector rocket = new Vector();
			rocket.addElement(myCards.elementAt(indicesByRanks[15][0]));
			rocket.addElement(myCards.elementAt(indicesByRanks[14][0]));
			returnValue.insertElementAt(rocket, 0);
		}
		return returnValue.size() != 0 ? returnValue : null;
	}

	/**
	 * Tries candidates from the last down to index 0.
	 */
	public static final Vector findBeatingHand(Vector fullCardSetVector,
			Vector cardsToBeat) {
		for (int i = fullCardSetVector.size() - 1; i >= 0; i--) {
			Vector v = (Vector) fullCardSetVector.elementAt(i);
			// An empty cardsToBeat accepts any candidate that classifies as a valid type.
			if (beats(cardsToBeat, v))
				return v;
		}

		return null;
	}

	public static final Vector findSingles(Vector myCards) {
		return findGroups(myCards, 1);
	}

	public static final Vector findPairs(Vector myCards) {
		return findGroups(myCards, 2);
	}

	public static final Vector findTriples(Vector myCards) {
		return findGroups(myCards, 3);
	}

	/**
	 * Builds one group per rank that has at least numInGroup cards, using that rank's first
	 * numInGroup cards, so three 5s give one pair, not three. Groups come out in the
	 * strongest-first order that groupConsecutive needs for isConsecutiveRun's descending check.
	 */
	public static Vector findGroups(Vector myCards, int numInGroup) {
		byte indicesByRanks[][] = groupIndicesByRank(myCards);
		Vector returnValue = new Vector();
		for (int i = 15; i > 13; i--)
			if (indicesByRanks[i] != null
					&& indicesByRanks[i].length >= numInGroup) {
				Vector newCardGroup = new Vector();
				for (int j = 0; j < numInGroup; j++)
					newCardGroup.addElement(myCards
							.elementAt(indicesByRanks[i][j]));

				returnValue.addElement(newCardGroup);
			}

		for (int i = 2; i > 0; i--)
			if (indicesByRanks[i] != null
					&& indicesByRanks[i].length >= numInGroup) {
				Vector newCardGroup = new Vector();
				for (int j = 0; j < numInGroup; j++)
					newCardGroup.addElement(myCards
							.elementAt(indicesByRanks[i][j]));

				returnValue.addElement(newCardGroup);
			}

		for (int i = 13; i > 2; i--)
			if (indicesByRanks[i] != null
					&& indicesByRanks[i].length >= numInGroup) {
				Vector newCardGroup = new Vector();
				for (int j = 0; j < numInGroup; j++)
					newCardGroup.addElement(myCards
							.elementAt(indicesByRanks[i][j]));

				returnValue.addElement(newCardGroup);
			}

		return returnValue;
	}

	/**
	 * Every run of numInRun adjacent ranks, one card each, is returned, including overlapping
	 * runs.
	 */
	public static final Vector findSingleRuns(Vector myCards, int numInRun) {
		Vector singles = findSingles(myCards);
		return groupConsecutive(singles, numInRun);
	}

	public static final Vector findPairRuns(Vector myCards, int numInRun) {
		Vector pairs = findPairs(myCards);
		return groupConsecutive(pairs, numInRun);
	}

	public static final Vector findTripleRuns(Vector myCards, int numInRun) {
		Vector triples = findTriples(myCards);
		return groupConsecutive(triples, numInRun);
	}

	/**
	 * Takes pairs from two different ranks, because takePairCards nulls the slot it used in the
	 * shared index, and appends the same four cards to every quad. Returns an empty Vector if
	 * fewer than two pairs exist.
	 */
	public static final Vector findQuadWithTwoSingles(Vector myCards) {
		Vector returnValue = new Vector();
		byte indecesByRanks[][] = groupIndicesByRank(myCards);
		Card singles1[] = takePairCards(myCards, indecesByRanks);
		if (singles1 == null)
			return returnValue;
		Card singles2[] = takePairCards(myCards, indecesByRanks);
		if (singles2 == null)
			return returnValue;
		Vector quads = findGroups(myCards, 4);
		for (int i = 0; i < quads.size(); i++) {
			for (int j = 0; j < 2; j++)
				((Vector) quads.elementAt(i)).addElement(singles1[j]);

			for (int j = 0; j < 2; j++)
				((Vector) quads.elementAt(i)).addElement(singles2[j]);

		}

		return quads;
	}

	/**
	 * Takes two single cards from different ranks held once or twice and appends both to every
	 * quad; returns an empty Vector if fewer than two are available.
	 */
	public static final Vector findQuadWithSingles(Vector myCards) {
		Vector returnValue = new Vector();
		byte indecesByRanks[][] = groupIndicesByRank(myCards);
		Card singles1 = takeSingleCard(myCards, indecesByRanks);
		if (singles1 == null)
			return returnValue;
		Card singles2 = takeSingleCard(myCards, indecesByRanks);
		if (singles2 == null)
			return returnValue;
		Vector quads = findGroups(myCards, 4);
		for (int i = 0; i < quads.size(); i++) {
			((Vector) quads.elementAt(i)).addElement(singles1);
			((Vector) quads.elementAt(i)).addElement(singles2);
		}

		return quads;
	}

	public static final Vector findQuads(Vector myCards) {
		return findGroups(myCards, 4);
	}

	/**
	 * Appends the same pair to every triple group; returns an empty Vector when the hand has no
	 * rank held exactly twice.
	 */
	public static final Vector findTripleWithPair(Vector myCards) {
		Vector returnValue = new Vector();
		byte indecesByRanks[][] = groupIndicesByRank(myCards);
		Card pair[] = takePairCards(myCards, indecesByRanks);
		if (pair != null) {
			returnValue = findGroups(myCards, 3);
			for (int i = 0; i < returnValue.size(); i++) {
				((Vector) returnValue.elementAt(i)).addElement(pair[0]);
				((Vector) returnValue.elementAt(i)).addElement(pair[1]);
			}

			return returnValue;
		} else {
			return returnValue;
		}
	}

	public static final Vector findTripleWithSingle(Vector myCards) {
		Vector returnValue = new Vector();
		byte indecesByRanks[][] = groupIndicesByRank(myCards);
		Card single = takeSingleCard(myCards, indecesByRanks);
		if (single != null) {
			returnValue = findGroups(myCards, 3);
			for (int i = 0; i < returnValue.size(); i++)
				((Vector) returnValue.elementAt(i)).addElement(single);

			return returnValue;
		} else {
			return returnValue;
		}
	}

	/**
	 * Holds at most one rocket, with the 14 first and then the 15.
	 */
	public static final Vector findRocket(Vector myCards) {
		byte indecesByRanks[][] = groupIndicesByRank(myCards);
		Vector returnValue = new Vector();
		Vector Rocket = new Vector();
		if (indecesByRanks[14] != null && indecesByRanks[15] != null) {
			Rocket.addElement(myCards.elementAt(indecesByRanks[14][0]));
			Rocket.addElement(myCards.elementAt(indecesByRanks[15][0]));
			returnValue.addElement(Rocket);
		}
		return returnValue;
	}

	/**
	 * For each run of numInPackage consecutive triples, appends numInPackage pairs. The pairs come
	 * from one shared index, so each run gets pairs no earlier run used, and running out discards
	 * every result.
	 */
	public static final Vector findTripleWingsPairs(Vector myCards,
			int numInPackage) {
		Vector returnValue = groupConsecutive(findTriples(myCards),
				numInPackage);
		if (returnValue.size() < 1)
			return returnValue;
		byte indecesByRanks[][] = groupIndicesByRank(myCards);
		for (int i = 0; i < returnValue.size(); i++) {
			for (int j = 0; j < numInPackage; j++) {
				Card pair[] = takePairCards(myCards, indecesByRanks);
				if (pair == null)
					return new Vector();
				((Vector) returnValue.elementAt(i)).addElement(pair[0]);
				((Vector) returnValue.elementAt(i)).addElement(pair[1]);
			}

		}

		return returnValue;
	}

	public static final Vector findTripleWingsSingles(Vector myCards,
			int numInPackage) {
		Vector returnValue = groupConsecutive(findTriples(myCards),
				numInPackage);
		if (returnValue.size() < 1)
			return returnValue;
		// The wings are taken once and the same cards are appended to every run.
		Card wings[] = new Card[numInPackage];
		byte indecesByRanks[][] = groupIndicesByRank(myCards);
		for (int i = 0; i < numInPackage; i++) {
			Card single = takeSingleCard(myCards, indecesByRanks);
			if (single == null)
				return new Vector();
			wings[i] = single;
		}

		for (int i = 0; i < returnValue.size(); i++)
			for (int j = 0; j < numInPackage; j++)
				((Vector) returnValue.elementAt(i)).addElement(wings[j]);

		return returnValue;
	}

	/**
	 * Removes the first occurrence in v of each element of n; a null or empty n leaves v
	 * unchanged.
	 */
	public static void removeAllElements(Vector v, Vector n) {
		if (n == null || n.size() == 0) {
			return;
		} else {
			for (int i = 0; i < n.size(); i++) {
				v.removeElement(n.elementAt(i));
			}
			return;
		}
	}

	/**
	 * Each group's first card stands for its rank, and every start index of numInRun consecutive
	 * representatives yields one flat run made of those groups' cards. Example: pair groups of 7,
	 * 6, 5, 4 with numInRun 3 start at 0 and 1, giving 7-7-6-6-5-5 and 6-6-5-5-4-4. A numInRun
	 * below 2 yields nothing.
	 */
	public static final Vector groupConsecutive(Vector groups, int numInRun) {
		Vector previousCards = new Vector();
		for (int i = 0; i < groups.size(); i++)
			previousCards.addElement(((Vector) groups.elementAt(i))
					.elementAt(0));

		Vector compressedRuns = findRunStarts(previousCards, numInRun);
		Vector returnValue = new Vector();
		for (int i = 0; i < compressedRuns.size(); i++) {
			Integer start = (Integer) compressedRuns.elementAt(i);
			Vector runningGroup = new Vector();
			for (int j = start.intValue(); j < start.intValue()
					+ numInRun; j++) {
				Vector packageGroup = (Vector) groups.elementAt(j);
				for (int m = 0; m < packageGroup.size(); m++)
					runningGroup.addElement(packageGroup.elementAt(m));

			}

			returnValue.addElement(runningGroup);
		}

		return returnValue;
	}

	public static final Vector findRunStarts(Vector myCards, int numInRun) {
		int start = 0;
		Vector returnVector = new Vector();
		int posn;
		// Restarts one past each start found, so overlapping runs are all reported.
		while ((posn = findRunStart(myCards, start, numInRun)) != -1) {
			returnVector.addElement(new Integer(posn));
			start = posn + 1;
		}
		return returnVector;
	}

	/**
	 * Clears and refills rankCounts, counting each rank forward from its first occurrence, which
	 * covers every copy of it. Returns the highest count, or 0 for an empty hand.
	 */
	private static int maxSameRank(Vector cards) {
		int tempint = 0;
		int tempint2 = 0;
		int intReturn = 0;

		if (!rankCounts.isEmpty())
			rankCounts.clear();

		for (int i = 0; i < cards.size(); i++) {
			Card card1 = (Card) cards.elementAt(i);
			rankKey = String.valueOf(card1.getRank());
			if (!rankCounts.containsKey(rankKey)) {
				int count = 1;
				for (int j = i + 1; j < cards.size(); j++) {
					if (card1.getRank() == ((Card) cards.elementAt(j))
							.getRank())
						count++;
				}

				try {
					rankCounts.put(String.valueOf(card1.getRank()), String.valueOf(count));
				} catch (Exception exception) {
				}
				if (intReturn < count)
					intReturn = count;
			}
		}

		return intReturn;
	}

	/**
	 * Returns the top rank of a straight covering every card, with rank 1 counted as 14, or 0. It
	 * requires at least 5 cards and no rank 0, 2, 14 or 15. Example: ranks 1, 13, 12, 11, 10 give
	 * maxrank 14 and finds 13 down to 10, so the result is 14.
	 */
	private static int isStraight(Vector cards) {
		boolean isStraight = true;
		int maxrank = 0, foundsranks = 0;
		if (cards.size() < 5)
			return 0;

		for (int i = 0; i < cards.size(); i++) {
			Card card = (Card) cards.elementAt(i);
			if (card.getRank() != 1) {
				if (card.getRank() <= 2 || card.getRank() >= 14) {
					return 0;
				}
				if (maxrank < card.getRank())
					maxrank = card.getRank();
			} else {
				maxrank = 14;
			}
		}

		boolean found = false;
		int curval = maxrank - 1;
		// Looks for the cards.size()-1 ranks directly below maxrank; a rank 1 card is already
		// represented by a maxrank of 14, so it is never searched for.
		for (int i = 0; i < cards.size() - 1; i++) {
			for (int j = 0; j < cards.size(); j++) {
				if (curval == ((Card) cards.elementAt(j)).getRank()) {
					found = true;
					foundsranks = curval;
					break;
				}
			}

			if (!found) {
				return 0;
			}
			found = false;
			curval--;
		}

		return maxrank;
	}

	/**
	 * Scans ranks 1..15 in ascending order and counts in sameRankCount those held exactly
	 * cardcount times. It picks the first such rank, and replaces it with a higher one only when
	 * that rank is 2 or the current pick lies in 3..13. Example: matching ranks 5 and 9 give 9, 1
	 * and 5 give 1, 1 and 2 give 2; no match gives 0.
	 */
	private static int pickRankWithCount(int cardcount) {
		int intReturn = 0;
		sameRankCount = 0;
		String strcardcount = String.valueOf(cardcount);
		for (int i = 1; i <= 15; i++) {
			rankKey = String.valueOf(i);
			if (strcardcount.equals(rankCounts.get(rankKey))) {
				sameRankCount++;
				if (intReturn < i) {
					if (intReturn == 0)
						intReturn = i;
					else if (i < 3)
						intReturn = i;
					else if (intReturn > 2 && intReturn < 14)
						intReturn = i;
				}
			}
		}

		return intReturn;
	}

	// Ranks 3..13 rank below 1 and 2, which rank below 14 and 15.
	private static boolean isHigherRank(int rank1, int rank2) {
		boolean returnvalue = false;
		// Shifting 3..13 down by 100 puts them below 1 and 2 (13 becomes -87, for example); equal
		// ranks return false.
		if (rank1 > 2 && rank1 < 14)
			rank1 -= 100;
		if (rank2 > 2 && rank2 < 14)
			rank2 -= 100;
		if (rank2 > rank1)
			returnvalue = true;
		return returnvalue;
	}

	/**
	 * Collects the ranks 1..13 whose count equals maxrank, reading rank 1 as 14. It returns true
	 * only when there are at least two and they descend without a gap from the highest. A matching
	 * rank 2 returns false at once, and ranks 14 and 15 are ignored. Example: counts of 3 at ranks
	 * 1 and 13 give {14, 13}, and 13 is found below 14.
	 */
	private static boolean isSequenceOfRank(Hashtable rankCounts, int maxrank) {
		boolean returnvalue = false;
		int maxsequence = 0;
		int ranks[] = new int[15];
		String strmaxrank = String.valueOf(maxrank);
		String maxcount;
		int tmprank = 0;
		for (int i = 1; i < 14; i++) {
			String rank = String.valueOf(i);
			if ((maxcount = (String) rankCounts.get(rank)) != null
					&& maxcount.equals(strmaxrank)) {
				if (rank.equals("2"))
					return false;
				if (1 == i) {
					tmprank = 14;
					ranks[maxsequence++] = 14;
				} else {
					ranks[maxsequence++] = i;
				}
				// Once rank 1 has set tmprank to 14, no later rank can exceed it.
				if (i > tmprank)
					tmprank = i;
			}
		}

		int seq = maxsequence;
		int currank = tmprank;
		while (seq > 1) {
			currank--;
			boolean istrue = false;
			for (int i = 0; i < maxsequence; i++)
				if (ranks[i] == currank)
					istrue = true;

			if (istrue) {
				returnvalue = true;
				seq--;
			} else {
				returnvalue = false;
				break;
			}
		}
		return returnvalue;
	}

	/**
	 * Scans ranks 3..13, then 1 and 2, for one held once or twice, returns its first card, and
	 * nulls the slot so the next call on the same index takes another rank. Ranks 14 and 15 are
	 * never taken.
	 */
	private static Card takeSingleCard(Vector myCards, byte byteIndices[][]) {
		for (int i = 3; i < 14; i++)
			if (byteIndices[i] != null && byteIndices[i].length <= 2) {
				Card returnValue = (Card) myCards
						.elementAt(byteIndices[i][0]);
				byteIndices[i] = null;
				return returnValue;
			}

		for (int i = 1; i < 3; i++)
			if (byteIndices[i] != null && byteIndices[i].length <= 2) {
				Card returnValue = (Card) myCards
						.elementAt(byteIndices[i][0]);
				byteIndices[i] = null;
				return returnValue;
			}

		return null;
	}

	/**
	 * Uses the same scan order, but only ranks held exactly twice qualify.
	 */
	private static Card[] takePairCards(Vector myCards, byte byteIndices[][]) {
		for (int i = 3; i < 14; i++)
			if (byteIndices[i] != null && byteIndices[i].length == 2) {
				Card returnValue[] = {
						(Card) myCards.elementAt(byteIndices[i][0]),
						(Card) myCards.elementAt(byteIndices[i][1]) };
				byteIndices[i] = null;
				return returnValue;
			}

		for (int i = 1; i < 3; i++)
			if (byteIndices[i] != null && byteIndices[i].length == 2) {
				Card returnValue[] = {
						(Card) myCards.elementAt(byteIndices[i][0]),
						(Card) myCards.elementAt(byteIndices[i][1]) };
				byteIndices[i] = null;
				return returnValue;
			}

		return null;
	}
}
