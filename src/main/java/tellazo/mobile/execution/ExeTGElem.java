package tellazo.mobile.execution;

import java.util.Vector;

import unnamed.e;
import unnamed.t;
import unnamed.w;

public class ExeTGElem extends t {
	public Vector active;
	public String[][] specs = (String[][])null;
	/**
	 * Begin goes to a and duration to b in the base class; MAX_VALUE means indefinite.
	 */
	public ExeTGElem(ExeDoc app, String containShp, int mBeg,
			  int mDur) {
		super(app, containShp);
		super.b = mDur;
		super.a = mBeg;
	}
	public ExeTGElem(ExeDoc app, String containShp, int beg,
			  int dur, int endFirst, String ID) {
		this(app, containShp, beg, dur);
		this.e = endFirst;
		this.b("ID", ID);
	}
	public final boolean b_2() {
		return true;
	}
	public final void c_3() {
		ExeTGElem p = this;
		// Only excl groups switch the active child to a given child.
		if (p.c_4()) {
			p.d((t) a_3());
		}
	}
	public final void d() {
		ExeTGElem p;
		if ((p = this).c_4()) {
			t tKid = (t) ((w) this).b
					  .a(1);
			while (tKid != null && !tKid.b_2()) {
				tKid = (t) tKid.b();
			}
			p.d(tKid);
		}
	}
	public final boolean c_4() {
		return ((e) this).a.equals("excl");
	}
	public final void b(t n) {
		this.d(n);
	}
	public final void c(t n) {
		if (d == 2) {
			this.active.removeElement(n);
			n.b_3();
			// Reference comparison with "par" only matches the interned literal passed in by
			// initTemps.
			if ((((e) this).a != "par")) {
				// In a seq group the sibling after a finished child starts at 0; at the last child
				// nothing new starts.
				if (((e) this).a.equals("seq")) {
					t n1;
					if ((n1 = (t) n.b()) != null) {
						this.active.addElement(n1);
						n1.b(0);
					}
				} else {
					this.c_4();
				}
			}
			n.s();
		}
	}
	public final void e_2() {
		int kids;
		if (((w) this).b != null) {
			kids = ((w) this).b
					  .size();
			for (int c = 0; c < kids; ++c) {
				t k = (t) ((w) this).b
						  .a(c);
				k.j();
			}
		}
		super.e_2();
	}
	public final void f_2() {
		this.loadTemps();
		super.f_2();
		// Created once; a par group is sized for all children, other kinds for one.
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
		// Scene groups build their children on first load, so large scenes stay unparsed until
		// used.
		if (this.specs != null) {
			a_2.initTemps(this.specs, this);
		}
	}
	public final boolean d_2() {
		ExeTGElem guion = this;
		return guion.specs != null;
	}
	public final void g() {
		// Only groups that carry a scene drop their children; they are rebuilt from specs on the
		// next load.
		if (this.specs != null) {
			for (int i = 0; i < ((w) this)
					  .b.size(); ++i) {
				((t) ((w) this)
						  .b.a(i)).j();
			}
			((w) this).b
					  .removeAllElements();
			((w) this).b = null;
			System.gc();
		}
	}
	public final void h() {
		ExeTGElem ande = this;
		ande.loadTemps();
		super.h();
	}
	public void a_13() {
		int mx;
		long mx2;
		t n;
		super.a_13();
		if (this.f()) {
			mx = ((w) this).b
					  .size();
			if (((e) this).a.equals("par")) {
				for (int i = 0; i < mx; ++i) {
					t element;
					if ((element = (t) ((w) this)
							  .b.a(i)).a != Integer.MAX_VALUE
							  && ((element.b == Integer.MAX_VALUE
									 || element.a + element.b > c_3))) {
						n = element;
						element.b(c_3
								  - element.a);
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
					// passes c_3 resumes at its offset inside it.
					mx2 += (long) n.a
							  + n.b;
					if (mx2 > c_3) {
						this.active.addElement(((w) this).b
								  .a(i));
						n.b((int) (c_3
								  - mx2 + n.b));
						return;
					}
				}
			} else if (((e) this).a.equals("excl")) {
				this.chooseExclusive();
			}
		}
	}
	private void chooseExclusive() {
		t next = null;
		int size = ((w) this).b
				  .size();
		for (int c3 = 0; c3 < size; ++c3) {
			// A branch recorded by buildExclusiveList takes priority over timing when replaying.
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
						  .b.a(c1)).a != Integer.MAX_VALUE
						  && ((element.b == Integer.MAX_VALUE
								 || element.a + element.b > c_3))) {
					// A child that has already begun is chosen; one whose begin is later than c_3
					// receives a negative start time instead.
					if (c_3
							  - element.a >= 0) {
						next = element;
					} else {
						element.b(c_3 - element.a);
					}
				}
			}
		}
		if (next != null) {
			this.d(next);
		}
	}
	public final void d(t nexkid) {
		// Changes the active child only while state d equals 2.
		if (d != 2) {
			return;
		}
		ExeTGElem group;
		if ((group = this).c_4()) {
			group = this;
			for (int i = 0,
					  size = group.active
							  .size(); i < size; ++i) {
				((t) group.active
						  .elementAt(i)).b_3();
			}
			group.active.removeAllElements();
		} else if (((e) group).a.equals("seq")) {
			((t) group.active
					  .elementAt(0)).b_3();
			group.active.removeAllElements();
		}
		// The new child is always appended; for excl and seq the earlier ones were stopped first.
		group.active.addElement(nexkid);
		nexkid.b(0);
	}
	public final void i() {
		super.i();
		int i = 0;
		int size = this.active
				  .size();
		while (i < size) {
			((t) this.active
					  .elementAt(
							  i++))
					  .b_3();
		}
		this.active.removeAllElements();
		this.g();
	}
	public final void j() {
		super.j();
		if (((w) this).b != null) {
			((w) this).b
					  .removeAllElements();
			((w) this).b = null;
		}
	}
}
