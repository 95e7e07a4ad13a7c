package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.zalribex.mobile.game.lord.n3300.Main;

/**
 * Test helper: runs the MIDlet in MicroEmulator's headless mode, as a user starts it, and drives
 * its canvas with the canvas's own key codes.
 */
class Phone {

	/** Starts the MIDlet (logos, splash, menu) unless it is the one running. */
	static GameCanvas start() {
		if (!running()) {
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
					"--resizableDevice", "128", "128", "--propertiesjad", "src/main/jad/lord.jad",
					Main.class.getName()});
		}
		return canvas();
	}

	static boolean running() {
		return Main.instance != null && MIDletBridge.getCurrentMIDlet() == Main.instance;
	}

	/** The main menu, as the program opens it on leaving a screen. */
	static NavigationScene menu() {
		return new NavigationScene(start());
	}

	static GameCanvas canvas() {
		return (GameCanvas) Display.getDisplay(Main.instance).getCurrent();
	}

	static SpriteLayer layer() {
		return (SpriteLayer) get(canvas(), "layer");
	}

	/** The screen that owns the canvas's layer. */
	static Object scene() {
		return layer().children.elementAt(0);
	}

	static void press(int gameAction) {
		GameCanvas canvas = canvas();
		canvas.keyPressed(canvas.getKeyCode(gameAction));
	}

	/** The topmost selector panel on the layer, or null. */
	static SelectorPanel panel() {
		SpriteLayer layer = layer();
		for (int i = layer.children.size() - 1; i >= 0; i--) {
			if (layer.children.elementAt(i) instanceof SelectorPanel) {
				return (SelectorPanel) layer.children.elementAt(i);
			}
		}
		return null;
	}

	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			pause(20);
		}
	}

	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static Object get(Object owner, String name) {
		try {
			return field(owner.getClass(), name).get(owner);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	static void set(Object owner, String name, Object value) {
		try {
			field(owner.getClass(), name).set(owner, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Field field(Class type, String name) {
		for (Class c = type; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new IllegalArgumentException(name);
	}
}
