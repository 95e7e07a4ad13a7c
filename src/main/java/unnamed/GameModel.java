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
    private boolean leading;

    private byte[] selected;

    private int bid;
    private int lordIndex;
    private Vector machineCards;
    private int[] counts;
    private Card[] kitty;
    private int winner;
    private Vector lastPlay;

    private CardDealer cardSource;

    public GameModel() {
        this.deck = new CardDeck();
        this.currentPlayer = 1;
        this.reset();
    }

    /**
     * Starts with bid 0, lordIndex -1 and winner -1. piles gets two null slots, which later reads
     * check for.
     */
    public void reset() {
        this.deck.clearSelection();
        this.machineCards = new Vector();
        this.piles = new Vector[2];
        this.lastPlay = null;
        this.counts = new int[2];
        this.kitty = new Card[3];
        this.bid = 0;
        this.lordIndex = -1;
        this.winner = -1;
        this.selected = null;
    }

    public void prepareDeck() {
        this.deck.sortHand();
    }

    public void setRules(final TurnController rules) {
        this.rules = rules;
    }

    /**
     * Values of 0 or below are ignored. Bid 3 also forces lordIndex 0.
     */
    public void setBid(final int bid) {
        if (bid > 0) {
            this.bid = (byte) bid;
            if (bid == 3) {
                this.lordIndex = 0;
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

    public int getCount(final int seat) {
        if (seat == 0) {
            return (this.deck.getHand() == null) ? 0 : this.deck.getHand().size();
        }
        return this.counts[seat - 1];
    }

    public Vector getDeckCards() {
        return this.deck.getHand();
    }

    /**
     * A null selection is never valid. While leading, any class from classifyHand except 0 and 99
     * passes; otherwise the selection must beat lastPlay.
     */
    public boolean isValidPlay() {
        final Vector cards = this.deck.selectCards(this.selected);
        if (cards == null) {
            return false;
        }
        if (this.leading) {
            final int type = HandEvaluator.classifyHand(cards);
            return type != 99 && type != 0;
        }
        return HandEvaluator.beats(this.lastPlay, cards);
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

    public void selectCard(final byte index) {
        this.selected = HandEvaluator.appendByte(this.selected, index);
    }

    public void deselectCard(final byte index) {
        this.selected = HandEvaluator.removeByte(this.selected, index);
    }

    public void setLeading(final boolean leading) {
        this.leading = leading;
    }

    public void refreshState() {
        final int[] rollMachineType = this.rules.rollMachineType(this.bid);
        this.bid = rollMachineType[0];
        this.lordIndex = rollMachineType[1];
    }

    public int getLordIndex() {
        return this.lordIndex;
    }

    public int getBid() {
        return this.bid;
    }

    /**
     * Lord 0 gets the kitty in the deck hand, re-sorted. Lords 1 and 2 set their count to 20,
     * which is 17 dealt plus 3 kitty cards.
     */
    public void giveKitty() {
        switch (this.lordIndex) {
            case 0:
                this.addAllCards(this.deck.getHand(), this.kitty);
                this.prepareDeck();
                break;
            case 1:
                this.counts[0] = 20;
                this.addAllCards(this.machineCards, this.kitty);
                break;
            case 2:
                this.counts[1] = 20;
                this.addAllCards(this.machineCards, this.kitty);
                break;
        }
    }

    /**
     * Non-empty piles settle in order 0 then 1, so when both were played, pile 1 becomes lastPlay.
     */
    public void dealHands() {
        this.piles = this.rules.dealCards(this.machineCards, this.piles[0], this.piles[1], this.getDeckVector(), this.counts[0], this.counts[1]);
        this.leading = true;
        this.lastPlay = null;
        if (this.piles[0] != null && this.piles[0].size() != 0) {
            this.recordPlay(0);
        }
        if (this.piles[1] != null && this.piles[1].size() != 0) {
            this.recordPlay(1);
        }
        this.ready = true;
    }

    public Vector getDeckVector() {
        return this.deck.getSelected();
    }

    /**
     * cardSource must be set first. Of 54 cards, indices 51 to 53 go to the kitty, 0 to 16 (17
     * cards) to the deck hand, and 17 to 50 (34 cards) are appended to machineCards.
     */
    public void dealInitial() {
        final Card[] generateCards = this.cardSource.generateCards(54);
        System.arraycopy(generateCards, 51, this.kitty, 0, 3);
        final Vector<Card> hand = new Vector<Card>();
        for (byte b = 0; b < 51; ++b) {
            if (b < 17) {
                hand.addElement(generateCards[b]);
            } else {
                this.machineCards.addElement(generateCards[b]);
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

    public boolean isLeading() {
        return this.leading;
    }

    public void winRound() {
        // Example: bid 2 adds 200.
        this.deck.addScore(this.bid * 100);
        this.winner = 0;
    }

    /**
     * Takes back bid*100 only when the winner matches lordIndex or lordIndex is 0; otherwise winner
     * becomes 0.
     */
    public void endRound(final int winner) {
        if (winner == this.lordIndex || this.lordIndex == 0) {
            this.deck.addScore(-this.bid * 100);
            this.winner = winner;
        } else {
            this.winner = 0;
        }
    }

    public int getWinner() {
        return this.winner;
    }

    public void setWinner(final int winner) {
        this.winner = winner;
    }

    public int getScore() {
        return this.deck.getScore();
    }

    public void applyRules() {
        this.rules.playTurn();
    }

    public void setScore(final int score) {
        this.deck.setScore(score);
    }

    /**
     * Round and index must reach the rules before playTurn runs, and giveKitty then acts on the
     * lordIndex.
     */
    public void update() {
        this.rules.setRound(this.currentPlayer);
        this.rules.setLordIndex(this.lordIndex);
        this.applyRules();
        this.giveKitty();
    }

    private void addAllCards(final Vector vector, final Card[] array) {
        for (int i = 0; i < array.length; ++i) {
            vector.addElement(array[i]);
        }
    }

    /**
     * When a count reaches 0 the round ends with player n+1 as winner. If pile 0 emptied its
     * hand, pile 1 is dropped.
     */
    private void recordPlay(final int n) {
        this.lastPlay = this.piles[n];
        this.leading = false;
        this.counts[n] -= this.piles[n].size();
        if (this.counts[n] == 0) {
            if (n == 0) {
                this.piles[1] = null;
            }
            this.endRound(1 + n);
        }
    }
}
