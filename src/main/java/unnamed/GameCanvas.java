/*
 * Full-screen canvas that drives the game. A key press goes first to the current SpriteLayer's
 * children, then to an optional ViewCallback scene, and paint draws the layer with the scene on
 * top. showNotify and hideNotify start and stop the thread that repaints about ten times a second.
 * The soft key codes live in static Settings fields, not on the canvas. setLayer must be called
 * before the first key event or paint, because layer is used without a null check.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends FullCanvas implements
		Runnable {
	private SpriteLayer layer;
	private Thread thread;
	private ViewCallback scene;
	private Display display;

	public GameCanvas() {
		this.setLeftSoftKey(-6);
		this.setRightSoftKey(-7);
	}

	public void setDisplay(Display display) {
		this.display = display;
	}

	public void keyPressed(int keyCode) {
		layer.dispatchKeyPressed(keyCode);
		// Forces a collection on a key press whenever less than 100 KB (102400 bytes) is free.
		if (Runtime.getRuntime().freeMemory() < 102400L) {
			System.gc();
		}
		if (scene != null) {
			// The scene gets presses through onFocus and repeats through onPress, in each case
			// after the layer has had the key.
			scene.onFocus(keyCode);
		}
	}

	public void keyRepeated(int keyCode) {
		if (scene != null) {
			scene.onPress(keyCode);
		}
	}

	public void keyReleased(int keyCode) {
		layer.dispatchKeyReleased(keyCode);
		if (scene != null) {
			scene.onRelease(keyCode);
		}
	}

	/**
	 * Repaints about ten times a second while thread is this loop's own. hideNotify clears it to
	 * end the loop, and showNotify starts a fresh thread, which also ends the old one.
	 */
	public void run() {
		while (thread == Thread.currentThread()) {
			repaint();
			try {
				Thread.sleep(100L);
			} catch (InterruptedException ex) {

			}
		}
	}

	public void setLayer(SpriteLayer newLayer){
		// Clearing the old layer's canvas stops that layer from sending repaints to this canvas.
		if (layer!=null){
			layer.setCanvas(null);
		}
		layer=newLayer;
		if (layer!=null){
			layer.setCanvas(this);
		}
	}
	public void setLeftSoftKey(int value) {
		Settings.leftSoftKey = value;
	}

	public void setRightSoftKey(int value) {
		Settings.rightSoftKey = value;
	}

	public int getLeftSoftKey() {
		return Settings.leftSoftKey;
	}

	public int getRightSoftKey() {
		return Settings.rightSoftKey;
	}

	public void repaintNow() {
		repaint();
		// serviceRepaints waits until the pending paint has run, so the new frame is on screen
		// before the caller goes on.
		serviceRepaints();
	}

	public void paint(Graphics g) {
		layer.paint(g);
		if (scene != null) {
			scene.paintView(g);
		}
		System.gc();
	}


	public void hideNotify() {
		thread = null;
	}


	public void showNotify() {
		thread = new Thread(this);
		thread.start();
	}


}
