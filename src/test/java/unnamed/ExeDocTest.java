/*
 * Builds small presentations from the test's own tables through Phone.doc and checks timing, z
 * order, origin, keys, scenes and drawing through the shown actor IDs and painted pixels. play
 * builds and starts a document, replay restarts the same one at another local time, and release
 * destroys it after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;

import org.junit.After;
import org.junit.Test;

import tellazo.mobile.execution.ExeDoc;
import tellazo.mobile.execution.ExeTGElem;

/**
 * Presentations built from the tests' own tables through ExeDoc, joined to the running MIDlet.
 */
public class ExeDocTest {
	private static final String[][] NO_VARS = {};
	/**
	 * A content row is kind, ID and attributes in a_7's "Key:Value" form, so A fills red and B
	 * blue.
	 */
	private static final String[][] CONTENTS = {{"Rectangle", "A", "FillPaint:FF0000"},
			  {"Rectangle", "B", "FillPaint:0000FF"}};
	// B is listed first but lies above A.
	private static final String[][] SPRITES = {{"B", "20,20,20,20,2"}, {"A", "10,10,20,20,1"}};
	/**
	 * A timing row is kind, "begin:dur:times", ID and parent ID; this root runs indefinitely once.
	 */
	private static final String[] ROOT = {"par", "0:indefinite:1", "R", ""};
	private ExeDoc doc;
	private c view;

	@After
	public void release() {
		this.doc.Destroy();
	}
	/**
	 * Builds and plays a presentation; what it shows at once.
	 */
	private String play(int at, String[][] temps, String[][]... scenes) throws InterruptedException {
		this.doc = Phone.doc(NO_VARS, CONTENTS, 8, SPRITES, temps, scenes);
		this.view = this.doc.view;
		return this.replay(at);
	}
	private String replay(int at) {
		// The lock keeps timer tasks from changing what shows between Play and the read.
		synchronized (this.doc) {
			this.doc.Play(at);
			return Phone.shown(this.view);
		}
	}
	private static int at(int[] screen, int x, int y) {
		return screen[y * 176 + x];
	}
	@Test
	public void laterBeginWaitsDurationEndsAndTheGroupRepeatsThenEnds() throws Exception {
		// In each 300 ms play A runs 0 to 100 and B 200 to 300, so time 0 shows A alone.
		assertEquals("A", this.play(0, new String[][] {{"par", "0:300:3", "R", ""}, {"A", "0:100:1", "IA", "R"},
				  {"B", "200:100:1", "IB", "R"}}));
		Phone.await(this.view, "A", false);
		Phone.await(this.view, "B", true);
		Phone.await(this.view, "A", true);
		// Polls up to three seconds for the root to leave running (2); after three plays it is
		// idle (0) and shows nothing.
		for (int i = 0; i < 300 && this.doc.rootElem.state == 2; ++i) {
			Thread.sleep(10);
		}
		assertEquals(0, this.doc.rootElem.state);
		assertEquals("", Phone.shown(this.view));
	}
	@Test
	public void playAtATimeShowsWhatRunsThenEvenInALaterRepetition() throws Exception {
		String[][] temps = {{"par", "0:300:3", "R", ""}, {"A", "0:100:1", "IA", "R"}, {"B", "200:100:1", "IB", "R"}};
		// At 250 only B runs; at 350 t.start finds plays = 350 / 300 = 1 and plays from 50, where
		// only A runs.
		assertEquals("B", this.play(250, temps));
		assertEquals("A", this.replay(350));
	}
	@Test
	public void actorsArePaintedAtTheOriginInRisingZOrWaitIsShown() throws Exception {
		this.play(0, new String[][] {ROOT, {"B", "0:indefinite:1", "IB", "R"}, {"A", "0:indefinite:1", "IA", "R"}});
		// 38 is (176 - 100) / 2, the 100-wide app centred in a 176-pixel row.
		assertEquals(38, this.view.b_2);
		assertEquals(60, this.view.c_3);
		int[] screen = Phone.paint(this.view);
		// Outside the app area stays white; (25,25) lies under both rectangles and B's higher z
		// makes it blue.
		assertEquals(0xFFFFFF, at(screen, 15, 15));
		assertEquals(0xFF0000, at(screen, 38 + 15, 60 + 15));
		assertEquals(0x0000FF, at(screen, 38 + 25, 60 + 25));
		// While waiting, paint draws only the wait screen, so the actor pixel turns white.
		this.doc.setWaiting(true);
		screen = Phone.paint(this.view);
		this.doc.setWaiting(false);
		assertEquals(0xFFFFFF, at(screen, 38 + 15, 60 + 15));
		int waitText = 0;
		for (int i = 0; i < screen.length; ++i) {
			waitText += screen[i] == 0x666600 ? 1 : 0;
		}
		assertTrue(waitText > 20);
	}
	@Test
	public void sizeModeOneCentresAcrossOnlyAndOtherModesPinTopLeft() throws Exception {
		c across = Phone.doc(NO_VARS, CONTENTS, 1, SPRITES, new String[][] {ROOT}, new String[0][][]).view;
		assertEquals(38, across.b_2);
		assertEquals(0, across.c_3);
		this.doc = Phone.doc(NO_VARS, CONTENTS, 3, SPRITES, new String[][] {ROOT}, new String[0][][]);
		assertEquals(0, this.doc.view.b_2);
		assertEquals(0, this.doc.view.c_3);
	}
	@Test
	public void backShowsTheWaitScreenThenReplaysThePushedScene() throws Exception {
		// n keeps "1" and "2" from the key list; S2 begins indefinite, so it runs only when
		// chosen.
		assertEquals("A", this.play(0, new String[][] {ROOT,
				  {"NAV_excl", "0:indefinite:1", "N", "R", "VK_CTRL-VK_1;VK_CTRL-VK_2"},
				  {"par", "0:indefinite:1", "S1", "N"}, {"par", "indefinite:indefinite:1", "S2", "N"}},
				  new String[][] {{"S1"}, {"A", "0:indefinite:1", "IA", "S1"}},
				  new String[][] {{"S2"}, {"B", "0:indefinite:1", "IB", "S2"}}));
		// Key '2' finds entry 1 and chooses S2 after pushing the running S1, which gives Back
		// something to return to.
		this.view.keyPressed('2');
		assertEquals("B", Phone.shown(this.view));
		assertEquals("Exit Back", Phone.commands(this.view));
		// Back shows the wait screen, then plays S1 again; the loop waits for the wait screen to
		// clear.
		this.doc.commandAction(new Command("Back", Command.BACK, 1), this.view);
		Phone.await(this.view, "A", true);
		for (int i = 0; i < 300 && this.doc.waiting; ++i) {
			Thread.sleep(10);
		}
		assertEquals("A", Phone.shown(this.view));
		assertEquals("Exit", Phone.commands(this.view));
	}
	@Test
	public void seqPlaysItsChildrenOneAfterAnotherAndResumesInsideOne() throws Exception {
		String[][] temps = {ROOT, {"seq", "0:indefinite:1", "S", "R"}, {"A", "0:200:1", "IA", "S"},
				  {"B", "0:200:1", "IB", "S"}};
		assertEquals("A", this.play(0, temps));
		Phone.await(this.view, "B", true);
		assertEquals("B", Phone.shown(this.view));
		// At 300, A's 200 ms are over, so the seq sits 100 ms into B.
		assertEquals("B", this.replay(300));
		// IB's begin 0 plus A's begin and duration 200 gives 300 for local 100; S and R add their
		// begin 0.
		assertEquals(300, ((t) this.doc.rootElem.a_6("IB")).rootTime(100));
		this.doc.Destroy();
		// An earlier child that never ends keeps the seq inside it.
		assertEquals("A", this.play(300, new String[][] {ROOT, {"seq", "0:indefinite:1", "S", "R"},
				  {"A", "100:indefinite:1", "IA", "S"}, {"B", "0:200:1", "IB", "S"}}));
	}
	@Test
	public void exclRunsOneChildAndALaterOneTakesOver() throws Exception {
		assertEquals("A", this.play(0, new String[][] {ROOT, {"excl", "0:indefinite:1", "X", "R"},
				  {"A", "0:indefinite:1", "IA", "X"}, {"B", "200:indefinite:1", "IB", "X"}}));
		Phone.await(this.view, "B", true);
		assertEquals("B", Phone.shown(this.view));
	}
	@Test
	public void aSceneIsBuiltAtEachStartOnceAndDroppedAtItsEnd() throws Exception {
		String[][] temps = {ROOT, {"par", "0:300:2", "G", "R"}};
		String[][] scene = {{"G"}, {"A", "0:100:1", "IA", "G"}, {"B", "0:indefinite:1", "IB", "G"}};
		this.doc = Phone.doc(NO_VARS, CONTENTS, 8, SPRITES, temps, new String[][][] {scene});
		// The scene's children exist only while G runs: none before Play, both during each 300 ms
		// play, none once G's two plays end.
		ExeTGElem group = (ExeTGElem) this.doc.rootElem.a_6("G");
		assertNull(group.b);
		this.doc.Play(0);
		assertEquals(2, group.b.size());
		Phone.await(this.doc.view, "A", false);
		Phone.await(this.doc.view, "A", true);
		assertEquals(2, group.b.size());
		Phone.await(this.doc.view, "B", false);
		synchronized (this.doc) {
			assertNull(group.b);
		}
		this.doc.Play(0);
		assertEquals(2, group.b.size());
	}
	@Test
	public void aDependentRowIsShownAndHiddenWithItsInterval() throws Exception {
		// The DEPENDENT row's parent is the interval IA, so B shows and hides with A's 200 ms.
		assertEquals("A B", this.play(0, new String[][] {ROOT, {"A", "0:200:1", "IA", "R"}, {"B", "DEPENDENT", "", "IA"}}));
		Phone.await(this.view, "A", false);
		assertEquals("", Phone.shown(this.view));
	}
	@Test
	public void extraColumnsAreKeptOnTheElement() throws Exception {
		// Extra "key:value" cells become properties of the row's element.
		this.doc = Phone.doc(NO_VARS, CONTENTS, 8, SPRITES, new String[][] {ROOT,
				  {"NAV_excl", "0:indefinite:1", "N", "R", "VK_CTRL-VK_1", "mode:x"},
				  {"A", "0:indefinite:1", "IA", "N", "speed:fast", "dir:left"}}, new String[0][][]);
		assertEquals("x", this.doc.rootElem.a_6("N").get("mode"));
		assertEquals("fast", this.doc.rootElem.a_6("IA").get("speed"));
		assertEquals("left", this.doc.rootElem.a_6("IA").get("dir"));
	}
	@Test
	public void aVariableRowDrawsTheValueWhereItsActorStands() throws Exception {
		// Size mode 0 puts the origin at 0, so the variable's value is drawn black (no LinePaint)
		// inside the 10,10 to 70,40 box, with no black pixel anywhere else.
		this.doc = Phone.doc(new String[][] {{"", "V", "int", "42"}}, new String[][] {{"Variable", "VA", "", "", "V"}},
				  0, new String[][] {{"VA", "10,10,60,30,1"}}, new String[][] {ROOT, {"VA", "0:indefinite:1", "IV", "R"}},
				  new String[0][][]);
		this.doc.Play(0);
		int[] screen = Phone.paint(this.doc.view);
		int inside = 0;
		int outside = 0;
		for (int i = 0; i < screen.length; ++i) {
			boolean box = i % 176 >= 10 && i % 176 < 70 && i / 176 >= 10 && i / 176 < 40;
			inside += box && screen[i] == 0 ? 1 : 0;
			outside += !box && screen[i] == 0 ? 1 : 0;
		}
		assertTrue(inside > 10);
		assertEquals(0, outside);
	}
}
