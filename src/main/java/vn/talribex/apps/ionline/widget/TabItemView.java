/*
 * One tab view of a MyTabPageIndicator. It inflates the tab layout and shows an upper-cased title,
 * an optional left icon and a notification badge. It clamps its measured width between the
 * indicator's minimum and maximum tab widths. The badge is visible only while hasNotify is true;
 * setNotifyNumber derives that flag from its text, and setSelected re-applies it.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ivegas.taltenor2015.vegasok1.bai1202.R;

final class TabItemView extends LinearLayout {

  public boolean hasNotify = false;
  public int tabId;
  public android.widget.TextView titleView;
  public android.widget.TextView notifyView;

  final MyTabPageIndicator indicator;
  private View tabLayout;

  /**
   * TabPageIndicator에서 사용되는 각각의 Tab 탭 View 생성자.
   *
   * @param indicator owning MyTabPageIndicator
   * @param context Context
   */
  public TabItemView(MyTabPageIndicator indicator, Context context) {
    super(context);
    this.indicator = indicator;

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.tabview, this);
    titleView = (android.widget.TextView) findViewById(R.id.tab_title);
    notifyView = (android.widget.TextView) findViewById(R.id.notify_number_top);

    // apply customized options
    tabLayout = findViewById(R.id.tabview_layout);
    // The background is read from the indicator once, here, so later changes to tabBackground do
    // not reach tabs that already exist.
    tabLayout.setBackgroundResource(indicator.tabBackground);
  }

  private void refreshNotifyVisibility() {
    notifyView.setVisibility(hasNotify ? VISIBLE : GONE);
  }

  public final int getTabId() {
    return tabId;
  }

  /**
   * @param color text color for the tab title.
   */
  public final void setTitleColor(int color) {
    titleView.setTextColor(color);
  }

  /**
   * Set tab title.
   *
   * @param text tab text
   */
  public final void setTitle(CharSequence text) {
    if (text != null) {
      // Upper-casing uses the default locale, and null text passes through unchanged.
      text = text.toString().toUpperCase();
    }
    titleView.setText(text);
  }

  /**
   * Shows the notification number; "0" hides it.
   *
   * @param notifyNumber notification number
   */
  public final void setNotifyNumber(String notifyNumber) {
    // "0" and "" both hide the badge. null shows it, because null is not equal to the empty
    // string.
    if ("0".equals(notifyNumber)) notifyNumber = "";
    notifyView.setText(notifyNumber);
    hasNotify = !"".equals(notifyNumber);
    refreshNotifyVisibility();
  }

  public final void setTitleIcon(int drawable) {
    // Puts the drawable to the left of the title; 0 for the other sides means no drawable there.
    titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Limit max and min sizes
    int specWidthSize = getMeasuredWidth();

    // A maximum of 0 or less disables the upper limit. With a maximum of 200 and a natural width
    // of 260, the tab is measured again at exactly 200. The minimum check runs only when the
    // maximum check did not apply.
    if (indicator.maxTabWidth > 0 && specWidthSize > indicator.maxTabWidth) {
      super.onMeasure(MeasureSpec.makeMeasureSpec(indicator.maxTabWidth, MeasureSpec.EXACTLY),
          heightMeasureSpec);
    } else if (specWidthSize < indicator.minTabWidth) {
      super.onMeasure(MeasureSpec.makeMeasureSpec(indicator.minTabWidth, MeasureSpec.EXACTLY),
          heightMeasureSpec);
    }
  }

  @Override
  public final void setSelected(boolean selected) {
    super.setSelected(selected);
    // Re-applies the badge visibility after the selection state changes.
    refreshNotifyVisibility();
  }
}
