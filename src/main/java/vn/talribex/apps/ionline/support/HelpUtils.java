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
  private static WebDialog dialog = null;

  public static void loadHelpPage(Context context, String query, TextCallback callback)
  {
    SharedPreferences localSharedPreferences = context.getSharedPreferences("CommonPrefs", 0);
    String str1 = localSharedPreferences.getString("Language", "vi");
    String str2 = Build.VERSION.SDK_INT >= 11 ? "ffffff" : "000000";
    String str3 = context.getString(R.string.app_name);
    String url = String.format(context.getString(R.string.help_url) + "?query=%s&lang=%s&color=%s&version=%s", query, str1, str2, str3);
    new FetchTextTask(url, callback).execute(new Void[0]);
  }

  public static final void showDialog(WebDialog paramWebDialog) {
    if ((dialog != null) && (dialog.isShowing())) {
      dialog.dismiss();
      dialog = null;
    }
    dialog = paramWebDialog;
    dialog.show();
  }

  public static void showHelp(int gameId, boolean paramBoolean, PopupHost paramPopupHost) {
    String str1 = null;
    Context ctx = paramPopupHost.getContext();
    SharedPreferences settings = ctx.getSharedPreferences("CommonPrefs", 0);
    String langName = settings.getString("Language", "vi");
    String format;
    if (paramBoolean) {
      str1 = AppState.helpUrls.get(gameId, null);
      format = ctx.getResources().getString(R.string.title_tutorial_of_game);
    } else {
      str1 = AppState.ruleUrls.get(gameId, null);
      format = ctx.getResources().getString(R.string.title_rules_of_game);
    }
    String str2 = "XXX";
    try {
      str2 = Application.getGameName(gameId);
    } catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException) {
    }
    String str4 = String.format(format, str2);
    if (str1 != null) {
      String str5 = Build.VERSION.SDK_INT >= 11 ? "ffffff" : "000000";
      String str6 = String.format(ctx.getString(R.string.help_url) + "?query=%s&lang=%s&color=%s&version=%s", str1, langName, str5, ctx.getString(R.string.app_name));
      showWebDialog(str4, str6, paramPopupHost);
    }
  }

  public static void showHelpPage(String paramString1, String paramString2, Context paramContext, PopupHost paramPopupHost)
  {
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("CommonPrefs", 0);
    String str1 = localSharedPreferences.getString("Language", "vi");
    String str2 = Build.VERSION.SDK_INT >= 11 ? "ffffff" : "000000";
    String str3 = String.format(paramContext.getString(R.string.help_url) + "?query=%s&lang=%s&color=%s&version=%s", paramString2, str1, str2, paramContext.getString(R.string.app_name));
    showWebDialog(paramString1, str3, paramPopupHost);
  }

  private static void showWebDialog(String paramString1, String paramString2, PopupHost paramPopupHost)
  {
    String str = "url: " + paramString2;
    new FetchDialogTask(paramString2, paramPopupHost, paramString1).execute(new Void[0]);
  }
}
