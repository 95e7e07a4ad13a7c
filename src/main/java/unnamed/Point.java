/*
 * Mutable screen coordinate pair; the no-argument constructor gives the origin.
 */
package unnamed;

public class Point {
    public int posX;
    public int posY;

    public Point(final int posX, final int posY) {
        this.posX = posX;
        this.posY = posY;
    }

    public Point() {
        this(0, 0);
    }
}
