package vn.talribex.apps.ionline.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Views of one MailAdapter row, cached in the row's tag. settingButton carries the row's mail as
 * its tag.
 */
public final class MailItemHolder {
    public TextView title;
    public TextView sender;
    public TextView time;
    public View settingButton;
}
