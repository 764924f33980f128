/*
 * Timing group that expands its own scene rows into elements when prepared and drops them when it
 * ends, so a scene is rebuilt each time it plays. Whether it is par, seq or excl, tested through
 * field a, decides how present starts elements, how kidEnded advances and what switchTo stops. The
 * active vector holds the started elements, and exclusiveElems on the shared ExeDoc steers excl
 * groups back along the path Back restores.
 */
package tellazo.mobile.execution;

import java.util.Vector;

import unnamed.e;
import unnamed.t;
import unnamed.w;

public class ExeTGElem extends t {
	public Vector active;
	public String[][] specs = (String[][])null;
	/**
	 * Begin and duration go to the base class's begin and dur; MAX_VALUE means indefinite.
	 */
	public ExeTGElem(ExeDoc app, String containShp, int mBeg,
			  int mDur) {
		super(app, containShp);
		super.dur = mDur;
		super.begin = mBeg;
	}
	/**
	 * Form used by initTemps; the third timing value goes to times and the ID is set through b.
	 */
	public ExeTGElem(ExeDoc app, String containShp, int beg,
			  int dur, int endFirst, String ID) {
		this(app, containShp, beg, dur);
		this.times = endFirst;
		this.b("ID", ID);
	}
	public final boolean isGroup() {
		return true;
	}
	public final void chooseFirst() {
		ExeTGElem p = this;
		if (p.isExcl()) {
			p.switchTo((t) a_3());
		}
	}
	/**
	 * Takes the first group found from index 1 of b onward, stepping with b(); only excl groups
	 * switch.
	 */
	public final void chooseGroupKid() {
		ExeTGElem p;
		if ((p = this).isExcl()) {
			t tKid = (t) ((w) this).b
					  .a(1);
			while (tKid != null && !tKid.isGroup()) {
				tKid = (t) tKid.b();
			}
			p.switchTo(tKid);
		}
	}
	public final boolean isExcl() {
		return ((e) this).a.equals("excl");
	}
	public final void choose(t n) {
		this.switchTo(n);
	}
	/**
	 * Ignored unless state is 2. The ended element is always stopped and rewound; for seq the
	 * element its b() returns is started at 0 and made active, while par starts nothing.
	 */
	public final void kidEnded(t n) {
		if (state == 2) {
			this.active.removeElement(n);
			n.stop();
			if ((((e) this).a != "par")) {
				if (((e) this).a.equals("seq")) {
					t n1;
					if ((n1 = (t) n.b()) != null) {
						this.active.addElement(n1);
						n1.start(0);
					}
				} else {
					this.isExcl();
				}
			}
			n.rewind();
		}
	}
	public final void releaseKids() {
		int kids;
		if (((w) this).b != null) {
			kids = ((w) this).b
					  .size();
			for (int c = 0; c < kids; ++c) {
				t k = (t) ((w) this).b
						  .a(c);
				k.release();
			}
		}
		super.releaseKids();
	}
	/**
	 * Scene rows are built before super.prepare runs. A par group sizes active for all its
	 * elements, since several play at once; the others need room for one.
	 */
	public final void prepare() {
		this.loadTemps();
		super.prepare();
		if (this.active == null) {
			Vector list;
			if (((e) this).a == "par" && ((w) this).b != null) {
				list = new Vector(
						  ((w) this)
									 .b
									 .size());
			} else {
				list = new Vector(1);
			}
			this.active = list;
		}
	}
	private void loadTemps() {
		if (this.specs != null) {
			a_2.initTemps(this.specs, this);
		}
	}
	public final boolean hasScene() {
		ExeTGElem guion = this;
		return guion.specs != null;
	}
	/**
	 * Releases every element built from specs and nulls b; the next prepare or repeat rebuilds
	 * them from the same rows, while groups without specs keep theirs.
	 */
	public final void dropScene() {
		if (this.specs != null) {
			for (int i = 0; i < ((w) this)
					  .b.size(); ++i) {
				((t) ((w) this)
						  .b.a(i)).release();
			}
			((w) this).b
					  .removeAllElements();
			((w) this).b = null;
			System.gc();
		}
	}
	public final void repeat() {
		ExeTGElem ande = this;
		ande.loadTemps();
		super.repeat();
	}
	public void present() {
		int mx;
		long mx2;
		t n;
		super.present();
		if (this.hasKids()) {
			mx = ((w) this).b
					  .size();
			// Example for par: startedAt 300 and an element with begin 200, dur 200 starts at
			// offset 100; one with begin + dur not above startedAt is skipped.
			if (((e) this).a.equals("par")) {
				for (int i = 0; i < mx; ++i) {
					t element;
					if ((element = (t) ((w) this)
							  .b.a(i)).begin != Integer.MAX_VALUE
							  && ((element.dur == Integer.MAX_VALUE
									 || element.begin + element.dur > startedAt))) {
						n = element;
						element.start(startedAt
								  - element.begin);
						this.active
								  .addElement(n);
					}
				}
			} else if (((e) this).a.equals("seq")) {
				mx2 = 0;
				for (int i = 0; i < mx; ++i) {
					n = (t) ((w) this).b
							  .a(i);
					// Sums begin plus duration of the children in order; the first child whose sum
					// passes startedAt resumes at its offset inside it.
					mx2 += (long) n.begin
							  + n.dur;
					// Summed as long so an indefinite duration cannot overflow. Example: elements
					// (0,500) and (0,500) with startedAt 700: 500 is not above 700, 1000 is, so
					// the second starts at 700 - 1000 + 500 = 200.
					if (mx2 > startedAt) {
						this.active.addElement(((w) this).b
								  .a(i));
						n.start((int) (startedAt
								  - mx2 + n.dur));
						return;
					}
				}
			} else if (((e) this).a.equals("excl")) {
				this.chooseExclusive();
			}
		}
	}
	/**
	 * An element in exclusiveElems wins, and c3 = size ends the scan at it. Otherwise the scan
	 * runs to the end, so of the elements already begun the last in b order is chosen.
	 */
	private void chooseExclusive() {
		t next = null;
		int size = ((w) this).b
				  .size();
		for (int c3 = 0; c3 < size; ++c3) {
			if (a_2.exclusiveElems.contains(
					  ((w) this).b
								 .a(c3))) {
				next = (t) ((w) this)
						  .b.a(c3);
				c3 = size;
				continue;
			}
		}
		if (next == null && next == null) {
			for (int c1 = 0; c1 < size; ++c1) {
				t element;
				if ((element = (t) ((w) this)
						  .b.a(c1)).begin != Integer.MAX_VALUE
						  && ((element.dur == Integer.MAX_VALUE
								 || element.begin + element.dur > startedAt))) {
					// A child that has already begun is chosen; one whose begin is later than startedAt
					// receives a negative start time instead.
					if (startedAt
							  - element.begin >= 0) {
						next = element;
					} else {
						element.start(startedAt - element.begin);
					}
				}
			}
		}
		if (next != null) {
			this.switchTo(next);
		}
	}
	/**
	 * excl stops every active element, seq only the one at index 0, par none; the new element is
	 * then added and started at 0.
	 */
	public final void switchTo(t nexkid) {
		// Changes the active child only while the state equals 2.
		if (state != 2) {
			return;
		}
		ExeTGElem group;
		if ((group = this).isExcl()) {
			group = this;
			for (int i = 0,
					  size = group.active
							  .size(); i < size; ++i) {
				((t) group.active
						  .elementAt(i)).stop();
			}
			group.active.removeAllElements();
		} else if (((e) group).a.equals("seq")) {
			((t) group.active
					  .elementAt(0)).stop();
			group.active.removeAllElements();
		}
		group.active.addElement(nexkid);
		nexkid.start(0);
	}
	/**
	 * Active elements are stopped before dropScene releases the scene's elements.
	 */
	public final void end() {
		super.end();
		int i = 0;
		int size = this.active
				  .size();
		while (i < size) {
			((t) this.active
					  .elementAt(
							  i++))
					  .stop();
		}
		this.active.removeAllElements();
		this.dropScene();
	}
	/**
	 * b is nulled after the base release, which is why releaseKids tests it for null.
	 */
	public final void release() {
		super.release();
		if (((w) this).b != null) {
			((w) this).b
					  .removeAllElements();
			((w) this).b = null;
		}
	}
}
