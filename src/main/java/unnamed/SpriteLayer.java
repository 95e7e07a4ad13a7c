/*
 * Holds the ordered Drawable children of one screen. paint fills the clip with color or draws the
 * background image, then paints each enabled child that has no parent in list order, so later
 * children appear on top. Key events travel the other way, from the last child to the first, and
 * stop at the first child that returns true. GameCanvas.setLayer sets the canvas that repaints and
 * key lookups go through.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteLayer {
	public Vector children;
	public Image background;
	public int color = 0xffffff;
	/**
	 * Matters only when there is no background image; false leaves the clip area as it was.
	 */
	public boolean fillBackground = true;
	private Drawable focus = null;
	private int regionX;
	private int regionY;
	private int regionRight;
	private int regionBottom;
	private boolean regionStarted = false;
	private boolean regionSet = false;
	private Canvas canvas;
	private int mode = 0;
	
	public SpriteLayer(int mode){
		this.children = new Vector();
		this.mode = mode;
	}
	public void setCanvas(Canvas canvas){
		this.canvas = canvas;	
	}
	public void paint(Graphics g) {
		g.setColor(this.color);
		if (this.background == null) {
			if (this.fillBackground) {
				g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(),
						g.getClipHeight());
			}
		} else {
			g.drawImage(this.background, 0, 0, Graphics.TOP
					| Graphics.LEFT);
		}
		try {
			int size = children.size();
			for (int i = 0; i < size; i++) {
				Drawable child = (Drawable) children.elementAt(i);
				// Children that have a parent are not painted by this loop.
				if ((child.isEnabled()) && (!child.hasParent())) {
					child.paint(g);
				}
			}
		} catch (Exception ex) {
		}

	}

	public void addChild(Drawable child) {
		children.addElement(child);
	}

	public void removeChild(Drawable child) {
		children.removeElement(child);
	}

	public void dispatchKeyPressed(int key) {
		// Goes from the last-added child back to the first, the reverse of paint order, so the
		// topmost child sees the key first.
		int index = children.size()-1;
		while ((index >= 0)){
			Drawable w=(Drawable) children.elementAt(index);
			if (w.onKey(key)){
				break;
			}
			index--;
		}
	}
	public void dispatchKeyReleased(int key){
		int index = children.size()-1;
		while ((index >= 0)){
			Drawable w=(Drawable) children.elementAt(index);
			if (w.handleAction(key)) {
				break;
			}
			index--;
		}
	}
	
	public void repaintRegion(int x, int y, int w, int h) {
		if (!regionStarted) {
			repaintCanvas(x, y, w, h);
		} else {
			// While regions are being collected, each rectangle widens one bounding box. Example:
			// (0,0,10,10) and then (20,5,10,10) give left 0, top 0, right 30, bottom 15.
			if (!regionSet) {
				regionX = x;
				regionY = y;
				regionRight = x + w;
				regionBottom = y + h;
				regionSet = true;
			} else {
				regionX = Math.min(regionX, x);
				regionY = Math.min(regionY, y);
				regionRight = Math.max(regionRight, x + w);
				regionBottom = Math.max(regionBottom, y + h);
			}
		}
	}
	private void repaintCanvas(int x, int y, int w,int h){
		if (canRepaint()){
			this.canvas.repaint(x,y,w,h);
		}
	}
	
	// Mode 1 layers never trigger canvas repaints themselves.
	private boolean canRepaint(){
		if ((mode==1) || (this.canvas==null)){
			return false;
		}
		return true;
	}
	public boolean isShown(){
		if (this.canvas==null){
			return false;
		}
		return this.canvas.isShown();
	}
	public int getGameAction(int keyCode){
		if (this.canvas==null){
			// Without a canvas the raw key code is returned unchanged.
			return keyCode;
		}
		return this.canvas.getGameAction(keyCode);
	}
	public void clearChildren(){
		this.children.removeAllElements();
	}
}
