package testutil;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Drives a MIDlet in MicroEmulator's headless host: keys go to the current screen's keyPressed with
 * the emulator's codes, and private state is read by name.
 */
public final class Emulator {
	/**
	 * Arrow, fire and soft keys use the emulator's negative codes; STAR and POUND are the
	 * characters '*' and '#', as digit keys are '0' to '9'.
	 */
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6,
	        SOFT_RIGHT = -7, STAR = 42, POUND = 35;

	private Emulator() {
	}

	/**
	 * Starts the MIDlet class the way the emulator does, with RMS kept in memory.
	 */
	public static void start(String midletClass) {
		// The MIDlet is loaded by the system class loader, so the statics the tests read, such as
		// instance, belong to the running game.
		Headless.main(new String[] { "--usesystemclassloader", midletClass });
	}

	/**
	 * Starts the MIDlet and skips its intro with the right soft key until the given screen shows.
	 */
	public static <T> T startAt(String midletClass, Class<T> type) throws Exception {
		start(midletClass);
		return skipTo(type);
	}

	/**
	 * Presses the right soft key only while the intro is at most on its language picker (stage 4),
	 * so that no press reaches the screen that follows it.
	 */
	public static <T> T skipTo(Class<T> type) throws Exception {
		while (!type.isInstance(screen())) {
			Object intro = screen();
			try {
				if (intro != null && (Integer) get(intro, "stage") <= 4)
					press(SOFT_RIGHT);
			} catch (NoSuchFieldException notAnIntro) {
			}
			Thread.sleep(50);
		}
		// Lets the screen settle, since reaching it can queue further switches.
		return waitFor(type);
	}

	/**
	 * Starts the last MIDlet again in the same emulator, which keeps its record stores.
	 */
	public static void restart() {
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
	}

	/**
	 * The current screen, or null while no MIDlet runs.
	 */
	public static Displayable screen() {
		return midlet() == null ? null : Display.getDisplay(midlet()).getCurrent();
	}

	public static <T> T waitFor(Class<T> type) throws InterruptedException {
		return waitFor(type, null);
	}

	/**
	 * Waits up to ten seconds for a screen of the given class other than `old`, then returns it.
	 */
	public static <T> T waitFor(Class<T> type, Object old) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			Displayable current = screen();
			if (type.isInstance(current) && current != old) {
				// A screen switch can queue further switches; wait until the screen stays.
				do {
					current = screen();
					Thread.sleep(100);
					drain();
				} while (screen() != current);
				// The screen that stayed may be of another class; if so, polling goes on.
				if (type.isInstance(current))
					return type.cast(current);
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " on screen, but " + screen());
	}

	/**
	 * Presses each key through the emulator's own key path, and waits until its event thread has
	 * handled it.
	 */
	public static void press(int... keys) throws Exception {
		for (int key : keys) {
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
			// Each key is handled before the next is sent, so a key that switches screens has the
			// next one reach the new screen.
			drain();
		}
	}

	/**
	 * Waits until the event thread has handled all that was queued before.
	 */
	private static void drain() throws InterruptedException {
		// The MIDlet at call time; the wait ends early once another MIDlet or none is current.
		MIDlet queued = midlet();
		CountDownLatch handled = new CountDownLatch(1);
		// callSerially runs after the events already queued, so the latch opens only once they are
		// handled.
		Display.getDisplay(queued).callSerially(handled::countDown);
		// A key that ends the MIDlet leaves its queue unserved.
		for (int i = 0; i < 200 && midlet() == queued; i++)
			if (handled.await(50, TimeUnit.MILLISECONDS))
				break;
	}

	/**
	 * Waits up to ten seconds for the condition, then tells whether it holds.
	 */
	public static boolean eventually(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		// Checked once more, so the result reflects the state when waiting stopped.
		return condition.getAsBoolean();
	}

	public static MIDlet midlet() {
		return MIDletBridge.getCurrentMIDlet();
	}

	public static Object get(Object owner, String name) throws Exception {
		return field(owner, name).get(owner);
	}

	public static void set(Object owner, String name, Object value) throws Exception {
		field(owner, name).set(owner, value);
	}

	private static Field field(Object owner, String name) throws NoSuchFieldException {
		// Walks up from the runtime class to find private fields declared in a superclass; a miss
		// at the top class is rethrown.
		for (Class<?> c = owner.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null)
					throw e;
			}
		}
	}
}
