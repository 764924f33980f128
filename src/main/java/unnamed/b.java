package unnamed;

import tellazo.mobile.execution.ExeDoc;

/**
 * A binding: an actor on screen, its content drawn at its sprite's geometry.
 */
public class b extends w {
	/**
	 * The content.
	 */
	public g a;
	/**
	 * True when the content is a variable.
	 */
	public boolean a_6;
	/**
	 * The sprite's geometry.
	 */
	public u sprite;

	/**
	 * Every binding is a w named "Exec"; w does not keep the name, so it sets no property.
	 */
	public b(ExeDoc doc) {
		super(doc, "Exec");
	}
}
