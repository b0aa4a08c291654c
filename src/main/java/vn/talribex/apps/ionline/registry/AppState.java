/*
 * Process-wide mutable state held in static fields: the current user, connection and session,
 * bitmap and item caches, a stack of activity names, setting flags, login reply values, and two
 * maps from integer keys to rule and help page slugs. Every field is static, so all code in the
 * process reads and writes the same values.
 */
package vn.talribex.apps.ionline.registry;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import vn.talribex.apps.ionline.commands.ParsedCommand;
import vn.talribex.apps.ionline.model.DetailInfo;
import vn.talribex.apps.ionline.model.ItemMeta;

public final class AppState {

	/**
	 * ProductTask and PaymentClient.pay read the user's author and publisher from here. pay
	 * returns an error result while it is null.
	 */
	public static DetailInfo user;

	public static ParsedCommand connection;

	public static String session;

	/**
	 * Nested sparse arrays keyed by one integer and then another. The 11 here and the 54 and 1
	 * below are initial capacities, not limits.
	 */
	public static final SparseArray<SparseArray<ItemMeta>> gameCache = new SparseArray<SparseArray<ItemMeta>>(
			11);

	public static final Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>(
			54);
	public static final Map<String, Bitmap> tinyBitmapCache = new HashMap<String, Bitmap>(
			1);

	public static boolean enabled = true;

	public static final Stack<String> activityStack = new Stack<String>();

	public static int lastValue = Integer.MIN_VALUE;

	/**
	 * Four flags, all false except index 1, which the static block below sets to true.
	 */
	public static boolean[] flags = new boolean[4];

	public static String appVersion = "";
	public static boolean paused = false;

	public static boolean musicOn = true;

	public static boolean debug = false;

	public static boolean loggedIn = false;

	public static boolean loading = false;

	public static String pendingUrl = null;

	public static String redirectUrl = null;

	public static String pendingLink = null;
	
	public static String referrer = "";
	
	public static String channel = "";
	
	public static boolean updated = false;

	// Login reply (GBA case 32) and session values.
	public static boolean iapEnabled = false;
	public static boolean smsChargingEnabled = false;
	public static boolean cardChargingEnabled = false;
	public static String serverConfig;
	public static String email;
	public static String noticeText;
	public static String noticeImage;
	public static boolean noticeFlag = false;
	public static boolean popupBlocked = false;
	public static String profileValue;
	public static boolean firstLoad = true;
	public static String cachedData;
	
	/**
	 * Ten integer keys, 0 to 11 without 5 and 10, each mapped to a page slug. helpUrls below uses
	 * the same keys.
	 */
	public static SparseArray<String> ruleUrls = new SparseArray<String>(10);
	
	static {
		flags[1] = true;

		ruleUrls.put(8, "luat-choi-lieng");
		ruleUrls.put(2, "luat-choi-xam");
		ruleUrls.put(9, "luat-choi-poker");
		ruleUrls.put(1, "luat-choi-phom");
		ruleUrls.put(4, "luat-choi-xi-to");
		ruleUrls.put(0, "luat-choi-tien-len");
		ruleUrls.put(3, "luat-choi-mau-binh");
		ruleUrls.put(11, "luat-choi-ba-cay");
		ruleUrls.put(7, "luat-choi-tien-len-mien-nam-dem-la");
		ruleUrls.put(6, "luat-choi-bai-cao");
	}
	
	/**
	 * Same ten keys as ruleUrls, each mapped to a help page slug. Looking up 5, 10 or any other
	 * key returns null from SparseArray.get.
	 */
	public static SparseArray<String> helpUrls = new SparseArray<String>(10);
	
	static {
		helpUrls.put(8, "huong-dan-choi-lieng");
		helpUrls.put(2, "huong-dan-choi-xam");
		helpUrls.put(9, "huong-dan-choi-poker");
		helpUrls.put(1, "huong-dan-choi-phom");
		helpUrls.put(4, "huong-dan-choi-xi-to");
		helpUrls.put(0, "huong-dan-choi-tien-len");
		helpUrls.put(3, "huong-dan-choi-mau-binh");
		helpUrls.put(11, "huong-dan-choi-ba-cay");
		helpUrls.put(7, "huong-dan-choi-tien-len-mien-nam-dem-la");
		helpUrls.put(6, "huong-dan-choi-bai-cao");
	}
}
