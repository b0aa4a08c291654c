/*
 * Full-screen dialog fragment that pages through avatar entries in a ViewPager. The list, the
 * bitmap map and the purchasable flag must be set before onCreateView, where they go into a new
 * AvatarPagerAdapter. The arrow buttons move the pager one page. The buy button sends a command
 * through CommandSender and closes the dialog, and cancel only closes it.
 */
package vn.talribex.apps.ionline.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vn.talribex.apps.ionline.adapter.AvatarPagerAdapter;
import vn.talribex.apps.ionline.model.ContentInfo;
import vn.talribex.apps.ionline.command.CommandSender;

public final class AvatarDialog
extends android.support.v4.app.DialogFragment
implements View.OnClickListener {
    /**
     * Replaced, not copied, by setAvatars; the adapter gets whichever list is set when the view is
     * created.
     */
    protected List<ContentInfo> avatars = new ArrayList<ContentInfo>();
    Map<String, Bitmap> bitmaps = null;
    private ViewPager avatarPager;
    /**
     * Stored by setListener for callers; the pager adapter gets its own AvatarDialogListener
     * instead.
     */
    public AvatarListener listener;
    private AvatarPagerAdapter adapter;
    /**
     * Passed to the adapter's setShowGold during onCreateView, so changing it later has no effect
     * on a dialog that is already shown.
     */
    private boolean purchasable = false;

    public final void setAvatars(List<ContentInfo> list) {
        this.avatars = list;
    }

    public final void setBitmaps(Map<String, Bitmap> map) {
        this.bitmaps = map;
    }

    public final void setListener(AvatarListener avatarListener) {
        this.listener = avatarListener;
    }

    public final void setPurchasable(boolean bl) {
        this.purchasable = bl;
    }

    /**
     * Does nothing until onCreateView has built the adapter.
     */
    public final void refresh() {
        if (this.adapter != null) {
            this.adapter.refreshImages();
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                // The pager is null until onCreateView runs, so clicks that arrive earlier are
                // ignored.
                if (this.avatarPager != null) {
                    this.avatarPager.setCurrentItem(this.avatarPager.getCurrentItem() - 1, true);
                }
                break;
            case R.id.button_right:
                if (this.avatarPager != null) {
                    this.avatarPager.setCurrentItem(this.avatarPager.getCurrentItem() + 1, true);
                }
                break;
            case R.id.buy_item_container:
                CommandSender.takePacket().sendRating(2, 0, 150);
                // falls through: buying also closes the dialog
            case R.id.cancel_button:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Window size, flags, background and title feature are all set before the layout is
        // inflated; requestFeature in particular is only accepted before content is added to the
        // window.
        this.getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it.
        this.getDialog().setCanceledOnTouchOutside(false);
        View view = layoutInflater.inflate(R.layout.box_avatar, container);
        this.avatarPager = (ViewPager)view.findViewById(R.id.avatar_pager);
        this.adapter = new AvatarPagerAdapter(this.getActivity(), this.avatars, this.bitmaps);
        this.adapter.setShowGold(this.purchasable);
        this.adapter.setListener(new AvatarDialogListener(this));
        this.avatarPager.setAdapter(this.adapter);
        view.findViewById(R.id.button_left).setOnClickListener(this);
        view.findViewById(R.id.button_right).setOnClickListener(this);
        view.findViewById(R.id.buy_item_container).setOnClickListener(this);
        view.findViewById(R.id.cancel_button).setOnClickListener(this);
        return view;
    }

}
