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
	/**
	 * One static Timer serves every element, so all begin and end tasks run one at a time on its
	 * single thread.
	 */
	private static final Timer timer = new Timer();
	/**
	 * Begin, in ms after its group starts; MAX_VALUE: never by time.
	 */
	public int begin;
	/**
	 * Duration of one play; MAX_VALUE: indefinite.
	 */
	public int dur;
	/**
	 * The local time the running play was started at.
	 */
	public int startedAt;
	/**
	 * State: 0 idle, 1 waiting to begin, 2 running.
	 */
	public int state;
	/**
	 * The number of times it plays in a row.
	 */
	public int times;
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
		this.begin = begin;
		this.dur = dur;
		this.times = times;
		this.b("ID", ID);
	}
	/**
	 * Starts at local time at; a negative one waits -at ms, then starts at 0.
	 */
	public void start(int at) {
		// The document lock is the one timer tasks and key handling take, so they all see a single
		// state.
		synchronized (this.a_2) {
			// Cancels anything pending, so at most one begin or end is pending at a time.
			this.stop();
			if (at < 0) {
				this.state = 1;
				this.schedule(-at, true);
			} else {
				// A start time past the duration falls in the matching repetition.
				this.plays = this.dur > 0 ? at / this.dur : 0;
				this.prepare();
				this.play(at - this.plays * this.dur);
			}
		}
	}
	private void play(int at) {
		this.state = 2;
		this.startedAt = at;
		this.present();
		if (this.dur != Integer.MAX_VALUE) {
			// Ends after the rest of this play: a 300 ms play started at 50 ends in 250 ms.
			this.schedule(this.dur - at, false);
		}
	}
	private void schedule(int delay, final boolean toBegin) {
		this.pending = new TimerTask() {
			public void run() {
				synchronized (t.this.a_2) {
					// A task cancelled or replaced after firing, but before it got the lock, finds
					// pending changed and does nothing.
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
		if (this.a_3 instanceof ExeTGElem && ((ExeTGElem) this.a_3).isExcl()) {
			((ExeTGElem) this.a_3).choose(this);
		} else {
			this.start(0);
		}
	}
	/**
	 * A play is over: play again while repetitions remain, else end.
	 */
	private void playOver() {
		// plays counts finished plays; with times 3, the third end goes to the group or stops.
		if (++this.plays < this.times) {
			// end hides the actors before repeat shows them again.
			this.end();
			this.repeat();
		} else if (this.a_3 instanceof ExeTGElem) {
			((ExeTGElem) this.a_3).kidEnded(this);
		} else {
			this.stop();
		}
	}
	private void cancelPending() {
		if (this.pending != null) {
			this.pending.cancel();
			this.pending = null;
		}
	}
	/**
	 * Hook that runs before the first play of a start; a plain interval needs nothing.
	 */
	public void prepare() {
	}
	public void repeat() {
		this.play(0);
	}
	public void present() {
		// The canvas places each actor by z, not by its order in this list.
		for (int i = 0; i < this.actors.size(); ++i) {
			this.a_2.view.show((b) this.actors.elementAt(i));
		}
	}
	public void end() {
		this.cancelPending();
		this.state = 0;
		for (int i = 0; i < this.actors.size(); ++i) {
			this.a_2.view.hide((b) this.actors.elementAt(i));
		}
	}
	/**
	 * Stops now; a waiting element just stops waiting.
	 */
	public void stop() {
		synchronized (this.a_2) {
			// Only a running element has actors shown, so only it goes through end.
			if (this.state == 2) {
				this.end();
			} else {
				this.cancelPending();
				this.state = 0;
			}
		}
	}
	/**
	 * Pauses; a resume plays again from 0, so stopping is all.
	 */
	public void pause() {
		this.stop();
	}
	public void releaseKids() {
	}
	/**
	 * Releases timing and actors.
	 */
	public void release() {
		synchronized (this.a_2) {
			// Children are released before this element stops.
			this.releaseKids();
			this.stop();
			this.actors.removeAllElements();
		}
	}
	/**
	 * Rewinds the repetition count.
	 */
	public void rewind() {
		this.plays = 0;
	}
	/**
	 * The root's time for local time x.
	 */
	public int rootTime(int x) {
		// A node whose parent is not timed takes x unchanged.
		if (!(this.a_3 instanceof t)) {
			return x;
		}
		x += this.begin;
		if (((e) this.a_3).a.equals("seq")) {
			// In a seq every earlier sibling's begin and dur come first. E.g. IB after IA (begin
			// 0, dur 200) maps local 100 to 300. A MAX_VALUE dur makes this sum overflow.
			for (w s = this.a_3.a_3(); s != this; s = s.b()) {
				x += ((t) s).begin + ((t) s).dur;
			}
		}
		return ((t) this.a_3).rootTime(x);
	}
	public void addActor(String actorID) {
		this.actors.addElement(this.a_2.findExec(actorID));
	}
	public void setAttribute(String key, String value) {
		this.b(key, value);
	}
	public boolean isGroup() {
		return false;
	}
	public boolean hasKids() {
		// b is null until a child is added.
		return this.b != null;
	}
}
