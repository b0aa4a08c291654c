// Stand-in asset generator: writes the start-up assets the app reads (name tables, card tables,
// placeholder card art, bitmap fonts) and META-INF/app.properties, sealed with the app's own Xxtea.
// Run from the project root (see the README for the one command).
package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

import javax.imageio.ImageIO;

import vn.talribex.apps.ionline.crypto.Xxtea;

public final class Assets {
	static final String[] SETS = { "1280x768", "800x480", "320x240" };
	static final int[] CARD_W = { 90, 60, 30 }, FONT_H = { 28, 20, 12 };
	static final float[] SUIT_HUES = { 0f, 0.33f, 0.6f, 0.83f };
	static final String NUMBERS = "0123456789+-";
	// Glyph sets: folder, format file, colour, chars (FontManager.loadFont).
	static final Object[][] FONTS = {
			{ "r", "f_r", 0xFF3030, NUMBERS + ".,:/%$KMBxp" },
			{ "w", "f_w", 0xFFFFFF, NUMBERS + ".,:/%$KMBxp" },
			{ "y", "f_y", 0xFFE040, NUMBERS + ".,:/%$KMBxp" },
			{ "gold-y", "fg_y", 0xFFB000, NUMBERS + ".,KMB" },
			{ "gold-w", "fg_w", 0xFFF0C0, NUMBERS + ".,KMB" },
			{ "xp", "fxp_x", 0x60C0FF, NUMBERS + "xp" } };

	static final String ASSETS = "src/main/assets/";
	static final Random random = new Random(1);

	public static void main(String[] args) throws IOException {
		System.setProperty("java.awt.headless", "true");
		StringBuilder ext = new StringBuilder("<ext>"), attrs = new StringBuilder("<attrs>");
		for (int i = 0; i < Names.EXTS; i++)
			ext.append("<c n=\"").append(Names.ext(i)).append("\"/>");
		for (int i = 0; i < Names.ATTRS; i++)
			attrs.append("<c n=\"").append(Names.attr(i)).append("\"/>");
		write(ASSETS + "ext/ext.db", seal(ext.append("</ext>").toString().getBytes("UTF-8")));
		write(ASSETS + "ext/attrs.db", seal(attrs.append("</attrs>").toString().getBytes("UTF-8")));

		// Every game gets the same 52 cards: value v is suit v / 13, rank v % 13. Tiến lên (0), Xâm (2) and
		// Tiến lên đếm lá (7) give card v the value (rank + 3) * 10 + suit: model.CardRuleChecker's rank is value / 10.
		StringBuilder cards = new StringBuilder("<cards>"), ranked = new StringBuilder("<cards>");
		for (int v = 0; v < 52; v++) {
			cards.append("<card name=\"card").append(v).append("\" v=\"").append(v).append("\"/>");
			ranked.append("<card name=\"card").append(v).append("\" v=\"").append((v % 13 + 3) * 10 + v / 13).append("\"/>");
		}
		byte[] table = cards.append("</cards>").toString().getBytes("UTF-8");
		byte[] rankedTable = ranked.append("</cards>").toString().getBytes("UTF-8");
		for (int g = 0; g < 12; g++)
			write(ASSETS + "ext/" + g + ".io", seal(g == 0 || g == 2 || g == 7 ? rankedTable : table));

		for (int s = 0; s < SETS.length; s++) {
			writeCards(s);
			writeFonts(s);
		}
		write("src/main/resources/META-INF/app.properties", "spid=0\ndtid=1\n".getBytes("UTF-8"));
	}

	/** The container of every .db and .io file: 16 key bytes, then the Xxtea-encrypted data. */
	static byte[] seal(byte[] plain) throws IOException {
		byte[] key = new byte[16];
		random.nextBytes(key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(key);
		out.write(new Xxtea(key).encrypt(plain));
		return out.toByteArray();
	}

	/** cards.io: (writeUTF name, writeInt length, PNG bytes) per card, suit by hue and rank by shade. */
	static void writeCards(int set) throws IOException {
		int w = CARD_W[set], h = w * 4 / 3;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int v = 0; v < 52; v++)
			entry(out, "card" + v, card(w, h, Color.getHSBColor(SUIT_HUES[v / 13], 0.75f, 1f - v % 13 * 0.05f)));
		entry(out, "bc", card(w, h, new Color(0x808080)));
		entry(out, "pk_bc", card(w, h, new Color(0x404040)));
		entry(out, "eat", card(w, h, new Color(0x80FFFF00, true)));
		entry(out, "post", card(w, h, new Color(0x8000FFFF, true)));
		entry(out, "overlay_card", card(w, h, new Color(0x80000000, true)));
		out.close();
		write(ASSETS + SETS[set] + "/cards/cards.io", seal(bytes.toByteArray()));
	}

	static void entry(DataOutputStream out, String name, BufferedImage image) throws IOException {
		byte[] png = png(image);
		out.writeUTF(name);
		out.writeInt(png.length);
		out.write(png);
	}

	static BufferedImage card(int w, int h, Color color) {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(color);
		g.fillRoundRect(0, 0, w, h, w / 6, w / 6);
		g.dispose();
		return image;
	}

	/** font/<set>/format/<file>.xml with one <font> per char, and its image under images/<folder>/. */
	static void writeFonts(int set) throws IOException {
		int h = FONT_H[set];
		Font font = new Font(Font.SANS_SERIF, Font.BOLD, h * 3 / 4);
		for (Object[] style : FONTS) {
			StringBuilder xml = new StringBuilder("<fonts>");
			String chars = (String) style[3];
			for (int i = 0; i < chars.length(); i++) {
				char ch = chars.charAt(i);
				BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
				FontMetrics metrics = probe.createGraphics().getFontMetrics(font);
				int w = Math.max(1, metrics.charWidth(ch));
				BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = image.createGraphics();
				g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				g.setFont(font);
				g.setColor(new Color((Integer) style[2]));
				g.drawString(String.valueOf(ch), 0, (h + metrics.getAscent() - metrics.getDescent()) / 2);
				g.dispose();
				String file = "g" + (int) ch + ".png";
				write(ASSETS + "font/" + SETS[set] + "/images/" + style[0] + "/" + file, png(image));
				xml.append("<font char=\"").append(ch).append("\" w=\"").append(w).append("\" h=\"").append(h)
						.append("\" margin=\"1\" image=\"").append(file).append("\"/>");
			}
			write(ASSETS + "font/" + SETS[set] + "/format/" + style[1] + ".xml",
					xml.append("</fonts>").toString().getBytes("UTF-8"));
		}
	}

	static byte[] png(BufferedImage image) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static void write(String path, byte[] data) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
	}
}
