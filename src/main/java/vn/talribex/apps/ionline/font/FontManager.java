/*
 * Holds six glyph maps, one per color style, each keyed by character string. loadFont fills them
 * from XML assets under font/<folder>/format. Each font element gives a size, a margin and an
 * image loaded from the matching images subfolder. getGlyphs picks a map by type code. The shared
 * instance is created lazily, and its maps stay empty until loadFont runs.
 */
package vn.talribex.apps.ionline.font;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import vn.talribex.apps.ionline.support.ParseUtils;

public final class FontManager {
	
	private Map<String, FontGlyph> redGlyphs;
	
	private Map<String, FontGlyph> whiteGlyphs;
	
	private Map<String, FontGlyph> yellowGlyphs;
	
	private Map<String, FontGlyph> goldYellowGlyphs;
	
	private Map<String, FontGlyph> goldWhiteGlyphs;
	
	private Map<String, FontGlyph> xpGlyphs;

	/**
	 * Created on the first getInstance call; the public constructor can still make separate
	 * managers that do not share these maps.
	 */
	private static FontManager instance;

	
	public static FontManager getInstance() {
		if (instance == null) {
			instance = new FontManager();
		}
		return instance;
	}
	
	public FontManager() {
		super();
		// Initial capacities are only sizing hints; the maps grow past them as needed.
		redGlyphs = new HashMap<String, FontGlyph>(100);
		whiteGlyphs = new HashMap<String, FontGlyph>(100);
		yellowGlyphs = new HashMap<String, FontGlyph>(100);
		goldYellowGlyphs = new HashMap<String, FontGlyph>(16);
		goldWhiteGlyphs = new HashMap<String, FontGlyph>(16);
		xpGlyphs = new HashMap<String, FontGlyph>(15);
	}
	
	/**
	 * Parses one XML asset and adds one glyph per font tag to dictionary, keyed by the char
	 * attribute, so a later tag with the same char replaces an earlier one. Any exception, such as
	 * a missing asset or a missing or non-numeric w, h or margin, stops the parse and is swallowed
	 * after the stream is closed, so glyphs added before it stay in the map.
	 */
	private static void loadGlyphs(Context context, Map<String, FontGlyph> dictionary, 
			String imagePath, String fontfile) {
		InputStream stream = null;
		try {
			stream = context.getAssets().open(fontfile);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			if (stream != null) {
				// A null encoding lets the parser detect the encoding from the stream.
				parser.setInput(stream, null);
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					  if(eventType == XmlPullParser.START_TAG) {
						  final String tag = parser.getName();
					      if (tag.equalsIgnoreCase("font")) {
					    	  String _char = parser.getAttributeValue(null, "char");
					    	  int width = Integer.parseInt(parser.getAttributeValue(null, "w"));
					    	  int height = Integer.parseInt(parser.getAttributeValue(null, "h"));
					    	  int margin = Integer.parseInt(parser.getAttributeValue(null, "margin"));
					    	  String img = parser.getAttributeValue(null, "image");
					    	  // imagePath ends with a slash, so the image attribute is taken as a
					    	  // file name inside that folder.
					    	  Bitmap bitmap = ParseUtils.loadBitmap(context, imagePath + img);
					    	  FontGlyph glyph = new FontGlyph(width, height, margin, _char, bitmap);
					    	  dictionary.put(_char, glyph);
					      }
					  }
					  // Advancing one event per pass, with the type read back, skips every event
					  // that is not a font start tag.
					  parser.next();
					  eventType = parser.getEventType();
				}
			 stream.close();
			}
		  
		} catch (Exception ex) {
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception closeEx) {
				}
			}
			
		}
	}
	
	/**
	 * Codes 1 to 6 map to yellow, red, white, gold-white, gold-yellow and xp; any other code,
	 * including 0, falls back to yellow.
	 */
	public final Map<String, FontGlyph> getGlyphs(byte type) {
		Map<String, FontGlyph> target;
		switch (type) {
		  case 1:
			  target = yellowGlyphs;
			  break;
			  
		  case 2:
			  target = redGlyphs;
			  break;
			  
		  case 3:
			  target = whiteGlyphs;
			  break;
			  
		  case 4:
			  target = goldWhiteGlyphs;
			  break;
			  
		  case 5:
			  target = goldYellowGlyphs;
			  break;
			  
		  case 6:
			  target = xpGlyphs;
			  break;
			  
		  default:
			  target = yellowGlyphs;
			  break;
		}
		return target;
	}
	
	/**
	 * Each style reads its own format file and images folder; for folder "a" the red map uses
	 * font/a/format/f_r.xml with images from font/a/images/r/. Calling again adds or overwrites
	 * entries without clearing the maps.
	 */
	public final void loadFont(Context context, String folder) {
		// load red glyphs
		loadGlyphs(context, redGlyphs, 
				"font/" + folder + "/images/r/", 
				"font/" + folder + "/format/f_r.xml");
		// load white glyphs
		loadGlyphs(context, whiteGlyphs, 
				"font/" + folder + "/images/w/", 
				"font/" + folder + "/format/f_w.xml");
		// load yellow glyphs
		loadGlyphs(context, yellowGlyphs, 
				"font/" + folder + "/images/y/", 
				"font/" + folder + "/format/f_y.xml");
		// The gold maps use the fg_ prefix and hyphenated folders, and the xp map reads fxp_x.xml.
		loadGlyphs(context, goldYellowGlyphs, 
				"font/" + folder + "/images/gold-y/", 
				"font/" + folder + "/format/fg_y.xml");
		loadGlyphs(context, goldWhiteGlyphs, 
				"font/" + folder + "/images/gold-w/", 
				"font/" + folder + "/format/fg_w.xml");
		loadGlyphs(context, xpGlyphs, 
				"font/" + folder + "/images/xp/", 
				"font/" + folder + "/format/fxp_x.xml");
		
	}

}
