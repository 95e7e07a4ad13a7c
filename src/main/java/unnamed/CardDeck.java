/*
 * Holds one player's hand and score. selectAndSync copies the cards at the given hand indices into
 * selected and then removes them from hand. addScore changes a score that starts at 1600 and keeps
 * the last change in delta.
 */
package unnamed;

import java.util.Vector;

public class CardDeck {

	private int score = 1600;
	private Vector hand;
	private Vector selected;
	private int delta;

	public void clearSelection() {
		hand = null;
		selected = null;
	}

	public Vector getHand() {
		return hand;
	}

	public void setHand(Vector value) {
		hand = value;
	}

	public Vector selectCards(byte[] indices) {
		if (indices != null && indices.length != 0) {
			Vector result = new Vector(indices.length);
			for (byte i = 0; i < indices.length; i++) {
				// Each index must be a valid position in hand; null or empty indices give null
				// rather than an empty Vector.
				result.addElement(hand.elementAt(indices[i]));
			}
			return result;
		}
		return null;
	}

	public Vector getSelected() {
		return selected;
	}

	public void addScore(int value) {
		this.delta = value;
		score += value;
	}

	public int getScore() {
		return score;
	}

	public void sortHand() {
		hand = HandEvaluator.sortByRank(hand);
	}

	public void setScore(int value) {
		score = value;
	}

	public void selectAndSync(byte[] indices) {
		selected = selectCards(indices);
		HandEvaluator.removeAllElements(hand, selected);
	}
}
