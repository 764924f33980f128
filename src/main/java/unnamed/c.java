package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import tellazo.mobile.execution.ExeDoc;

/**
 * The canvas: draws the shown actors in rising z at the app's origin, or the wait screen, and
 * hands keys to the running NAV group.
 */
public class c extends Canvas {
	/**
	 * The origin of the app's area.
	 */
	public int b_2;
	/**
	 * The vertical origin; paint adds b_2 and c_3 to each sprite's x and y.
	 */
	public int c_3;
	/**
	 * The NAV group that receives the keys.
	 */
	public n a_5;
	ExeDoc doc;
	/**
	 * The shown actors' bindings, in rising z.
	 */
	Vector actors = new Vector();

	public c(ExeDoc doc) {
		this.doc = doc;
	}
	/**
	 * Releases what it holds.
	 */
	public void a() {
		this.actors.removeAllElements();
		this.a_5 = null;
	}
	/**
	 * Shows an actor.
	 */
	public void show(b actor) {
		synchronized (this.actors) {
			int i = 0;
			// Goes after every actor of equal or lower z, so equal z keeps show order and the
			// later actor paints on top.
			while (i < this.actors.size() && ((b) this.actors.elementAt(i)).sprite.z <= actor.sprite.z) {
				++i;
			}
			this.actors.insertElementAt(actor, i);
		}
		this.repaint();
	}
	/**
	 * Hides an actor.
	 */
	public void hide(b actor) {
		this.actors.removeElement(actor);
		this.repaint();
	}
	protected void paint(Graphics gr) {
		gr.setColor(0xFFFFFF);
		gr.fillRect(0, 0, this.getWidth(), this.getHeight());
		// The white fill is painted first, then the wait screen takes the place of all actors.
		if (this.doc.waiting) {
			this.doc.paintWait(gr);
			return;
		}
		Object[] shown;
		// Copying under the lock lets show insert while paint walks the copy.
		synchronized (this.actors) {
			shown = new Object[this.actors.size()];
			this.actors.copyInto(shown);
		}
		for (int i = 0; i < shown.length; ++i) {
			b actor = (b) shown[i];
			actor.a.draw(gr, this.b_2 + actor.sprite.x, this.c_3 + actor.sprite.y, actor.sprite.width, actor.sprite.height);
		}
	}
	protected void keyPressed(int keyCode) {
		if (this.a_5 != null) {
			// Keys go on as the platform's upper-cased key name, to be matched against n's key
			// names.
			this.a_5.keyPressed(this.getKeyName(keyCode).toUpperCase());
		}
	}
}
