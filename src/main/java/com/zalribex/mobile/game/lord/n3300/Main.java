/*
 * Starts the game as a MIDlet. The constructor records the static instance, sets up the shared
 * sound player and reads the winImageCount application property. startApp then builds the canvas
 * and makes it current, shows the logo, shows the "open" splash image for three seconds, and hands
 * control to a NavigationScene. The canvas must be created before either splash step, because both
 * draw on it.
 */
package com.zalribex.mobile.game.lord.n3300;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.CardGame;
import unnamed.GameCanvas;
import unnamed.MenuScreen;
import unnamed.NavigationScene;
import unnamed.SoundPlayer;
import unnamed.SplashScreen;
import unnamed.SpriteLayer;
import unnamed.Storage;
import unnamed.ToggleImage;

public class Main extends MIDlet {
	/**
	 * Set only in the constructor, so it stays null until the MIDlet has been constructed.
	 */
	public static Main instance = null;
    private Display display = null;
    private GameCanvas canvas;     

    public Main() {
    	display = Display.getDisplay(this);
    	instance = this;
    	initConfig();
    }

    public void startApp() throws MIDletStateChangeException {
        createCanvas();
        new SplashScreen(canvas).showLogo();
        showSplash();
        new NavigationScene(canvas);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional)
        throws MIDletStateChangeException {
    }
    
    private void initConfig(){
    	initSound();
    	// If the winImageCount property is missing or not a number, parseInt throws and
    	// construction fails.
    	CardGame.winImageCount = Integer.parseInt(getAppProperty("winImageCount"));
    }
    private void initSound(){
    	SoundPlayer sound = new SoundPlayer();
    	// The player is stored in the static MenuScreen.sounds field, which screens such as
    	// CardGame use for load and play.
    	MenuScreen.sounds = sound;
    	sound.prefix = "/images3300/audio/";
    	sound.suffix = ".ott";
    	sound.display = this.display;
    }
    private void showSplash(){
    		Image img = Storage.loadImage(MenuScreen.imagePath+"open"); 		
    		SpriteLayer layer = new SpriteLayer(1);
    		canvas.setLayer(layer);    		
    		new ToggleImage(0, 0, img.getWidth(), img.getHeight(), layer, null, img);
    		// The layer is painted before the sleep, so the image stays on screen for the whole
    		// wait.
    		canvas.repaintNow();
    		try {
				// This blocks the startApp thread for three seconds before NavigationScene is
				// created.
				Thread.sleep(3 * 1000);
			} catch (InterruptedException e) {
			}    	
    }
    
    private void createCanvas()
    {
    	canvas = new GameCanvas();
    	// CardGame compares key codes with getLeftSoftKey and getRightSoftKey, so these two values
    	// decide which keys open, confirm and dismiss its exit overlay.
    	canvas.setLeftSoftKey(-6);
    	canvas.setRightSoftKey(-7);
    	display.setCurrent(canvas);
    	canvas.setDisplay(display);
    }
}
