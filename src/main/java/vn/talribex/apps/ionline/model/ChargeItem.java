/*
 * Describes one purchase option, filled either from a command's attributes via AttrTable or from a
 * JSON object, and formats its texts for display. The channel string steers presentation:
 * getTutorialHtml and getPriceLabel branch on whether it starts with "sms" or "iab", and since
 * both call startsWith on channel, a parse method that sets it must run first.
 */
package vn.talribex.apps.ionline.model;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Map;

import org.json.JSONObject;

import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.support.ParseUtils;

public final class ChargeItem extends Object {

  private String id;
  private String type;
  private String channel;
  private String title;
  private String smsText;
  private String money;
  private String moneyPromo;
  private String description;
  private String priceText;
  private String price;
  private String promote;
  /**
   * Stays 0 unless a non-empty, parsable gold type arrives.
   */
  private int goldType = 0;

  public final String getPromote() {
    return promote;
  }

  /**
   * Parse item from a command
   */
  public final void parseCommand(Command xml) {
    Map<String, String> m = xml.getParams();
    // Command parsing never sets id, so getId keeps whatever an earlier JSON parse stored, or
    // null.
    type = readValue(m, 22);
    channel = readValue(m, 29);
    title = readValue(m, 30);
    smsText = readValue(m, 31);
    priceText = readValue(m, 32);
    money = readValue(m, 90);
    price = readValue(m, 33);
    description = readValue(m, 162);
    moneyPromo = readValue(m, 163);
    promote = readValue(m, 176);
    String s = readValue(m, 175);
    if (!TextUtils.isEmpty(s)) {
      goldType = ParseUtils.parseIntOrDefault(s, 0);
    }
  }

  /**
   * Parse item from a JSON object, marking it as an "iab" item
   */
  public final void parseJson(JSONObject obj) {
    if (obj != null) {
      try {
        if (obj.has("id")) {
          id = obj.getString("id");
        }
        // JSON items always get channel "iab", even when no other key is present, which routes
        // them to the description-based tutorial text.
        channel = "iab";
        if (obj.has("title")) {
          title = obj.getString("title");
        }
        if (obj.has("description")) {
          description = obj.getString("description");
        }
        if (obj.has("price")) {
          price = obj.getString("price");
        }
        if (obj.has("money")) {
          money = obj.getString("money");
        }
        if (obj.has("moneypr")) {
          moneyPromo = obj.getString("moneypr");
        }
        if (obj.has("promote")) {
          promote = obj.getString("promote");
        }
        if (obj.has("goldtype")) {
          String vv = obj.getString("goldtype");
          if (!TextUtils.isEmpty(vv)) {
            goldType = ParseUtils.parseIntOrDefault(vv, 0);
          }
        }
      } catch (Exception e) {
      }
    }
  }

  private static String readValue(Map<String, String> m, int key) {
    AttrTable table = AttrTable.getInstance();
    return table.lookup(m, key);
  }

  public final String getChannel() {
    return channel;
  }

  public final String getDetail() {
    // Returns the same priceText that getActionHtml places after the send-action label.
    return this.priceText;
  }

  public final String getTitle() {
    return title;
  }

  public final String getSmsText() {
    return smsText;
  }

  public final Spanned getActionHtml(Context context) {
    // The localized send-action text is shown in one color, followed by priceText in another.
    return Html.fromHtml("<font color=\"#e38369\">" + context.getString(R.string.charging_send_action) + "</font><font color=\"#ffffffcc\">" + priceText + "</font>");
  }

  public final Spanned getTutorialHtml(Context context) {
    // sms channels show the SMS text, iab channels the description, and any other channel the
    // localized tutorial string.
    if (channel.startsWith("sms")) {
      return Html.fromHtml("<font color=\"#ffffffcc\">" + smsText + "</font>");
    } else if (channel.startsWith("iab")) {
      return Html.fromHtml("<font color=\"#e38369\">" + description + "</font>");
    } else {
      return Html.fromHtml("<font color=\"#e38369\">" + context.getString(R.string.charging_tutorial) + "</font>");
    }
  }

  public final CharSequence getPriceLabel() {
    if (channel.startsWith("sms")) {
      if (TextUtils.isEmpty(price)) {
        return price + " VNĐ";
      } else {
        // For sms channels " VNĐ" is appended unless price already contains it, so "10.000"
        // becomes "10.000 VNĐ".
        if (price.contains("VNĐ")) {
          return price;
        }
        return price + " VNĐ";
      }
    } else {
      // Channels other than sms return price unchanged.
      return price;
    }
  }

  public final String getMoney() {
    return money;
  }

  public final String getMoneyPromo() {
    return moneyPromo;
  }

  public final String getId() {
    return id;
  }

  public final int getGoldType() {
    return goldType;
  }
}
