/*
 * A content that paints itself into the box the canvas passes to draw, after its kind: an image
 * loaded once from its FileName property, a rectangle filled and outlined from its paint
 * properties, or one line of text whose font, colour and alignment come from properties.
 * Properties arrive through a_7 and are read back with get, so any key that is never set falls
 * back to a default.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tellazo.mobile.execution.ExeDoc;

/**
 * A content: draws itself in a sprite's box after its kind, "Image", "Rectangle", "Text" or
 * "Variable".
 */
public class g extends e {
	/**
	 * Stays null until a load succeeds, and after a failed one.
	 */
	private Image image;
	/**
	 * Set before the attempt, so a file that fails to load is tried only once, not on every
	 * repaint.
	 */
	private boolean loaded;

	public g(ExeDoc doc, String kind) {
		super(doc, kind);
	}
	/**
	 * Stores attributes given as "Key:Value;Key:Value".
	 */
	public void a_7(String attributes) {
		// Only the first colon splits a pair, so "FileName:/a:b" stores "/a:b" under FileName.
		Vector pairs = w.split(attributes, ';');
		for (int p = 0; p < pairs.size(); ++p) {
			String pair = (String) pairs.elementAt(p);
			int colon = pair.indexOf(':');
			this.b(pair.substring(0, colon), pair.substring(colon + 1));
		}
	}
	/**
	 * The RRGGBB colour under key; black when there is none.
	 */
	private int color(String key) {
		// Read as hex: "FF0000" gives 0xFF0000.
		return this.get(key) == null ? 0 : Integer.parseInt(this.get(key), 16);
	}
	public void draw(Graphics gr, int x, int y, int width, int height) {
		if (this.a.equals("Image")) {
			if (!this.loaded) {
				this.loaded = true;
				try {
					this.image = Image.createImage(this.get("FileName"));
				} catch (IOException ioException) {
					ioException.printStackTrace();
				}
			}
			if (this.image != null) {
				gr.drawImage(this.image, x, y, Graphics.TOP | Graphics.LEFT);
			}
		} else if (this.a.equals("Rectangle")) {
			if (this.get("FillPaint") != null) {
				gr.setColor(this.color("FillPaint"));
				gr.fillRect(x, y, width, height);
			}
			if (this.get("LinePaint") != null) {
				gr.setColor(this.color("LinePaint"));
				// Each pass draws one pixel further in; with LineWidth 3 and width 20 the outlines
				// are 19, 17 and 15 wide at offsets 0, 1 and 2, since drawRect covers width + 1
				// pixels.
				int lineWidth = this.get("LineWidth") == null ? 1 : Integer.parseInt(this.get("LineWidth"));
				for (int l = 0; l < lineWidth; ++l) {
					gr.drawRect(x + l, y + l, width - 1 - 2 * l, height - 1 - 2 * l);
				}
			}
		} else {
			// Text and Variable, and any other kind, land here.
			String size = this.get("FontSize");
			String style = this.get("FontStyle");
			String face = this.get("FontFamily");
			String align = this.get("Alignment");
			// No LinePaint draws the text black.
			gr.setColor(this.color("LinePaint"));
			gr.setFont(Font.getFont(
					  "FACE_MONOSPACE".equals(face) ? Font.FACE_MONOSPACE
								 : "FACE_PROPORTIONAL".equals(face) ? Font.FACE_PROPORTIONAL : Font.FACE_SYSTEM,
					  "bold".equals(style) ? Font.STYLE_BOLD
								 : "italic".equals(style) ? Font.STYLE_ITALIC : Font.STYLE_PLAIN,
					  "SMALL".equals(size) ? Font.SIZE_SMALL
								 : "LARGE".equals(size) ? Font.SIZE_LARGE : Font.SIZE_MEDIUM));
			// A variable shows its value, a text its TextValue.
			String text = this.get(this.a.equals("Variable") ? "value" : "TextValue");
			int anchor = "Center".equals(align) ? Graphics.HCENTER
					  : "Right".equals(align) ? Graphics.RIGHT : Graphics.LEFT;
			// The anchor point is the left edge, the right edge or the middle, so for x 10 and
			// width 60 a centred line hangs from 40.
			gr.drawString(text, anchor == Graphics.LEFT ? x : anchor == Graphics.RIGHT ? x + width : x + width / 2, y,
					  Graphics.TOP | anchor);
		}
	}
}
