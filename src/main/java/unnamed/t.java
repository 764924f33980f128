package unnamed;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import tellazo.mobile.execution.ExeDoc;
import tellazo.mobile.execution.ExeTGElem;

/**
 * A timed element: intervals are plain t, groups are ExeTGElem. One Timer does all timing; its
 * tasks take the document's lock.
 */
public class t extends e {
	private static final Timer timer = new Timer();
	/**
	 * Begin, in ms after its group starts; MAX_VALUE: never by time.
	 */
	public int a;
	/**
	 * Duration of one play; MAX_VALUE: indefinite.
	 */
	public int b;
	/**
	 * The local time the running play was started at.
	 */
	public int c_3;
	/**
	 * State: 0 idle, 1 waiting to begin, 2 running.
	 */
	public int d;
	/**
	 * The number of times it plays in a row.
	 */
	public int e;
	/**
	 * The bindings of the actors it shows.
	 */
	private Vector actors = new Vector(1);
	/**
	 * The pending begin or end, or null.
	 */
	private TimerTask pending;
	/**
	 * The plays done in this run.
	 */
	private int plays;

	public t(ExeDoc doc, String kind) {
		super(doc, kind);
	}
	public t(ExeDoc doc, int begin, int dur, int times, String ID) {
		super(doc, "");
		this.a = begin;
		this.b = dur;
		this.e = times;
		this.b("ID", ID);
	}
	/**
	 * Starts at local time at; a negative one waits -at ms, then starts at 0.
	 */
	public void b(int at) {
		synchronized (this.a_2) {
			this.b_3();
			if (at < 0) {
				this.d = 1;
				this.schedule(-at, true);
			} else {
				// A start time past the duration falls in the matching repetition.
				this.plays = this.b > 0 ? at / this.b : 0;
				this.f_2();
				this.play(at - this.plays * this.b);
			}
		}
	}
	private void play(int at) {
		this.d = 2;
		this.c_3 = at;
		this.a_13();
		if (this.b != Integer.MAX_VALUE) {
			this.schedule(this.b - at, false);
		}
	}
	private void schedule(int delay, final boolean toBegin) {
		this.pending = new TimerTask() {
			public void run() {
				synchronized (t.this.a_2) {
					if (t.this.pending == this) {
						t.this.pending = null;
						if (toBegin) {
							t.this.waitOver();
						} else {
							t.this.playOver();
						}
					}
				}
			}
		};
		timer.schedule(this.pending, delay);
	}
	/**
	 * The wait is over: a child of an excl group has its group switch to it.
	 */
	private void waitOver() {
		if (this.a_3 instanceof ExeTGElem && ((ExeTGElem) this.a_3).c_4()) {
			((ExeTGElem) this.a_3).b(this);
		} else {
			this.b(0);
		}
	}
	/**
	 * A play is over: play again while repetitions remain, else end.
	 */
	private void playOver() {
		if (++this.plays < this.e) {
			this.i();
			this.h();
		} else if (this.a_3 instanceof ExeTGElem) {
			((ExeTGElem) this.a_3).c(this);
		} else {
			this.b_3();
		}
	}
	private void cancelPending() {
		if (this.pending != null) {
			this.pending.cancel();
			this.pending = null;
		}
	}
	public void f_2() {
	}
	public void h() {
		this.play(0);
	}
	public void a_13() {
		for (int i = 0; i < this.actors.size(); ++i) {
			this.a_2.view.show((b) this.actors.elementAt(i));
		}
	}
	public void i() {
		this.cancelPending();
		this.d = 0;
		for (int i = 0; i < this.actors.size(); ++i) {
			this.a_2.view.hide((b) this.actors.elementAt(i));
		}
	}
	/**
	 * Stops now; a waiting element just stops waiting.
	 */
	public void b_3() {
		synchronized (this.a_2) {
			if (this.d == 2) {
				this.i();
			} else {
				this.cancelPending();
				this.d = 0;
			}
		}
	}
	/**
	 * Pauses; a resume plays again from 0, so stopping is all.
	 */
	public void l() {
		this.b_3();
	}
	public void e_2() {
	}
	/**
	 * Releases timing and actors.
	 */
	public void j() {
		synchronized (this.a_2) {
			this.e_2();
			this.b_3();
			this.actors.removeAllElements();
		}
	}
	/**
	 * Rewinds the repetition count.
	 */
	public void s() {
		this.plays = 0;
	}
	/**
	 * The root's time for local time x.
	 */
	public int a_8(int x) {
		if (!(this.a_3 instanceof t)) {
			return x;
		}
		x += this.a;
		if (((e) this.a_3).a.equals("seq")) {
			for (w s = this.a_3.a_3(); s != this; s = s.b()) {
				x += ((t) s).a + ((t) s).b;
			}
		}
		return ((t) this.a_3).a_8(x);
	}
	public void a_12(String actorID) {
		this.actors.addElement(this.a_2.findExec(actorID));
	}
	public void a(String key, String value) {
		this.b(key, value);
	}
	public boolean b_2() {
		return false;
	}
	public boolean f() {
		return ((w) this).b != null;
	}
}
