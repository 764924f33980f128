package unnamed;

import java.util.Vector;

import tellazo.mobile.execution.ExeDoc;
import tellazo.mobile.execution.ExeTGElem;

/**
 * A NAV_ group: entry k of its ';'-separated key list ("VK_CTRL-VK_R") names the key that switches
 * it to its child k. While it runs it receives the canvas's keys.
 */
public class n extends ExeTGElem {
	/**
	 * The key names, the last VK_ name of each entry.
	 */
	private Vector keys = new Vector();

	public n(ExeDoc doc, String kind, int begin, int dur, int times, String keys, String ID) {
		super(doc, kind, begin, dur, times, ID);
		Vector entries = w.split(keys, ';');
		for (int i = 0; i < entries.size(); ++i) {
			String entry = (String) entries.elementAt(i);
			// E.g. "VK_CTRL-VK_R" keeps "R": the part after the last '-', without its first three
			// characters. Entry k stays at index k.
			this.keys.addElement(entry.substring(entry.lastIndexOf('-') + 1).substring(3));
		}
	}
	public void present() {
		// Takes the canvas's keys before its children are presented.
		this.a_2.view.a_5 = this;
		super.present();
	}
	/**
	 * A key was pressed: its name, upper-cased.
	 */
	public void keyPressed(String keyName) {
		synchronized (this.a_2) {
			int k = this.keys.indexOf(keyName);
			// A key with no entry, or an entry past the last child, changes nothing.
			t kid = k < 0 || !this.hasKids() ? null : (t) this.b.a(k);
			if (kid != null) {
				if (!this.active.isEmpty()) {
					// The running child is pushed before the switch, so Back can return to it.
					this.a_2.pushElem((ExeTGElem) this.active.elementAt(0));
				}
				this.choose(kid);
			}
		}
	}
}
