package unnamed;

import java.util.Random;

public class CardDealer {

	/**
	 * Creates num cards numbered 1 to num in random order.
	 */
	public Card[] generateCards(int num) {
		Card[] result = new Card[num];
		boolean[] dealed = new boolean[num];
		Random random = new Random();

		// Redraws until it hits an unused slot. abs of the remainder keeps j in 0..num-1. num 0
		// returns an empty array.
		for (int i = 0, j = 0; i < num; i++) {
			do {
				j = Math.abs(random.nextInt() % num);
			} while (dealed[j]);
			dealed[j] = true;
			result[i] = new Card(j + 1);
		}
		return result;
	}
}
