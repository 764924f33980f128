/*
 * Builds and runs a timed presentation from string tables. initVars and initContents fill the
 * variable and actor catalogs, initSpts attaches sprite rows, initTemps builds the timing tree
 * under rootElem, and loadScene parks scene rows on a group to expand later. Play, Pause, unMap
 * and Destroy drive rootElem, while the canvas made in createExecutionView receives the Exit and
 * Back commands. Groups owning scenes are pushed on a stack; Back pops the top one on a worker
 * thread, records the excl path leading to it in exclusiveElems and restarts the root at that
 * group's time.
 */
package tellazo.mobile.execution;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.b;
import unnamed.c;
import unnamed.e;
import unnamed.g;
import unnamed.n;
import unnamed.t;
import unnamed.u;
import unnamed.v;
import unnamed.w;

public class ExeDoc implements CommandListener {
	
	/**
	 * Shown only while the stack holds a group; pushElem, popElem and setCommandsEnabled keep that
	 * rule.
	 */
	private Command backCommand = new Command("Back", Command.BACK, 1);
	
	private Command exitCommand = new Command("Exit", Command.EXIT, 0);
	/**
	 * The presentation (output) part associated with this app.
	 */
	public c view;
	/**
	 * This is a reference to the application object
	 */
	public AppInterface app;
	/**
	 * The variables' root object.
	 */
	public w varsRoot;
	/**
	 * The actor catalog's root object.
	 */
	private w actorRoot;
	/**
	 * The object behind the root temporal group.
	 */
	public ExeTGElem rootElem;
	/**
	 * A stack holding temporal groups that allow backtracking.
	 */
	private Vector stack;
	/**
	 * Auxiliary Vector holding those ancestors of an element whose parent is
	 * an excl group.
	 */
	public Vector exclusiveElems;
	
	private int appSizeMode;

	private int appHeight;

	private int appWidth;
	private Image waitImage;
	public int waitImageHeight = 0;
	public int waitY = 0;
	public int waitX = 0;
	public boolean waiting = false;
	/**
	 * In MIDP Font constants this is system face, bold style, small size.
	 */
	public Font waitFont = Font.getFont(0, 1, 8);
	public int waitTextWidth;
	public int screenWidth;
	public int screenHeight;

	public ExeDoc() {
		// Measured once so paintWait can centre the text without measuring it on each paint.
		this.waitTextWidth = this.waitFont.stringWidth("Please wait ...") + 1;
		this.stack = new Vector(4);
		this.exclusiveElems = new Vector(3);
	}
	public void commandAction(Command comm, Displayable displ) {
		int commandType;
		if ((commandType = comm.getCommandType()) == Command.EXIT) {
			this.exit();
		} else if (commandType == Command.BACK) {
			(new Thread(new Runnable() {
				private final ExeDoc doc = ExeDoc.this;

				
				public final void run() {
					
					this.doc.setWaiting(true);
					ExeDoc.popFrom(this.doc);
					this.doc.setWaiting(false);
				}
			})).start();
		}
	}
	public void setAppSize(int width, int height, int sizeMode) {
		this.appWidth = width;
		this.appHeight = height;
		this.appSizeMode = sizeMode;
	}
	/**
	 * popElem passes the popped group's rootTime here so playback resumes from that point.
	 */
	public void Play(int atTime) {
		if (this.rootElem != null) {
			this.rootElem.start(atTime);
			((Canvas)this.view).repaint();
		}
	}
	public void unMap() {
		if (this.rootElem != null) {
			this.rootElem.stop();
		}
	}
	/**
	 * The root is stopped before it is released; view.a, the cleared catalog and the nulled fields
	 * drop what the document holds.
	 */
	public void Destroy() {
		if (this.rootElem != null) {
			this.rootElem.stop();
			this.rootElem.release();
		}
		if (this.actorRoot != null) {
			((w) this.actorRoot).b
					.removeAllElements();
			this.actorRoot = null;
		}
		this.view.a();
		this.backCommand = null;
		this.stack.removeAllElements();
		this.rootElem = null;
		this.waitImage = null;
	}
	public void Pause() {
		if (this.rootElem != null) {
			this.rootElem.pause();
		}
	}
	/**
	 * Needs setAppSize first. Mode 1 centres horizontally only, mode 8 on both axes, any other
	 * mode uses 0, and a screen smaller than the app also gives 0. Example: a 240x320 screen with
	 * 176x220 in mode 8 gives b_2 = 32 and c_3 = 50.
	 */
	public void createExecutionView(AppInterface app) {
		c gameCanvas = new c(this);
		this.view = gameCanvas;
		((Canvas) gameCanvas).setFullScreenMode(true);
		this.screenWidth = ((Displayable)gameCanvas).getWidth();
		this.screenHeight = ((Displayable)gameCanvas).getHeight();
		switch (this.appSizeMode) {
			case 1 :
				gameCanvas.b_2 = this.screenWidth
						  - this.appWidth > 0
						  ? (this.screenWidth - this.appWidth) / 2
						  : 0;
				gameCanvas.c_3 = 0;
				break;
			case 8 :
				gameCanvas.b_2 = this.screenWidth
						  - this.appWidth > 0
						  ? (this.screenWidth - this.appWidth) / 2
						  : 0;
				gameCanvas.c_3 = this.screenHeight
						  - this.appHeight > 0
						  ? (this.screenHeight - this.appHeight) / 2
						  : 0;
				break;
			default :
				gameCanvas.b_2 = 0;
				gameCanvas.c_3 = 0;
		}
		this.app = app;
		Display display = Display
				  .getDisplay((MIDlet) app);
		((Displayable)gameCanvas).addCommand(this.exitCommand);
		((Canvas)gameCanvas).setCommandListener(this);
		display.setCurrent(gameCanvas);
		// Image.createImage throws IOException for a missing resource, so the offsets stay 0 and
		// paintWait draws only the text at the top.
		try {
			Image image;
			if ((image = this.waitImage = Image.createImage("/waitImage.png")) != null) {
				this.waitImageHeight = image.getHeight();
				this.waitX = (this.screenWidth - image
						  .getWidth()) / 2;
				this.waitY = (this.screenHeight - this.waitImageHeight) / 2;
			}
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}
	/**
	 * Columns 1 to 3 give ID, type and value; column 0 is not read. With an empty array the root
	 * is still created, which initContents needs for Variable rows.
	 */
	public void initVars(String[][] vars) {
		this.varsRoot = new w(this, "VARs");
		int n;
		int var;
		for (var = 0, n = vars.length; var < n; ++var) {
			w variable;
			(variable = new v(this))
					.b("ID", vars[var][1]);
			variable.b("type", vars[var][2]);
			variable.b("value", vars[var][3]);
			this.varsRoot.a(variable);
		}
	}
	/**
	 * Column 0 is the kind, column 1 the actor ID, column 2 the attribute string and, for Text,
	 * column 3 the text; a Variable row names in column 4 the variable to bind. Each row gets its
	 * own binding with ID "Exec" plus its actor ID, which findExec looks up.
	 */
	public void initContents(String[][] contData) {
		this.actorRoot = new w(this, "Actor_Root");
		boolean isVar;
		int n;
		int act;
		g activator;
		n = contData.length;
		// Actors with identical definitions share one content object
		Hashtable shared = new Hashtable(n);
		for (act = 0; act < n; ++act) {
			isVar = false;
			if (contData[act][0].equals("Variable")) {
				activator = (g) this.varsRoot
						  .a_6(contData[act][4]);
				isVar = true;
			} else {
				// The key joins every column except the ID, so rows that differ only in ID map to
				// the same content object.
				String tst = "";
				for (int c = 0; c < contData[act].length; ++c)
					if (c != 1) {
						tst = tst + contData[act][c];
					}
				if ((activator = (g) shared.get(tst)) == null) {
					(activator = new g(this, contData[act][0]))
							  .a_7(contData[act][2]);
					if (contData[act][0].equals("Text")) {
						activator.b("TextValue", contData[act][3]);
					}
					shared
							  .put(tst, activator);
				}
			}
			this.createBinding(activator, isVar)
					  .b("ID", "Exec" + contData[act][1]);
		}
		shared.clear();
	}
	private b createBinding(
			  g activator, boolean var) {
		b binding;
		(binding = new b(this)).a = activator;
		binding.a_6 = var;
		this.actorRoot.a(binding);
		return binding;
	}
	/**
	 * Rows with equal column-1 strings share one u, built from that string; each row's column-0 ID
	 * is then handed to it with this document.
	 */
	public void initSpts(String[][] sptData) {
		int n;
		int spt;
		n = sptData.length;
		Hashtable atrTab = null;
		atrTab = new Hashtable(n);
		for (spt = 0; spt < n; ++spt) {
			u gSpt;
			if ((gSpt = (u) atrTab
					  .get(sptData[spt][1])) == null) {
				gSpt = new u(sptData[spt][1]);
				atrTab.put(sptData[spt][1],
						  gSpt);
			}
			gSpt.a(sptData[spt][0], this);
		}
		atrTab.clear();
	}
	/**
	 * Columns are type, timing "begin:dur:third", ID, parent ID, then extras. With a root passed
	 * in, row 0 is skipped because in a scene it only names the owning group, and parents resolve
	 * from that root; otherwise from rootElem. Example: "0:indefinite:1" gives {0,
	 * Integer.MAX_VALUE, 1}.
	 */
	public void initTemps(String[][] temps, ExeTGElem root) {
		for (int act = root == null ? 0 : 1,
				  count = temps.length; act < count; ++act) {
			// A "DEPENDENT" row carries no timing; its type is only passed to addActor on its parent.
			if (!temps[act][1].equals("DEPENDENT")) {
				t ex;
				int index;
				int[] times;
				int durStart;
				int lastColon;
				times = new int[3];
				durStart = (index = temps[act][1].indexOf(":"))
						  + 1;
				lastColon = temps[act][1].lastIndexOf(':');
				// Three colon-separated values; non-numeric ones become Integer.MAX_VALUE
				try {
					times[0] = Integer.parseInt(temps[act][1]
							  .substring(0, index));
				} catch (NumberFormatException nfe) {
					times[0] = Integer.MAX_VALUE;
				}
				try {
					times[1] = Integer.parseInt(temps[act][1]
							  .substring(durStart, lastColon));
				} catch (NumberFormatException nfe) {
					times[1] = Integer.MAX_VALUE;
				}
				try {
					times[2] = Integer.parseInt(temps[act][1]
							  .substring(lastColon + 1));
				} catch (NumberFormatException nfe) {
					times[2] = Integer.MAX_VALUE;
				}
				// A substring test picks a group for "seq", "excl" or "par"; a NAV_ prefix builds
				// an n with the prefix stripped and column 4 as extra argument; any other type is
				// an actor ID added to a new t.
				if ("seq|excl|par".indexOf(temps[act][0]) != -1) {
					ex = new ExeTGElem(this, temps[act][0],
							  times[0], times[1],
							  times[2], temps[act][2]);
				} else if (temps[act][0].indexOf("NAV_") != -1) {
					ex = new n(this, temps[act][0].substring(4),
							 times[0], times[1],
							 times[2], temps[act][4],
							 temps[act][2]);
				} else {
					(ex = new t(this, times[0],
							  times[1], times[2],
							  temps[act][2]))
							  .addActor(temps[act][0]);
				}
				// An empty parent column marks the root, and the cast means that row must build a
				// group.
				if (temps[act][3].equals("")) {
					this.rootElem = (ExeTGElem) ex;
				} else {
					if (root == null) {
						root = this.rootElem;
					}
					((ExeTGElem) root)
							  .a_6(temps[act][3])
							  .a(ex);
				}
				// Extras are "name:value" strings split at the first colon, from column 4, or
				// column 5 for NAV_ rows, whose column 4 is already used.
				if ((!temps[act][0].startsWith("NAV_")
						  && temps[act].length >= 5)
						  || (temps[act][0].startsWith("NAV_")
								 && temps[act].length > 5)) {
					int parNum = 4;
					if (temps[act][0].startsWith("NAV_")) {
						parNum = 5;
					}
					for (int par = parNum; par < temps[act].length; ++par) {
						ex.setAttribute(temps[act][par]
								  .substring(
										  0,
										  temps[act][par]
													.indexOf(":")),
								  temps[act][par]
											.substring(temps[act][par]
													  .indexOf(":") + 1));
					}
				}
			} else {
				(root != null
						  ? (t) ((ExeTGElem) root)
									.a_6(temps[act][3])
						  : this.rootElem).addActor(temps[act][0]);
			}
		}
	}
	/**
	 * Row 0 names the owning group, found from rootElem; nothing is built until that group is
	 * prepared.
	 */
	public void loadScene(String[][] scene) {
		((ExeTGElem) this.rootElem.a_6(
				  scene[0][0])).specs = scene;
	}
	public final b findExec(String actorID) {
		String guion = "Exec" + actorID;
		return (b) this.actorRoot
				  .a_6(guion);
	}
	/**
	 * Only a group with specs is pushed, so Back returns to a scene-owning group; if the chain
	 * holds none, nothing is pushed.
	 */
	public final void pushElem(ExeTGElem gig) {
		// Walk up to the nearest group that carries a scene
		for (; gig.specs == null
				  && gig.a_3 instanceof ExeTGElem; gig = (ExeTGElem) gig.a_3) {
			;
		}
		if (gig.specs != null) {
			if (this.stack.isEmpty()) {
				((Displayable)this.view).addCommand(this.backCommand);
			}
			this.stack.addElement(gig);
		}
	}
	/**
	 * rootTime and the exclusive list are taken from the top group before removal, and the list
	 * stays filled while Play runs so chooseExclusive can follow it; clearing it afterwards lets
	 * later starts choose by time.
	 */
	private synchronized void popElem() {
		// A second Back may come after the first emptied the stack.
		if (this.stack.isEmpty()) {
			return;
		}
		this.view.a_5 = null;
		int resumeAt = ((t) this.stack
				  .lastElement()).rootTime(0);
		this.buildExclusiveList((t) this.stack.lastElement());
		this.stack
				  .removeElementAt(this.stack.size() - 1);
		if (this.stack.isEmpty()) {
			((Displayable)this.view).removeCommand(this.backCommand);
		}
		this.unMap();
		this.Play(resumeAt);
		this.exclusiveElems
				  .removeAllElements();
	}
	/**
	 * Walks the a_3 chain upward and records each element whose a_3 passes the same "excl" test as
	 * isExcl, one entry per excl ancestor.
	 */
	public final void buildExclusiveList(t tempGroup) {
		this.exclusiveElems.removeAllElements();
		w parent = tempGroup;
		w tgParent = tempGroup;
		while ((parent = tgParent.a_3) != null) {
			if (((e) parent).a.equals("excl")) {
				this.exclusiveElems
						  .addElement(tgParent);
			}
			tgParent = parent;
		}
	}
	/**
	 * The image is centred and the text drawn just below it; anchor 20 is TOP|LEFT.
	 */
	public final void paintWait(Graphics g) {
		if (this.waitImage != null) {
			g.drawImage(this.waitImage, this.waitX,
					  this.waitY, 20);
		}
		g.setFont(this.waitFont);
		g.setColor(102, 102, 0);
		g.drawString("Please wait ...",
				  (this.screenWidth - this.waitTextWidth) / 2, this.waitY
							 + this.waitImageHeight, 20);
	}
	public final void setWaiting(boolean w) {
		this.waiting = w;
		((Canvas)this.view).repaint();
	}
	public final void setCommandsEnabled(boolean enable) {
		if (enable) {
			((Displayable)this.view).addCommand(this.exitCommand);
			if (!this.stack.isEmpty()) {
				((Displayable)this.view).addCommand(this.backCommand);
			}
		} else {
			((Displayable)this.view).removeCommand(this.exitCommand);
			((Displayable)this.view).removeCommand(this.backCommand);
		}
	}
	public static void popFrom(ExeDoc doc) {
		doc.popElem();
	}
	/**
	 * notifyDestroyed, called from the shown a_2, does not invoke destroyApp, so Destroy runs here
	 * directly.
	 */
	public final void exit() {
		
		this.app.a_2();
		this.Destroy();
		System.gc();
	}
}
