/*
 * Chooses a computer player's plays. tryWin looks for a play of the same type as the hand to beat
 * and falls back to bomb combos when none is found. checkWin then accepts the beating play only if
 * a random roll falls under a product of percentage factors. pickCard opens a round by drawing
 * card types at random from a table and rolling a chance for each type, dropping each type that
 * fails. bonus (set per round) and baseChance (the machine kind) scale the odds of acceptance.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

public class Machine {

	private int bonus = 1;
	public int baseChance;

	public Machine(int base) {
		baseChance = base;
	}

	public Machine() {
	}

	public void setBonus(int value) {
		bonus = value;
	}

	public Vector tryWin(Vector player, int cardsLeft,
			Vector enemyCards, boolean enemyIsEnemy) {
		if (cardsLeft < enemyCards.size()) {
			return null;
		}

		int cardType = HandEvaluator.classifyHand(enemyCards);
		Vector matches = HandEvaluator.selectCards(player, cardType, enemyCards.size());
		// Bomb combos are considered only when no play of the same type exists and at least four
		// cards remain.
		if (matches.size() == 0 && cardsLeft >= 4) {
			return tryWinAlt(player, cardsLeft, enemyCards,
					enemyIsEnemy, cardType);
		}
		return checkWin(player, matches, enemyCards, cardType,
				enemyIsEnemy, 100);
	}

	public Vector pickCard(Vector hand, int minCards) {
		if (minCards < 1) {
			throw new Error("No card to put!");
		}
		// Types are drawn at random from this table, and each one that fails is removed; once the
		// table is empty, randomType returns 0 and a single card is led.
		byte[] deck = new byte[] {13, 11, 12, 10, 9, 1, 6, 14, 3, 4, 8, 5, 2, 7};
		while (true) {
			int type = randomType(deck);
			if (type == 0) {
				Vector singles = HandEvaluator.findSingles(hand);
				return HandEvaluator.findBeatingHand(singles,
						new Vector());
			 }

			Vector result = null;
			if (rollCard(type, hand)) {
				result = takeCards(hand, type);
				// A play with more cards than minCards is rejected, just like a failed roll.
				if (result == null || result.size() > minCards) {
					result = null;
				}
			}
			if (result != null) {
				return result;
			}
			deck = removeType(deck, (byte) type);
		}
	}

	public Vector checkWin(Vector hand, Vector pool, Vector enemyCards,
			int cardType, boolean enemyIsEnemy, int weight) {
		Vector play = HandEvaluator.findBeatingHand(pool,
				enemyCards);
		if (play == null) {
			return null;
		}
		// Example: bonus 1 and baseChance 2 with false, weight 100, give 100*78*95*100 =
		// 74,100,000 against a roll of 0..99,999,999, so about 74% of plays are accepted; the bomb
		// weight of 75 gives 55,575,000.
		int ratio = handFactor(play, cardType) * cardChance(bonus) *
				machineChance(baseChance, enemyIsEnemy) * weight;
		int roll = Math.abs(new Random().nextInt()) % 100000000;
		if (roll <= ratio) {
			return play;
		} else {
			return null;
		}
	}

	/**
	 * Round 1 gives 78, round 2 gives 85, and every other value gives 98.
	 */
	public int cardChance(int val) {
		switch (val) {
		case 1:
			return 78;
		case 2:
			return 85;
		default:
			return 98;
		}
	}

	public int machineChance(int machine, boolean isFriend) {
		// Kind 0 ignores the flag; kinds 1 to 3 have two odds each, and any other kind throws.
		switch (machine) {
		case 0:
			return 98;
		case 1:
			return isFriend ? 40 : 55;
		case 2:
			return isFriend ? 100 : 95;
		case 3:
			return isFriend ? 30 : 35;
		default:
			throw new Error("Unknown machine type");
		}
	}

	/**
	 * Returns a constant, so the play found never changes the odds.
	 */
	private int handFactor(Vector play, int cardType) {
		return 100;
	}


	private byte[] removeType(byte[] deck, byte value) {
		return HandEvaluator.removeByte(deck, value);
	}

	private boolean rollCard(int value, Vector hand) {
		int chance = 0;
		switch (value) {
		case 14:
			chance = hand.size() <= 3 ? 30 : 8;
			break;
		case 13:
			chance = hand.size() <= 5 ? 15 : 10;
			break;
		case 11:
			chance = hand.size() <= 7 ? 18 : 15;
			break;
		case 12:
			chance = 5;
			break;
		case 3:
			chance = 30;
			break;
		case 4:
			chance = 48;
			break;
		case 5:
			chance = 28;
			break;
		case 6:
			chance = 65;
			break;
		case 1:
			chance = 30;
			break;
		case 8:
			chance = 35;
			break;
		case 9:
			chance = 25;
			break;
		case 10:
			chance = 35;
			break;
		case 7:
			chance = 40;
			break;
		case 2:
			chance = 70;
			break;
		default:
			throw new Error("Unknown card type:" + value);
		}
		// Passes when a roll of 0..99 is at most chance, so chance 30 succeeds for 31 of 100
		// values.
		if (Math.abs(new Random().nextInt()) % 100 > chance) {
			return false;
		} else {
			return true;
		}
	}

	private Vector takeCards(Vector hand, int value) {
		int count = 0;
		switch (value) {
		case 13:
		case 14:
		case 11:
		case 12:
			count = 0;
			break;
		// Runs are counted in cards, as selectCards reads them; types 9 and 10 count triples.
		case 6:
			// A run of 5 to 8 cards.
			count = 5 +
					Math.abs(new Random().nextInt() % 4);
			break;
		case 7:
			// 2 × (3..5), so 6, 8 or 10 cards.
			count = 2 * (3 +
					Math.abs(new Random().nextInt() % 3));
			break;
		case 8:
			count = 6;
			break;
		case 9:
			count = 2;
			break;
		case 10:
			count = 2;
			break;
		}
		Vector all = HandEvaluator.selectCards(hand, value, count);
		if (all.size() == 0) {
			return null;
		}

		// Uses the last of the candidate plays that selectCards returned.
		return (Vector) all.lastElement();
	}

	private int randomType(byte[] types) {
		if (types.length == 0) {
			return 0;
		}
		return types[Math.abs(new Random().nextInt() %
				types.length)];
	}

	private Vector tryWinAlt(Vector hand, int cardsLeft, Vector enemyCards,
			boolean enemyIsEnemy, int cardType) {
		Vector combos = HandEvaluator.findBombCombos(hand);
		// Bombs are held back against hands of seven or fewer cards unless the type to beat is 13
		// or 11.
		if (combos == null || (enemyCards.size() <= 7 && (cardType != 13) &&
				(cardType != 11))) {
			return null;
		}
		// Weight 75 makes a bomb three quarters as likely to be accepted as a normal play.
		return checkWin(hand, combos, enemyCards, cardType,
				enemyIsEnemy, 75);
	}
}
