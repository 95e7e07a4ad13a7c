/*
 * Runs the two computer players' turns. playTurn must come before dealCards: it picks at random
 * which machine goes first, assigns lordMachine and otherMachine from the four fixed Machine
 * instances according to lordIndex, and sets both bonuses from round. dealCards looks at which of
 * the three last hands are non-null to decide whether the lord leads or tries to beat a hand, and
 * then lets the other machine answer. Both machines use the same cards Vector, and each play is
 * removed from it before the next machine looks.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

public class TurnController {

	public Machine machineTwo = new Machine(2);
	public Machine machineThree = new Machine(3);
	public Machine machineZero = new Machine(0);
	public Machine machineOne = new Machine(1);
	public Machine lordMachine = null;
	public Machine otherMachine = null;
	/**
	 * Must be 0, 1 or 2; any other value makes assignMachines throw.
	 */
	private int lordIndex = 0;
	private int firstMachine = 1;
	private int round = 1;

	public void setRound(int round) {
		this.round = round;
	}

	public void setLordIndex(int lordIndex) {
		this.lordIndex = lordIndex;
	}

	public void playTurn() {
		pickFirstMachine();
		assignMachines();
		applyRound(round);
	}

	public Vector[] dealCards(Vector cards, Vector lastHand1,
			Vector lastHand2, Vector lastHand3,
			int cardCount1, int cardCount2) {
		// With no previous hands the round is opened through dealForLord.
		if (lastHand1 == null && lastHand2 == null && lastHand3 == null) {
			return dealForLord(cards, cardCount1, cardCount2);
		}
		// Only lastHand1 set: the lord leads freely and the other machine tries to beat the lord's
		// play.
		if (lastHand1 != null && lastHand2 == null && lastHand3 == null) {
			Vector lordCards = lordMachine.pickCard(cards, cardCount1);
			applyCards(cards, lordCards);
			Vector otherCards = otherMachine.tryWin(cards, cardCount2,
					lordCards, false);
			applyCards(cards, otherCards);

			return new Vector[]{lordCards, otherCards};
		}
		// lastHand2 set without lastHand3: the lord tries to beat lastHand2. If the lord passes,
		// the other machine leads; otherwise it must beat the lord.
		if (lastHand2 != null && lastHand3 == null) {
			Vector lordCards = lordMachine.tryWin(cards, cardCount1,
					lastHand2, false);
			Vector otherCards;
			if (lordCards == null) {
				otherCards = otherMachine.pickCard(cards, cardCount2);
			} else {
				applyCards(cards, lordCards);
				otherCards = otherMachine.tryWin(cards, cardCount2,
						lordCards, false);
			}
			applyCards(cards, otherCards);

			return new Vector[]{lordCards, otherCards};
		}

		// Reached only when lastHand3 is non-null, so lastHand3 is the hand to beat and
		// lordInFront starts out true.
		Vector lastHand = lastHand3 != null ? lastHand3 : (lastHand2 != null ? lastHand2
				: lastHand1);

		boolean lordInFront = lastHand3 != null;
		Vector lordCards = lordMachine.tryWin(cards, cardCount1, lastHand, lordInFront);
		if (lordCards != null) {
			// Once the lord beats it, the other machine has to beat the lord's play instead, with
			// the flag cleared.
			lastHand = lordCards;
			lordInFront = false;
			applyCards(cards, lordCards);
		}
		Vector otherCards = otherMachine.tryWin(cards, cardCount2, lastHand,
				lordInFront);
		applyCards(cards, otherCards);
		return new Vector[]{lordCards, otherCards};
	}

	/**
	 * Chooses the next machine kind from the last one: 0 or 1 become 2 or 3 at random, 2 becomes
	 * 3, and any other value stays as it is. For kind 3 the second slot holds 1 or 2; for other
	 * kinds it holds -1. Example: lastType 2 gives {3,1} or {3,2}.
	 */
	public int[] rollMachineType(int lastType) {
		int[] result = new int[2];
		int selection = lastType;
		Random rand = new Random();
		int choice = Math.abs(rand.nextInt() % 2);
		switch (lastType) {
			case 0: /* FALLTHROUGH */
			case 1:
				selection = Math.abs(rand.nextInt() % 2) + 2;
				break;
			case 2:
				selection = 3;
				break;
		}
		if (selection == 3) {
			result[0] = 3;
			result[1] = choice + 1;
			return result;
		}
		result[0] = selection;
		result[1] = -1;
		return result;
	}

	private void applyRound(int round) {
		lordMachine.setBonus(round);
		otherMachine.setBonus(round);
	}

	private void pickFirstMachine() {
		if (Math.abs(new Random().nextInt() % 2) == 1) {
			firstMachine = 1;
		} else {
			firstMachine = 2;
		}
	}

	private void assignMachines() {
		switch (lordIndex) {
			case 0:
				// With lordIndex 0, the random first pick decides the order of machines 2 and 3;
				// lordIndex 1 and 2 always use machines 0 and 1.
				if (firstMachine == 1) {
					lordMachine = machineTwo;
					otherMachine = machineThree;
				} else {
					lordMachine = machineThree;
					otherMachine = machineTwo;
				}
				break;
			case 1:
				lordMachine = machineZero;
				otherMachine = machineOne;
				break;
			case 2:
				lordMachine = machineOne;
				otherMachine = machineZero;
				break;
			default:
				throw new Error("Lord has not been set yet,the variable value of lord = " + lordIndex);
		}
	}

	private Vector[] dealForLord(Vector cards, int cardCount1, int cardCount2) {
		// A lord at 1 leads and the other machine answers. A lord at 2 leaves the first slot null
		// and the other machine leads. lordIndex 0 reaches the Error.
		switch (lordIndex) {
			case 1: {
				Vector lordCards = lordMachine.pickCard(cards, cardCount1);
				applyCards(cards, lordCards);
				Vector otherCards = otherMachine.tryWin(cards, cardCount2,
						lordCards, false);
				applyCards(cards, otherCards);

				return new Vector[]{lordCards, otherCards};
			}
			case 2: {
				Vector otherCards = otherMachine.pickCard(cards, cardCount2);
				applyCards(cards, otherCards);

				return new Vector[]{null, otherCards};
			}
		}
		throw new Error("Neither the first machine nor the second one is lord.");
	}

	private void applyCards(Vector cards, Vector finalHand) {
		// A null play is a pass and removes nothing.
		if (finalHand != null) {
			HandEvaluator.removeAllElements(cards, finalHand);
		}
	}
}
