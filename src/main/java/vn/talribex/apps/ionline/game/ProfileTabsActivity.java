/*
 * Shows a player's profile as swipeable tabs. initViews builds a profile tab, a record tab and,
 * unless the viewed player is the signed-in user, an email tab. It adds them to the TabAdapter in
 * that order and also stores each in tabs under its request id, so page position and key match.
 * Server commands 56 and 68 and avatar loads go to the tab stored under the matching key.
 * TabPageListener reads the adapter to request data when a tab is opened.
 */
package vn.talribex.apps.ionline.game;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.adapter.TabAdapter;
import vn.talribex.apps.ionline.base.GameBaseActivity;
import vn.talribex.apps.ionline.chat.ChatRepository;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.chat.ListFragment;
import vn.talribex.apps.ionline.chat.ProfileInfoFragment;
import vn.talribex.apps.ionline.chat.SendEmailFragment;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.widget.MyTabPageIndicator;

public class ProfileTabsActivity extends GameBaseActivity {

    /**
     * Package-private so TabPageListener can map a page position back to its fragment.
     */
    TabAdapter adapter;
    private ViewPager pager;
    private MyTabPageIndicator tabIndicator;
    /**
     * Keys are 0 for profile, 1 for record and 2 for email when that tab exists; a missing key
     * returns null, and each handler checks for that.
     */
    private SparseArray<BaseFragment> tabs = new SparseArray<>();

    @Override
    public final void onCommand68(Command data) {
        // Command 68 goes to the record tab, wrapped in a TypedValue tagged 104, and is dropped if
        // that tab is absent.
        BaseFragment lobbyTab = tabs.get(1);
        if (lobbyTab != null) {
            lobbyTab.dispatchCommand(new TypedValue(104, data));
        }
    }

    @Override
    protected final void initViews(Bundle state) {
        super.initViews(state);
        adapter = new TabAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        tabIndicator = (MyTabPageIndicator) findViewById(R.id.indicator);
        tabIndicator.setViewPager(pager);
        String playerName = getIntent().getStringExtra("username_key");
        tabIndicator.setOnPageChangeListener(new TabPageListener(this));

        BaseFragment profileFragment = new ProfileInfoFragment();
        profileFragment.setPopupHost(this);
        ((ProfileInfoFragment) profileFragment).setBitmapCache(getBitmapCache());
        profileFragment.setTitle(getString(R.string.profile_name));
        // The profile tab's extra is only its index as text, while the record tab's extra is the
        // player name that TabPageListener later sends.
        profileFragment.setExtra(String.valueOf(0));
        profileFragment.setRequestId(0);
        adapter.addTab(profileFragment);
        tabs.put(0, profileFragment);

        BaseFragment recordFragment = new ListFragment();
        recordFragment.setTitle(getString(R.string.victory_name));
        recordFragment.setExtra(playerName);
        recordFragment.setRequestId(1);
        adapter.addTab(recordFragment);
        tabs.put(1, recordFragment);

        String myUsername = ChatRepository.getInstance().getUserName();
        // Added when no user is signed in or another player is viewed: signed in as A and viewing
        // B gives three tabs, viewing A gives two, and a null player name also adds the tab.
        if (TextUtils.isEmpty(myUsername) || !myUsername.equals(playerName)) {
            BaseFragment emailFragment = new SendEmailFragment();
            ((SendEmailFragment) emailFragment).setPresetEmail(playerName);
            ((SendEmailFragment) emailFragment).hideFriendButton();
            emailFragment.setTitle(getString(R.string.write_email));
            emailFragment.setExtra(String.valueOf(2));
            emailFragment.setRequestId(2);
            adapter.addTab(emailFragment);
            tabs.put(2, emailFragment);
        }
        // Called after the last addTab so the indicator draws the final set of tabs.
        tabIndicator.notifyDataSetChanged();

        // No item request is sent for a null or empty player name.
        if (!TextUtils.isEmpty(playerName)) {
            CommandSender.takePacket().sendItemName(playerName);
        }
    }

    @Override
    public final void onAvatarLoaded(int requestId, String avaUrl, String oldImage, Bitmap avatar) {
        // Avatar results go only to key 0, which initViews always fills with a
        // ProfileInfoFragment, so the cast below holds.
        BaseFragment profileFragment = tabs.get(0);
        if (profileFragment != null) {
            ((ProfileInfoFragment) profileFragment).onImageUpdated(requestId, avaUrl, oldImage, avatar);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.global;
    }

    @Override
    public final void onCommand56(Command data) {
        // Command 56 goes to the profile tab under the same tag, 56.
        BaseFragment profileFragment = tabs.get(0);
        if (profileFragment != null) {
            profileFragment.dispatchCommand(new TypedValue(56, data));
        }
    }
}
