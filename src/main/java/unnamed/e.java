package unnamed;

import tellazo.mobile.execution.ExeDoc;

/**
 * A node of a kind: "par", "seq" or "excl" for groups, "Image", "Rectangle", "Text" or
 * "Variable" for contents.
 */
public class e extends w {
	/**
	 * The kind as given; t and g compare it with equals to pick their behaviour.
	 */
	public String a;

	public e(ExeDoc doc, String kind) {
		super(doc, kind);
		this.a = kind;
	}
}
