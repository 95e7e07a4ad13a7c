/*
 * Holds a card id and works out its rank and suit once, in the constructor. Two cards are equal
 * only when their ids match.
 */
package unnamed;

/**
 * 卡牌对象
 */
public class Card {
	public int suit;
	public int rank;

	private int id;

	public Card(int id) {
		this.id = id;
		this.rank = rankOf(id);
		suit = suitOf(id);
	}

	public int getRank() {
		return rank;
	}

	public int getId() {
		return id;
	}

	public boolean equals(Object obj) {
		if ((obj != null) && (obj instanceof Card)) {
			if (id == ((Card) obj).id)
				return true;
			else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Ids 53 and 54 give ranks 14 and 15. Any other id gives id mod 13, with 0 mapped to 13. For
	 * example, id 13 gives 13 and id 14 gives 1.
	 */
	private int rankOf(int val) {
		int i;
		if (val == 54)
			i = 15;
		else if (val == 53)
			i = 14;
		else {
			i = val % 13;
		}

		if (i == 0) {
			i = 13;
		}
		return i;
	}

	/**
	 * Ids 1 to 13 give suit 0 and ids 14 to 26 give suit 1. Ids 53 and 54 both give suit 4.
	 */
	private int suitOf(int val) {
		return (val - 1) / 13;
	}
}
