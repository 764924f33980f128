/*
 * Runs as the MIDlet that hosts one ExeDoc: the constructor builds it from inline string tables in
 * a fixed order (variables, contents, size and sprites, scene timing) and then attaches the
 * canvas. The MIDP lifecycle callbacks forward to it, and the same actor IDs recur across the
 * content, sprite and scene tables.
 */
package tellazo.mobile.application;

import javax.microedition.midlet.MIDlet;

import tellazo.mobile.execution.AppInterface;
import tellazo.mobile.execution.ExeDoc;

public final class Ctmanmobile extends MIDlet  implements AppInterface {

	private ExeDoc execDoc;

	public Ctmanmobile() {
		this.createApp();
	}
	
	/**
	 * Destroy stops and releases the timing tree before the gc call.
	 */
	public final void destroyApp(boolean unconditional) {
		
		this.execDoc.Destroy();
		System.gc();
	}

	public final void pauseApp() {
		
		this.execDoc.Pause();
	}

	public final void startApp() {
		
		// Starts the root timing group at time 0; ExeDoc.Play does nothing if no root row was
		// loaded.
		this.execDoc.Play(0);
	}

	/**
	 * initVars must run before initContents, which looks Variable rows up in the variables root,
	 * and setAppSize before createExecutionView, which reads the size mode.
	 */
	private void createApp() {
		ExeDoc execDoc = new ExeDoc();
		this.execDoc = execDoc;
		setupVariables(execDoc);
		setupSizeAndSprites(execDoc);
		setupScene(execDoc);
		execDoc.createExecutionView(this);
	}
	

	/**
	 * ExeDoc.exit calls this to end the MIDlet.
	 */
	public final void a_2() {
		
		notifyDestroyed();
	}

	public final byte[] a_3() {
		
		return null;
	}

	public final int a() {
		
		return -1;
	}

	private static void setupVariables(ExeDoc app) {
		app.initVars(new String[0][]);
		app.initContents(new String[][] {{"Image", "Copied_DefActor_118196", "FileName:/girl5_1.png"}, {"Image", "Copied_DefActor_118332", "FileName:/girl5_2.png"}, {"Image", "Copied_DefActor_118458", "FileName:/girl5_3.png"}, {"Image", "Copied_DefActor_118584", "FileName:/girl5_4.png"}, {"Image", "Copied_DefActor_118710", "FileName:/girl5_5.png"}, {"Image", "Copied_DefActor_118836", "FileName:/girl5_6.png"}, {"Rectangle", "_DefActor_1169", "FillPaint:CCCCFF;LinePaint:666600;LineWidth:1;Width:164;Height:32"}, {"Text", "_DefActor_967", "LinePaint:006666;FontSize:LARGE;FontStyle:bold;Alignment:Center;FontFamily:FACE_SYSTEM", "Image Ani. Sample"}});
	}
	private static void setupSizeAndSprites(ExeDoc app) {
		// Size mode 8 makes createExecutionView centre the 176x220 area on both axes.
		app.setAppSize(176, 220, 8);
		app.initSpts(new String[][] {{"_DefActor_967", "0,16,176,28,10"}, {"_DefActor_1169", "6,8,164,32,9"}, {"Copied_DefActor_118196", "40,70,96,96,3"}, {"Copied_DefActor_118332", "59,98,41,56,4"}, {"Copied_DefActor_118458", "61,108,55,46,6"}, {"Copied_DefActor_118584", "40,70,96,96,5"}, {"Copied_DefActor_118710", "48,99,69,57,7"}, {"Copied_DefActor_118836", "48,99,55,57,8"}});
	}
	private static void setupScene(ExeDoc app) {
		// Builds the fixed top: a par root (empty parent column), a NAV_ excl group with its key
		// list in column 4, and the par group that owns the scene.
		app.initTemps(new String[][] {{"par", "0:indefinite:1", "_Temporal_Root", ""}, {"NAV_excl", "0:indefinite:1", "_Temporal_SCENEs", "_Temporal_Root", "VK_CTRL-VK_R;VK_CTRL-VK_Q"}, {"par", "0:indefinite:1", "_T_Group_790", "_Temporal_SCENEs"}}, null);
		// Only stores the rows on _T_Group_790; they are built when that group is prepared or
		// repeated. "0:1200:100000" parses to begin 0, duration 1200, third value 100000.
		app.loadScene(new String[][] {{"_T_Group_790"}, {"_DefActor_967", "0:indefinite:1", "_Interval_979", "_T_Group_790"}, {"_DefActor_1169", "0:indefinite:1", "_Interval_1180", "_T_Group_790"}, {"par", "0:1200:100000", "Copied_T-Group_118080", "_T_Group_790"}, {"Copied_DefActor_118196", "0:610:1", "Copied_Interval_118206", "Copied_T-Group_118080"}, {"Copied_DefActor_118332", "200:200:1", "Copied_Interval_118343", "Copied_T-Group_118080"}, {"Copied_DefActor_118458", "400:200:1", "Copied_Interval_118469", "Copied_T-Group_118080"}, {"Copied_DefActor_118584", "600:600:1", "Copied_Interval_118595", "Copied_T-Group_118080"}, {"Copied_DefActor_118710", "800:200:1", "Copied_Interval_118721", "Copied_T-Group_118080"}, {"Copied_DefActor_118836", "1000:200:1", "Copied_Interval_118847", "Copied_T-Group_118080"}});
	}
}
