/*
 * Caches Nokia Sound objects by name. load reads the resource named prefix + name + suffix through
 * Storage, so prefix and suffix must be set first. play on a name that was never loaded does
 * nothing.
 */
package unnamed;

import com.nokia.mid.sound.Sound;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;

public class SoundPlayer {
	public String prefix;
	public String suffix;
	public Display display;
	private Hashtable sounds = new Hashtable();

	public void load(String name) {
		String resName = prefix + name + suffix;
		byte[] data = Storage.readResource(resName);
		sounds.put(name, new Sound(data, 1));
	}

	public void play(String name, int c) {
		Sound player = (Sound) sounds.get(name);
		if (player != null) {
			player.play(c);
		}
	}
}
