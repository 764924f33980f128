package unnamed;

import java.util.Vector;

import tellazo.mobile.execution.ExeDoc;

/**
 * Sprite geometry, from "x,y,width,height,z"; several actors may share one.
 */
public class u {
	public int a;
	public int b;
	public int c;
	public int d;
	/**
	 * The z order: higher is drawn later.
	 */
	public int e;

	public u(String geometry) {
		Vector values = w.a(geometry, ',');
		this.a = Integer.parseInt((String) values.elementAt(0));
		this.b = Integer.parseInt((String) values.elementAt(1));
		this.c = Integer.parseInt((String) values.elementAt(2));
		this.d = Integer.parseInt((String) values.elementAt(3));
		this.e = Integer.parseInt((String) values.elementAt(4));
	}
	/**
	 * Gives this geometry to the actor's binding.
	 */
	public void a(String actorID, ExeDoc doc) {
		doc.findExec(actorID).d = this;
	}
}
