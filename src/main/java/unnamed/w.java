package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import tellazo.mobile.execution.ExeDoc;

/**
 * A node of a tree with string properties.
 */
public class w {
	/**
	 * The document this node belongs to.
	 */
	public ExeDoc a_2;
	/**
	 * The parent, null for a root.
	 */
	public w a_3;
	/**
	 * The children, null when there are none.
	 */
	public NodeList b;
	private Hashtable properties = new Hashtable();

	/**
	 * The name is not stored; a kind is kept only where a subclass keeps it.
	 */
	public w(ExeDoc doc, String name) {
		this.a_2 = doc;
	}
	public void a(w child) {
		if (this.b == null) {
			this.b = new NodeList();
		}
		this.b.addElement(child);
		// Only the child's parent link moves; any list that already holds it keeps it.
		child.a_3 = this;
	}
	public void b(String key, String value) {
		this.properties.put(key, value);
	}
	/**
	 * The property under key, or null.
	 */
	public String get(String key) {
		return (String) this.properties.get(key);
	}
	/**
	 * The node whose "ID" is id: this one first, then its descendants.
	 */
	public w a_6(String id) {
		// id must not be null; a node with no ID never matches.
		if (id.equals(this.get("ID"))) {
			return this;
		}
		w found = null;
		for (int i = 0; this.b != null && found == null && i < this.b.size(); ++i) {
			found = this.b.a(i).a_6(id);
		}
		return found;
	}
	/**
	 * The next sibling, or null.
	 */
	public w b() {
		// Finds this node's index among its siblings, then takes the next one; the last child
		// gives null.
		return this.a_3 == null ? null : this.a_3.b.a(this.a_3.b.indexOf(this) + 1);
	}
	/**
	 * The first child, or null.
	 */
	public w a_3() {
		return this.b == null ? null : this.b.a(0);
	}
	/**
	 * The pieces of text between separators.
	 */
	static Vector split(String text, char separator) {
		Vector pieces = new Vector();
		// Empty pieces are kept: "a;;b" gives "a", "", "b"; "a;" gives "a", ""; an empty text
		// gives one empty piece.
		for (int from = 0, end = -1; end < text.length(); from = end + 1) {
			if ((end = text.indexOf(separator, from)) < 0) {
				end = text.length();
			}
			pieces.addElement(text.substring(from, end));
		}
		return pieces;
	}
}
