/*
 * Dialog fragment with a single-page ViewPager holding a card list. initViews() builds the list
 * with the stored select listener and bitmap map, and onCommand() forwards each command to that
 * list. Both setters must run before initViews(), because their values are handed over there.
 */
package vn.talribex.apps.ionline.dialog;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Map;
import java.util.Vector;

import vn.talribex.apps.ionline.adapter.FragmentListAdapter;
import vn.talribex.apps.ionline.chat.CardListFragment;
import vn.talribex.apps.ionline.chat.CardSelectListener;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class QuickFriendPhotoDialog extends BaseDialogFragment {
  private Vector<Fragment> fragments = new Vector<Fragment>();
  private ViewPager pager;
  private CardSelectListener photoListener;
  private Map<String, Bitmap> bitmaps;

  @Override
  public final void initViews(View source) {
    pager  = (ViewPager) source.findViewById(R.id.dialog_content);
    View closeButton = source.findViewById(R.id.close_button);
    ClickAnimUtil.setClickListener(closeButton, new QuickFriendPhotoCloseListener(this));

    CardListFragment frag = new CardListFragment();
    frag.setSelectListener(photoListener);
    frag.setBitmapCache(bitmaps);
    fragments.add(frag);
    pager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), fragments));
  }
  
  @Override
  protected final void onCommand(TypedValue command) {
    // Index 0 is the fragment added in initViews(); before that the vector is empty and get(0)
    // throws, so commands must arrive after the views exist.
    final CardListFragment fragment = (CardListFragment) fragments.get(0);
    if (fragment != null) {
      fragment.dispatchCommand(command);
    }
  }
  
  @Override
  public final int getLayoutId() {
    // Shares the quick_friend layout with QuickFriendDialog, so both rely on the same
    // dialog_content and close_button ids.
    return R.layout.quick_friend;
  }

  public final void setBitmaps(Map<String, Bitmap> bitmaps) {
    this.bitmaps = bitmaps;
  }

  public final void setPhotoListener(CardSelectListener photoListener) {
    this.photoListener = photoListener;
  }
}
