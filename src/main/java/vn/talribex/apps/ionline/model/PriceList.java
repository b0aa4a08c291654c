package vn.talribex.apps.ionline.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import vn.talribex.apps.ionline.dialog.model.Response;

/**
 * List of coded messages parsed from a compact text format.
 */
public final class PriceList {

  public List<Response> items = null;

  public PriceList() {
    items = new ArrayList<Response>();
  }

  /**
   * Parses price and message list from compact format.
   *
   * Input format: "code1:message1-code2:message2-..." where each pair is
   * delimited by colon (":") and pairs are delimited by hyphen ("-").
   *
   * Parsing stops silently on errors (e.g., invalid integer code, malformed pairs).
   *
   * @param params compact string with "code:message" pairs delimited by "-"
   */
  public final void parseItems(String params) {
    String str = "";
    String messageText = "";
    if (!TextUtils.isEmpty(params)) {
      try {
        String[] codes = params.split("-");
        // Results are appended, so repeated calls accumulate.
        for (String code: codes) {
          if (!TextUtils.isEmpty(code)) {
            // This local array shadows the field, so the list is reached through this.items.
            String[] items = code.split(":");
            str = items[0];
            // A pair without a colon throws here and ends parsing. Extra colons are dropped:
            // "5:a:b" keeps "a".
            messageText = items[1];
            Response data = new Response(Integer.parseInt(str), messageText);
            this.items.add(data);
          }
        }
      } catch (Exception ignored) {
      }
    }
  }
}
