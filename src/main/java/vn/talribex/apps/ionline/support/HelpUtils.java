/*
 * Builds help-page URLs from the help_url resource plus query, language, color and app-name
 * parameters, then downloads them with async tasks. loadHelpPage hands the text to a TextCallback.
 * showHelp and showHelpPage go through showWebDialog and FetchDialogTask, which finally calls
 * showDialog. Only one WebDialog is tracked at a time, and a new one replaces any that is showing.
 */
package vn.talribex.apps.ionline.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.base.Application;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.dialog.PopupHost;
import vn.talribex.apps.ionline.dialog.WebDialog;

public final class HelpUtils
{
  /**
   * The last dialog shown; showDialog dismisses it before showing a new one.
   */
  private static WebDialog dialog = null;

  public static void loadHelpPage(Context context, String query, TextCallback callback)
  {
    SharedPreferences prefs = context.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
    // Language preference from CommonPrefs, defaulting to "vi".
    String str1 = prefs.getString("Language", "vi");
    // Color parameter: "ffffff" on Honeycomb (API 11) and later, "000000" on earlier versions.
    String str2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? "ffffff" : "000000";
    String str3 = context.getString(R.string.app_name);
    // For example, query "faq" with the defaults gives help_url +
    // "?query=faq&lang=vi&color=ffffff&version=" + app_name.
    String url = String.format(context.getString(R.string.help_url) + "?query=%s&lang=%s&color=%s&version=%s", query, str1, str2, str3);
    new FetchTextTask(url, callback).execute(new Void[0]);
  }

  /**
   * Called from FetchDialogTask.onPostExecute, which runs on the UI thread.
   */
  public static final void showDialog(WebDialog webDialog) {
    if ((dialog != null) && (dialog.isShowing())) {
      dialog.dismiss();
      dialog = null;
    }
    dialog = webDialog;
    dialog.show();
  }

  public static void showHelp(int gameId, boolean tutorial, PopupHost popupHost) {
    String str1 = null;
    Context ctx = popupHost.getContext();
    SharedPreferences settings = ctx.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
    String langName = settings.getString("Language", "vi");
    String format;
    // tutorial selects the help URL table, otherwise the rules table; a game with no entry leaves
    // str1 null, and then nothing is shown.
    if (tutorial) {
      str1 = AppState.helpUrls.get(gameId, null);
      format = ctx.getResources().getString(R.string.title_tutorial_of_game);
    } else {
      str1 = AppState.ruleUrls.get(gameId, null);
      format = ctx.getResources().getString(R.string.title_rules_of_game);
    }
    // Name used in the title if getGameName throws ArrayIndexOutOfBoundsException for this gameId.
    String str2 = "XXX";
    try {
      str2 = Application.getGameName(gameId);
    } catch (ArrayIndexOutOfBoundsException ignored) {
    }
    String str4 = String.format(format, str2);
    if (str1 != null) {
      String str5 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? "ffffff" : "000000";
      // Same URL shape as in loadHelpPage, with the table entry as the query.
      String str6 = String.format(ctx.getString(R.string.help_url) + "?query=%s&lang=%s&color=%s&version=%s", str1, langName, str5, ctx.getString(R.string.app_name));
      showWebDialog(str4, str6, popupHost);
    }
  }

  public static void showHelpPage(String title, String query, Context context, PopupHost popupHost)
  {
    SharedPreferences prefs = context.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
    String str1 = prefs.getString("Language", "vi");
    String str2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? "ffffff" : "000000";
    String str3 = String.format(context.getString(R.string.help_url) + "?query=%s&lang=%s&color=%s&version=%s", query, str1, str2, context.getString(R.string.app_name));
    showWebDialog(title, str3, popupHost);
  }

  private static void showWebDialog(String title, String url, PopupHost popupHost)
  {
    String str = "url: " + url;
    new FetchDialogTask(url, popupHost, title).execute(new Void[0]);
  }
}
