package unnamed;

import java.util.Vector;

/**
 * The children list of a w.
 */
public class NodeList extends Vector {
	/**
	 * The i-th child, or null past the end.
	 */
	public w a(int i) {
		// Only an index at or past the end gives null; a negative one still makes elementAt throw.
		return i < size() ? (w) elementAt(i) : null;
	}
}
