/*
 * Dialog fragment with a single-page ViewPager holding a contact picker. initViews() wires the
 * close button, creates the picker with the stored pick listener and attaches it through a
 * FragmentListAdapter. Commands sent to it are ignored.
 */
package vn.talribex.apps.ionline.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Vector;

import vn.talribex.apps.ionline.adapter.FragmentListAdapter;
import vn.talribex.apps.ionline.chat.ContactPickerFragment;
import vn.talribex.apps.ionline.chat.GiftListener;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class QuickFriendDialog extends BaseDialogFragment {
  private Vector<Fragment> fragments = new Vector<Fragment>();
  private ViewPager pager;
  private GiftListener itemListener;

  @Override
  public final void initViews(View source) {
    pager = (ViewPager) source.findViewById(R.id.dialog_content);
    View closeButton = source.findViewById(R.id.close_button);
    ClickAnimUtil.setClickListener(closeButton, new QuickFriendCloseListener(this));

    ContactPickerFragment frag = new ContactPickerFragment();
    // The listener is copied here, so setItemListener() must be called before the views are
    // initialized.
    frag.setPickListener(this.itemListener);
    fragments.add(frag);
    // The child fragment manager scopes the picker to this dialog fragment.
    pager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), fragments));
  }

  @Override
  protected final void onCommand(TypedValue arg0) { }

  @Override
  public final int getLayoutId() {
    return R.layout.quick_friend;
  }

  public final void setItemListener(GiftListener itemListener) {
    this.itemListener = itemListener;
  }
}
