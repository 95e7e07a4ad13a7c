/*
 * Stand-in for the Nokia UI API's Sound, which no package registry serves. The phone's speaker is
 * not emulated: it keeps the tone data it is given and plays nothing.
 */
package com.nokia.mid.sound;

public class Sound {
	private byte[] data;

	public Sound(byte[] data, int type) {
		this.data = data;
	}

	public void play(int loop) {
	}
}
