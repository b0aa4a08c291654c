// Stand-in name tables: the neutral command and attribute names that Assets writes into
// ext/ext.db and ext/attrs.db, and that the stand-in server speaks.
package standin;

public final class Names {
	/** Commands 0..125 and attributes 0..201: the highest indices the app's code names. */
	public static final int EXTS = 126, ATTRS = 202;

	/** Command i is "c<i>". */
	public static String ext(int i) {
		return "c" + i;
	}

	/** The index of a command name, or -1. */
	public static int extIndex(String name) {
		try {
			int i = Integer.parseInt(name.substring(1));
			return name.equals(ext(i)) && i < EXTS ? i : -1;
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/** Attribute i is "a<i>", except the names the app's code gives: 22 and 202-204 (AttrTable). */
	public static String attr(int i) {
		switch (i) {
		case 22: return "name";
		case 202: return "buttonlink";
		case 203: return "buttontext";
		case 204: return "buttonshow";
		default: return "a" + i;
		}
	}
}
