/*
 * Drives the shipped sample MIDlet through Phone's headless emulator, calling startApp, pauseApp,
 * key presses and commands, then checking the shown actor IDs, painted pixels and command labels.
 * Checks that must see a state before the timer moves on hold the document's lock, which every
 * timer task also takes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import tellazo.mobile.execution.ExeDoc;

/**
 * The sample MIDlet as its user and its host drive it.
 */
public class CtmanmobileTest {
	/**
	 * The actor IDs shown right after a start, in rising z.
	 */
	private static final String START = "Copied_DefActor_118196 _DefActor_1169 _DefActor_967";
	private static final String FIRST_IMAGE = "Copied_DefActor_118196";
	private static final String FOURTH_IMAGE = "Copied_DefActor_118584";

	/**
	 * Phone.start returns at once while the MIDlet is current, so tests share one running MIDlet
	 * until the exit test ends it.
	 */
	@Before
	public void start() throws InterruptedException {
		Phone.start();
	}
	private static ExeDoc doc() {
		return Phone.canvas.doc;
	}
	@Test
	public void startShowsTheTitleOnItsRectangleAndTheImageLoop() throws Exception {
		synchronized (doc()) {
			Phone.midlet.startApp();
			assertEquals(START, Phone.shown(Phone.canvas));
			int[] screen = Phone.paint(Phone.canvas);
			// Pixels are read at row * 176 + column.
			assertEquals(0x666600, screen[8 * 176 + 6]);
			assertEquals(0xCCCCFF, screen[10 * 176 + 8]);
			int title = 0;
			// Counts pixels of the title colour over rows 16 to 39.
			for (int i = 16 * 176; i < 40 * 176; ++i) {
				title += screen[i] == 0x006666 ? 1 : 0;
			}
			assertTrue(title > 20);
		}
		// The first image goes and comes back, so the image loop has repeated.
		Phone.await(Phone.canvas, FIRST_IMAGE, false);
		Phone.await(Phone.canvas, FIRST_IMAGE, true);
		String shown = Phone.shown(Phone.canvas);
		assertFalse(shown, shown.contains(FOURTH_IMAGE));
		assertTrue(shown, shown.endsWith("_DefActor_1169 _DefActor_967"));
	}
	@Test
	public void keyRPlaysTheSceneAgainAndOffersBackWhileQDoesNothing() throws Exception {
		synchronized (doc()) {
			Phone.midlet.startApp();
		}
		Phone.await(Phone.canvas, FOURTH_IMAGE, true);
		synchronized (doc()) {
			String shown = Phone.shown(Phone.canvas);
			// 'q' matches no entry of the NAV group's key list, so nothing changes, while 'r'
			// switches it to its child, which plays from the start.
			Phone.canvas.keyPressed('q');
			assertEquals(shown, Phone.shown(Phone.canvas));
			Phone.canvas.keyPressed('r');
			assertEquals(START, Phone.shown(Phone.canvas));
		}
		assertTrue(Phone.commands(Phone.canvas).contains("Back"));
	}
	@Test
	public void pauseStopsAllTimingAndStartPlaysFromZero() throws Exception {
		Phone.midlet.pauseApp();
		String paused = Phone.shown(Phone.canvas);
		// Nothing changes in 700 ms, so pausing left no timer task to fire.
		Thread.sleep(700);
		assertEquals(paused, Phone.shown(Phone.canvas));
		synchronized (doc()) {
			Phone.midlet.startApp();
			assertEquals(START, Phone.shown(Phone.canvas));
		}
	}
	@Test
	public void commandsAreTakenOffAndBroughtBack() throws Exception {
		Phone.midlet.startApp();
		Phone.canvas.keyPressed('r');
		doc().setCommandsEnabled(false);
		assertEquals("", Phone.commands(Phone.canvas));
		doc().setCommandsEnabled(true);
		assertEquals("Exit Back", Phone.commands(Phone.canvas));
	}
	@Test
	public void exitDestroysTheMidletAndReleasesDocumentAndCanvas() throws Exception {
		ExeDoc doc = doc();
		doc.commandAction(new Command("Exit", Command.EXIT, 0), Phone.canvas);
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
		assertNull(doc.rootElem);
		assertEquals("", Phone.shown(Phone.canvas));
		Phone.midlet.destroyApp(true);
	}
}
