package unnamed;

import java.util.Vector;

import tellazo.mobile.execution.ExeDoc;

/**
 * Sprite geometry, from "x,y,width,height,z"; several actors may share one.
 */
public class u {
	public int x;
	public int y;
	public int width;
	public int height;
	/**
	 * The z order: higher is drawn later.
	 */
	public int z;

	/**
	 * Needs at least five comma-separated integers, e.g. "10,10,20,20,1"; fewer throw, and extra
	 * ones are ignored.
	 */
	public u(String geometry) {
		Vector values = w.split(geometry, ',');
		this.x = Integer.parseInt((String) values.elementAt(0));
		this.y = Integer.parseInt((String) values.elementAt(1));
		this.width = Integer.parseInt((String) values.elementAt(2));
		this.height = Integer.parseInt((String) values.elementAt(3));
		this.z = Integer.parseInt((String) values.elementAt(4));
	}
	/**
	 * Gives this geometry to the actor's binding.
	 */
	public void a(String actorID, ExeDoc doc) {
		// The object is shared, not copied, so actors given one geometry change together.
		doc.findExec(actorID).sprite = this;
	}
}
