/*
 * Static helpers for the screens: lenient number parsing, money and short-amount text, star, VIP
 * and room-name lookups, small scale and blink animations, bitmap loading and reshaping, and
 * blocking HTTP GET and form POST. The parse aliases all end in parseInt or parseLong, and the
 * money forms end in formatMoney(long) or formatWithUnit.
 */
package vn.talribex.apps.ionline.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.model.StatusInfo;

/**
 * Number, text, money, icon, bitmap and HTTP helpers shared by the screens. The number parsers
 * never throw: null or garbage gives the default (0 for the one-argument forms).
 */
public final class ParseUtils {
	/**
	 * Star icons by tier, indexed in getStarDrawable by (rank - 1) / 5.
	 */
	private static final int[] STAR_ICONS = { R.drawable.small_star_1, R.drawable.small_star_2,
			R.drawable.small_star_3 };

	public static int parseInt(String value) {
		return parseInt(value, 0);
	}

	public static int parseInt(String value, int def) {
		try {
			// Spaces are trimmed first, so " 12 " gives 12; a null value throws inside the try and
			// so returns def.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static int toInt(String value) {
		return parseInt(value, 0);
	}

	public static int toInt(String value, int def) {
		return parseInt(value, def);
	}

	public static int parseIntOrDefault(String value, int def) {
		return parseInt(value, def);
	}

	public static int toIntOrDefault(String value, int def) {
		return parseInt(value, def);
	}

	public static int parseIntOr(String value, int def) {
		return parseInt(value, def);
	}

	public static int parseNumber(String value, int def) {
		return parseInt(value, def);
	}

	// A missing status is not success (0).
	public static int parseStatus(String value) {
		return parseInt(value, -1);
	}

	public static long parseLong(String value) {
		try {
			// Same leniency as parseInt, but the default is fixed at 0L, and values beyond the int
			// range parse here.
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return 0L;
		}
	}

	public static long toLong(String value) {
		return parseLong(value);
	}

	public static long parseAmount(String value) {
		return parseLong(value);
	}

	public static long parseNumber(String value) {
		return parseLong(value);
	}

	public static Integer[] toIntegerArray(String[] values) {
		Integer[] result = new Integer[values.length];
		for (int i = 0; i < values.length; i++) {
			// Unlike the parsers, this throws on a null or non-numeric entry; an empty input gives
			// an empty array.
			result[i] = Integer.valueOf(values[i].trim());
		}
		return result;
	}

	// Token index of a dotted card string "major.stable.fixed.build".
	public static int getToken(String value, int index) {
		// The index counts from 0. A token past the end throws, while a non-numeric token gives 0.
		return parseInt(value.split("\\.")[index]);
	}

	public static <T> List<T> toList(T[] items) {
		// The list is backed by the array: it cannot grow or shrink, and setting an element writes
		// through to the array.
		return Arrays.asList(items);
	}

	// Server list: "host:port" entries separated by commas, semicolons or white space.
	public static String[] split(String value) {
		// Blank or null input gives null, not an empty array.
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		// Trimming first stops leading white space from making an empty first entry, and runs of
		// mixed separators count as one, so "a, b;;c" gives a, b and c.
		return value.trim().split("[,;\\s]+");
	}

	public static String format(String pattern, Object... args) {
		// MessageFormat treats a single quote as an escape, so an apostrophe in the pattern must
		// be doubled.
		return MessageFormat.format(pattern, args);
	}

	public static String formatMessage(String pattern, String[] args) {
		// The cast passes the array itself as the varargs list, so the strings fill {0}, {1} and
		// so on in order.
		return MessageFormat.format(pattern, (Object[]) args);
	}

	// Digits grouped by dots: 1234567 gives "1.234.567".
	public static String formatMoney(long value) {
		// Only the grouping separator is set; the pattern prints no decimals, so the decimal
		// separator never shows.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setGroupingSeparator('.');
		return new DecimalFormat("#,##0", symbols).format(value);
	}

	public static String formatMoney(String value) {
		// A null or non-numeric string formats as "0".
		return formatMoney(parseLong(value));
	}

	public static String formatMoney(long value, String unit) {
		return formatWithUnit(formatMoney(value), unit);
	}

	public static String formatMoney(long value, boolean withUnit, String unit) {
		return withUnit ? formatMoney(value, unit) : formatMoney(value);
	}

	// Short form for tight places: 1500 gives "1.5K", 2000000 gives "2M".
	public static String formatAmount(long value, String unit) {
		return formatAmount(value, true, unit);
	}

	public static String formatAmount(long value, boolean withUnit, String unit) {
		// Thresholds use the absolute value so negatives get the same suffix, while the sign stays
		// in the scaled value.
		long abs = Math.abs(value);
		String text;
		if (abs < 1000L) {
			text = String.valueOf(value);
		} else {
			String[] suffixes = { "K", "M", "B" };
			// i picks the power of 1000: under a million is K, under a billion M, otherwise B;
			// 1500 gives i 0 and scaled 1.5.
			int i = abs < 1000000L ? 0 : abs < 1000000000L ? 1 : 2;
			double scaled = value / Math.pow(1000, i + 1);
			// floor cuts to one decimal instead of rounding, so 1990 gives "1.9K". For negatives
			// it moves away from zero, so -1550 gives "-1.6K".
			text = new DecimalFormat("0.#").format(Math.floor(scaled * 10) / 10) + suffixes[i];
		}
		return withUnit ? formatWithUnit(text, unit) : text;
	}

	public static String formatWithUnit(String value, String unit) {
		// A null or empty unit leaves the value as it is; otherwise one space joins them.
		return unit == null || unit.length() == 0 ? value : value + " " + unit;
	}

	// Stars come in tiers of five: rank 1..5 shows 1..5 stars of the first tier, 6..10 of the next.
	public static int getStarLevel(int rank) {
		// Rank 7 gives (7 - 1) % 5 + 1 = 2 stars.
		return rank <= 0 ? 0 : (rank - 1) % 5 + 1;
	}

	public static int getStarDrawable(int rank) {
		if (rank <= 0) {
			return R.drawable.small_star_0;
		}
		// Rank 7 is tier (7 - 1) / 5 = 1, the second icon; tiers past the table stay on the last
		// icon.
		return STAR_ICONS[Math.min((rank - 1) / 5, STAR_ICONS.length - 1)];
	}

	// VIP 1 silver, 2 gold, 3 diamond; -1 = no badge.
	public static int getVipIcon(int level) {
		switch (level) {
		case 1:
			return R.drawable.vip_bac;
		case 2:
			return R.drawable.vip_vang;
		case 3:
			return R.drawable.vip_kim_cuong;
		default:
			return -1;
		}
	}

	// Room types as the room list tabs number them: 1 solo, 2 vip, 3 training, others normal.
	public static String getRoomLevelName(int level, Context context) {
		switch (level) {
		case 1:
			return context.getString(R.string.listroom_solotab);
		case 2:
			return context.getString(R.string.listroom_viptab);
		case 3:
			return context.getString(R.string.listroom_freetab);
		default:
			return context.getString(R.string.room_normal);
		}
	}

	public static boolean isCurrentUser(String name) {
		return StatusInfo.isCurrentUser(name);
	}

	// A pulse repeated count times (a bounce in and out).
	public static Animation animationFor(int count) {
		ScaleAnimation animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(200);
		animation.setRepeatMode(Animation.REVERSE);
		// Each pulse is a grow and a shrink, hence count * 2 - 1 repeats after the first run:
		// count 3 plays six 200 ms halves. Count 0 gives -1, which Animation treats as infinite.
		animation.setRepeatCount(count * 2 - 1);
		return animation;
	}

	// A blink; repeatCount -1 blinks until cleared.
	public static Animation createAnimation(int repeatCount) {
		AlphaAnimation animation = new AlphaAnimation(1f, 0.2f);
		animation.setDuration(500);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(repeatCount);
		return animation;
	}

	public static Bitmap loadBitmap(Context context, String assetPath) throws java.io.IOException {
		// The stream is closed even when decoding fails; decodeStream returns null for data it
		// cannot decode instead of throwing.
		InputStream in = context.getAssets().open(assetPath);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int height, int width) {
		// createScaledBitmap takes width before height, the reverse of this method's parameters,
		// so the two are swapped on the call.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap toGrayscale(Bitmap bitmap) {
		// Draws into a new ARGB_8888 bitmap through a zero-saturation colour matrix; the source
		// bitmap is not modified.
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
		return result;
	}

	// The avatar cut to a circle from its centre square.
	public static Bitmap processAvatarBitmap(Bitmap bitmap) {
		// The side is the shorter edge and the draw offsets are zero or negative, so the image is
		// centred and its overflow cropped: 100x60 is drawn at (-20, 0) into a 60x60 square.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps source pixels only where the circle was drawn, so everything outside it
		// stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
		return result;
	}

	// Birthdays come as "dd-MM-yyyy".
	public static Date parseDate(String value) {
		return DateParser.parseDate(value, "dd-MM-yyyy");
	}

	public static String download(String url) throws java.io.IOException {
		// Blocks until the whole reply is read, so it belongs off the main thread.
		HttpURLConnection connection = open(url);
		try {
			return readBody(connection);
		} finally {
			// disconnect runs even when reading throws.
			connection.disconnect();
		}
	}

	public static String post(String url, Map<String, String> form) throws java.io.IOException {
		StringBuilder body = new StringBuilder();
		// Each key and value is URL-encoded as UTF-8, and pairs are joined by &. The order follows
		// the map's iteration order, and a null value throws.
		for (Map.Entry<String, String> entry : form.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = open(url);
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			// The body is written and closed before reading. An error status of 400 or above makes
			// getInputStream in readBody throw an IOException.
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			return readBody(connection);
		} finally {
			connection.disconnect();
		}
	}

	private static HttpURLConnection open(String url) throws java.io.IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// 10 s to connect and 15 s per read; exceeding either throws SocketTimeoutException, an
		// IOException.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(15000);
		return connection;
	}

	private static String readBody(HttpURLConnection connection) throws java.io.IOException {
		InputStream in = connection.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			// The whole reply is held in memory and decoded as UTF-8, whatever charset the server
			// declares.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
