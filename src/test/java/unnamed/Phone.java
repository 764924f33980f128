package unnamed;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import tellazo.mobile.application.Ctmanmobile;
import tellazo.mobile.execution.ExeDoc;

/**
 * Runs the real MIDlet in MicroEmulator's headless runner and reads what its canvases show.
 */
final class Phone {
	static Ctmanmobile midlet;
	/**
	 * The sample's canvas, as the MIDlet made it current.
	 */
	static c canvas;

	/**
	 * Starts the MIDlet unless it runs already.
	 */
	static synchronized void start() throws InterruptedException {
		// The MIDlet is reused across tests while the host still runs it; after Exit a fresh one
		// is started.
		if (midlet != null && MIDletBridge.getCurrentMIDlet() == midlet) {
			return;
		}
		// The system class loader lets the tests and the MIDlet share classes, so casts such as
		// the one to c hold.
		Headless.main(new String[] {"--usesystemclassloader", Ctmanmobile.class.getName()});
		midlet = (Ctmanmobile) MIDletBridge.getCurrentMIDlet();
		// Waits up to 3 s for the MIDlet to set its screen.
		for (int i = 0; i < 300 && Display.getDisplay(midlet).getCurrent() == null; ++i) {
			Thread.sleep(10);
		}
		canvas = (c) Display.getDisplay(midlet).getCurrent();
	}
	/**
	 * A presentation built from the given tables, joined to the running MIDlet as createApp joins
	 * the sample's.
	 */
	static ExeDoc doc(String[][] vars, String[][] contents, int sizeMode, String[][] sprites,
			  String[][] temps, String[][][] scenes) throws InterruptedException {
		start();
		ExeDoc doc = new ExeDoc();
		doc.initVars(vars);
		doc.initContents(contents);
		// A 100x100 app area, laid out according to sizeMode.
		doc.setAppSize(100, 100, sizeMode);
		doc.initSpts(sprites);
		doc.initTemps(temps, null);
		for (int s = 0; s < scenes.length; ++s) {
			doc.loadScene(scenes[s]);
		}
		doc.createExecutionView(midlet);
		return doc;
	}
	/**
	 * The IDs of the actors a canvas shows, in rising z.
	 */
	static String shown(c view) {
		String ids = "";
		Object[] actors;
		synchronized (view.actors) {
			actors = new Object[view.actors.size()];
			view.actors.copyInto(actors);
		}
		for (int i = 0; i < actors.length; ++i) {
			// Drops the first four characters of each binding's ID, so every ID must be at least
			// that long.
			ids += (i == 0 ? "" : " ") + ((b) actors[i]).get("ID").substring(4);
		}
		return ids;
	}
	/**
	 * Waits up to five seconds for an actor to be shown, or hidden.
	 */
	static void await(c view, String actor, boolean show) throws InterruptedException {
		// Padding with spaces matches whole IDs only, so "A" does not match "AB".
		for (int i = 0; i < 500 && (" " + shown(view) + " ").contains(" " + actor + " ") != show; ++i) {
			Thread.sleep(10);
		}
		if ((" " + shown(view) + " ").contains(" " + actor + " ") != show) {
			throw new AssertionError(actor + (show ? " never shown: " : " never hidden: ") + shown(view));
		}
	}
	/**
	 * The labels of the commands on a screen.
	 */
	static String commands(Displayable screen) throws Exception {
		// getCommands is not public, so it is reached by reflection; this depends on the
		// emulator's Displayable declaring it.
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		Vector commands = (Vector) getCommands.invoke(screen);
		String labels = "";
		for (int i = 0; i < commands.size(); ++i) {
			labels += " " + ((javax.microedition.lcdui.Command) commands.elementAt(i)).getLabel();
		}
		return labels.trim();
	}
	/**
	 * The screen's pixels (RRGGBB) as the canvas paints them.
	 */
	static int[] paint(c view) {
		Image image = Image.createImage(view.getWidth(), view.getHeight());
		// Paints straight into an offscreen image, bypassing repaint.
		view.paint(image.getGraphics());
		int[] pixels = new int[view.getWidth() * view.getHeight()];
		image.getRGB(pixels, 0, view.getWidth(), 0, 0, view.getWidth(), view.getHeight());
		for (int i = 0; i < pixels.length; ++i) {
			// Drops the alpha so colours compare as RRGGBB.
			pixels[i] &= 0xFFFFFF;
		}
		return pixels;
	}
}
