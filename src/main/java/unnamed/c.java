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
	public int c_3;
	/**
	 * The NAV group that receives the keys.
	 */
	public n a_5;
	ExeDoc d;
	/**
	 * The shown actors' bindings, in rising z.
	 */
	Vector e = new Vector();

	public c(ExeDoc doc) {
		this.d = doc;
	}
	/**
	 * Releases what it holds.
	 */
	public void a() {
		this.e.removeAllElements();
		this.a_5 = null;
	}
	/**
	 * Shows an actor.
	 */
	public void b(b actor) {
		synchronized (this.e) {
			int i = 0;
			while (i < this.e.size() && ((b) this.e.elementAt(i)).d.e <= actor.d.e) {
				++i;
			}
			this.e.insertElementAt(actor, i);
		}
		this.repaint();
	}
	/**
	 * Hides an actor.
	 */
	public void c(b actor) {
		this.e.removeElement(actor);
		this.repaint();
	}
	protected void paint(Graphics gr) {
		gr.setColor(0xFFFFFF);
		gr.fillRect(0, 0, this.getWidth(), this.getHeight());
		if (this.d.waiting) {
			this.d.paintWait(gr);
			return;
		}
		Object[] shown;
		synchronized (this.e) {
			shown = new Object[this.e.size()];
			this.e.copyInto(shown);
		}
		for (int i = 0; i < shown.length; ++i) {
			b actor = (b) shown[i];
			actor.a.a(gr, this.b_2 + actor.d.a, this.c_3 + actor.d.b, actor.d.c, actor.d.d);
		}
	}
	protected void keyPressed(int keyCode) {
		if (this.a_5 != null) {
			this.a_5.a(this.getKeyName(keyCode).toUpperCase());
		}
	}
}
