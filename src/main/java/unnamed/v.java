package unnamed;

import tellazo.mobile.execution.ExeDoc;

/**
 * A variable, with properties "ID", "type" and "value"; drawn as its value.
 */
public class v extends g {
	/**
	 * The kind "Variable" makes g draw the "value" property in place of TextValue.
	 */
	public v(ExeDoc doc) {
		super(doc, "Variable");
	}
}
