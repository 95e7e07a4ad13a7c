package unnamed;

import java.util.Vector;

/**
 * Round state. getCount(0) is the deck hand; 1 and 2 read counts[0] and counts[1]. kitty holds
 * three cards, and lastPlay is the play that must be beaten.
 */
public class GameModel {

    public Vector[] piles;
    public int currentPlayer;
    private CardDeck deck;
    private TurnController rules;

    private boolean ready;
    private boolean counting;

    private byte[] selected;

    private int phase;
    private int step;
    private Vector hand;
    private int[] counts;
    private Card[] kitty;
    private int bidder;
    private Vector lastPlay;

    private CardDealer cardSource;

    public GameModel() {
        this.deck = new CardDeck();
        this.currentPlayer = 1;
        this.reset();
    }

    /**
     * Starts with phase 0, step -1 and bidder -1. piles gets two null slots, which later reads
     * check for.
     */
    public void reset() {
        this.deck.clearSelection();
        this.hand = new Vector();
        this.piles = new Vector[2];
        this.lastPlay = null;
        this.counts = new int[2];
        this.kitty = new Card[3];
        this.phase = 0;
        this.step = -1;
        this.bidder = -1;
        this.selected = null;
    }

    public void prepareDeck() {
        this.deck.sortHand();
    }

    public void setRules(final TurnController rules) {
        this.rules = rules;
    }

    /**
     * Values of 0 or below are ignored. Phase 3 also forces step 0.
     */
    public void setPhase(final int n) {
        if (n > 0) {
            this.phase = (byte) n;
            if (n == 3) {
                this.step = 0;
            }
        }
    }

    public void clearPlayed() {
        this.deck.selectAndSync(null);
        this.ready = false;
    }

    public void playSelected() {
        this.deck.selectAndSync(this.selected);
        this.selected = null;
        this.ready = false;
    }

    public int getCount(final int n) {
        if (n == 0) {
            return (this.deck.getHand() == null) ? 0 : this.deck.getHand().size();
        }
        return this.counts[n - 1];
    }

    public Vector getDeckCards() {
        return this.deck.getHand();
    }

    /**
     * A null selection is never valid. While counting, any class from classifyHand except 0 and 99
     * passes; otherwise the selection must beat lastPlay.
     */
    public boolean isValidPlay() {
        final Vector selectCards = this.deck.selectCards(this.selected);
        if (selectCards == null) {
            return false;
        }
        if (this.counting) {
            final int classifyHand = HandEvaluator.classifyHand(selectCards);
            return classifyHand != 99 && classifyHand != 0;
        }
        return HandEvaluator.beats(this.lastPlay, selectCards);
    }

    public boolean isReady() {
        return this.ready;
    }

    public byte[] getSelected() {
        return this.selected;
    }

    public void setReady(final boolean ready) {
        this.ready = ready;
    }

    public void selectCard(final byte b) {
        this.selected = HandEvaluator.appendByte(this.selected, b);
    }

    public void deselectCard(final byte b) {
        this.selected = HandEvaluator.removeByte(this.selected, b);
    }

    public void setCounting(final boolean counting) {
        this.counting = counting;
    }

    public void refreshState() {
        final int[] rollMachineType = this.rules.rollMachineType(this.phase);
        this.phase = rollMachineType[0];
        this.step = rollMachineType[1];
    }

    public int getStep() {
        return this.step;
    }

    public int getPhase() {
        return this.phase;
    }

    /**
     * Step 0 gives the kitty to the deck hand and re-sorts it. Steps 1 and 2 set that count to 20,
     * which is 17 dealt plus 3 kitty cards.
     */
    public void dispatchStep() {
        switch (this.step) {
            case 0:
                this.addAllCards(this.deck.getHand(), this.kitty);
                this.prepareDeck();
                break;
            case 1:
                this.counts[0] = 20;
                this.addAllCards(this.hand, this.kitty);
                break;
            case 2:
                this.counts[1] = 20;
                this.addAllCards(this.hand, this.kitty);
                break;
        }
    }

    /**
     * Non-empty piles settle in order 0 then 1, so when both were played, pile 1 becomes lastPlay.
     */
    public void dealHands() {
        this.piles = this.rules.dealCards(this.hand, this.piles[0], this.piles[1], this.getDeckVector(), this.counts[0], this.counts[1]);
        this.counting = true;
        this.lastPlay = null;
        if (this.piles[0] != null && this.piles[0].size() != 0) {
            this.settleBid(0);
        }
        if (this.piles[1] != null && this.piles[1].size() != 0) {
            this.settleBid(1);
        }
        this.ready = true;
    }

    public Vector getDeckVector() {
        return this.deck.getSelected();
    }

    /**
     * cardSource must be set first. Of 54 cards, indices 51 to 53 go to the kitty, 0 to 16 (17
     * cards) to the deck hand, and 17 to 50 (34 cards) are appended to hand.
     */
    public void dealInitial() {
        final Card[] generateCards = this.cardSource.generateCards(54);
        System.arraycopy(generateCards, 51, this.kitty, 0, 3);
        final Vector<Card> hand = new Vector<Card>();
        for (byte b = 0; b < 51; ++b) {
            if (b < 17) {
                hand.addElement(generateCards[b]);
            } else {
                this.hand.addElement(generateCards[b]);
            }
        }
        this.deck.setHand(hand);
        for (byte b2 = 0; b2 < 2; ++b2) {
            this.counts[b2] = 17;
        }
    }

    public void setCardSource(final CardDealer cardSource) {
        this.cardSource = cardSource;
    }

    public int[] toValues(final Vector vector) {
        if (vector == null || vector.size() == 0) {
            return null;
        }
        final int[] array = new int[vector.size()];
        for (int i = 0; i < array.length; ++i) {
            array[i] = ((Card) vector.elementAt(i)).getId();
        }
        return array;
    }

    public boolean isCounting() {
        return this.counting;
    }

    public void beginCountdown() {
        // Example: phase 2 adds 200.
        this.deck.addScore(this.phase * 100);
        this.bidder = 0;
    }

    /**
     * Takes back phase*100 only when the bidder matches step or step is 0; otherwise bidder
     * becomes 0.
     */
    public void passTurn(final int bidder) {
        if (bidder == this.step || this.step == 0) {
            this.deck.addScore(-this.phase * 100);
            this.bidder = bidder;
        } else {
            this.bidder = 0;
        }
    }

    public int getTimer() {
        return this.bidder;
    }

    public void setTimer(final int bidder) {
        this.bidder = bidder;
    }

    public int getDeckCount() {
        return this.deck.getScore();
    }

    public void applyRules() {
        this.rules.playTurn();
    }

    public void selectFromDeck(final int n) {
        this.deck.setScore(n);
    }

    /**
     * Round and index must reach the rules before playTurn runs, and dispatchStep then acts on the
     * step.
     */
    public void update() {
        this.rules.setRound(this.currentPlayer);
        this.rules.setLordIndex(this.step);
        this.applyRules();
        this.dispatchStep();
    }

    private void addAllCards(final Vector vector, final Card[] array) {
        for (int i = 0; i < array.length; ++i) {
            vector.addElement(array[i]);
        }
    }

    /**
     * When a count reaches 0 the bid passes to player n+1. If pile 0 emptied its hand, pile 1 is
     * dropped.
     */
    private void settleBid(final int n) {
        this.lastPlay = this.piles[n];
        this.counting = false;
        this.counts[n] -= this.piles[n].size();
        if (this.counts[n] == 0) {
            if (n == 0) {
                this.piles[1] = null;
            }
            this.passTurn(1 + n);
        }
    }
}
