/*
 * Shows the children of a category command as tabs and loads the selected category from the
 * server, according to a mode read from the intent. initViews turns each child into a ChargeInfo
 * and, for modes other than 0, builds a list or grid page for it. It then loads the category the
 * CommandManager cursor points at, or else the first one. Swiping calls loadCategory through
 * CategoryPageListener, and replies come back through onCommand47 and onCommand37And59, which find
 * their page in the pages map keyed by category amount.
 */
package vn.talribex.apps.ionline.game;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;

import taltenor.ivg.com.ListCategoryActivity;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import vn.talribex.apps.ionline.adapter.TabAdapter;
import vn.talribex.apps.ionline.base.GameBaseActivity;
import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.chat.EndlessListFragment;
import vn.talribex.apps.ionline.chat.InventoryGridFragment;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.commands.CommandManager;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.ChargeInfo;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.widget.MyTabPageIndicator;

public class RoomCategoryActivity extends GameBaseActivity {
    TabAdapter adapter;
    MyTabPageIndicator indicator;
    private ViewPager pager;
    /**
     * Maps a category amount to its page. It is filled only when mode is not 0, and it is read by
     * command routing and image updates.
     */
    private SparseArray<BaseFragment> pages = new SparseArray();
    /**
     * Amount of the category last loaded. Until one is loaded it stays Integer.MIN_VALUE, and
     * onCommand37And59 drops replies while it does.
     */
    int selectedId = Integer.MIN_VALUE;
    /**
     * 0 builds no pages, 1 builds EndlessListFragment pages and any other value builds
     * InventoryGridFragment pages; loadCategory sends requests only for 1, 2 and 3.
     */
    private int mode = 0;

    @Override
    public final void onCommand47(Command roomCommand) {
        // Routes by the category id under key 115, so a reply for a category without a page is
        // dropped.
        int categoryId = ParseUtils.toInt(getParam(roomCommand.getParams(), 115));
        BaseFragment baseFragment = this.pages.get(categoryId);
        if (baseFragment != null) {
            baseFragment.dispatchCommand(new TypedValue(47, roomCommand));
        }
    }

    @Override
    public final void onCommand37And59(Command command) {
        // Both commands go to the page of the selected category and are wrapped with the tag 59
        // either way.
        if (this.selectedId != Integer.MIN_VALUE) {
            BaseFragment baseFragment = this.pages.get(this.selectedId);
            if (baseFragment != null) {
                baseFragment.dispatchCommand(new TypedValue(59, command));
            }
        }
    }

    @Override
    public final void openCategory(Command command) {
        super.openCategory(command);
        // The activity finishes only when this object is a ListCategoryActivity.
        if (ListCategoryActivity.class.isInstance(this)) {
            finish();
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.global;
    }

    @Override
    protected final void initViews(Bundle bundle) {
        super.initViews(bundle);
        this.adapter = new TabAdapter(getSupportFragmentManager());
        this.pager = (ViewPager) findViewById(R.id.pager);
        this.pager.setAdapter(this.adapter);
        this.indicator = (MyTabPageIndicator) findViewById(R.id.indicator);
        this.indicator.setViewPager(this.pager);
        this.indicator.setOnPageChangeListener(new CategoryPageListener(this));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Command command = (Command) extras.getParcelable("command_obj_key");
            // The mode comes from the extra under key 84 and defaults to 0.
            this.mode = extras.getInt(keyName(84), 0);
            if (command != null) {
                Vector<Command> children = command.getChildren();
                if (children != null) {
                    ChargeInfo chargeInfo;
                    // The cursor is read once before the loop. A child whose amount equals it
                    // becomes the initial tab, and the shared cursor is reset.
                    int cursor = CommandManager.getInstance().getCursor();
                    ChargeInfo firstCategory = null;
                    ChargeInfo cursorCategory = null;
                    Iterator<Command> it = children.iterator();
                    boolean isFirst = true;
                    int selectedIndex = 0;
                    // index counts children from 1, so index - 1 is the zero-based tab position;
                    // the count runs in mode 0 too, where no tab is added.
                    int index = 0;
                    while (it.hasNext()) {
                        chargeInfo = new ChargeInfo();
                        chargeInfo.parseCommand(it.next());
                        index++;
                        BaseFragment fragment;
                        if (this.mode != 0) {
                            if (this.mode == 1) {
                                fragment = new EndlessListFragment();
                            } else {
                                fragment = new InventoryGridFragment();
                                ((InventoryGridFragment) fragment).setBitmapCache(this.bitmapCache);
                                ((InventoryGridFragment) fragment).setPopupOwner(this);
                            }
                            fragment.setTitle(chargeInfo.subtitle);
                            fragment.setExtra(chargeInfo);
                            this.adapter.addTab(fragment);
                            this.pages.put(chargeInfo.amount, fragment);
                            this.indicator.notifyDataSetChanged();
                            // SetTabTitleTask is posted to the indicator, so the icon is set on a
                            // later pass of the UI queue, after initViews returns.
                            if (!TextUtils.isEmpty(chargeInfo.url)) {
                                this.indicator.post(new SetTabTitleTask(this, index - 1, chargeInfo));
                            }
                        }
                        String str = "cate title: " + chargeInfo.subtitle;
                        if (cursor != Integer.MIN_VALUE && cursor == chargeInfo.amount) {
                            CommandManager.getInstance().resetCursor();
                            cursorCategory = chargeInfo;
                            selectedIndex = index - 1;
                        }
                        // The first child is kept as the fallback selection in case no child
                        // matches the cursor.
                        if (isFirst) {
                            firstCategory = chargeInfo;
                            isFirst = false;
                        }
                    }
                    // A cursor match wins and its tab becomes current; otherwise the first
                    // category is loaded while the pager stays on tab 0. Either way selectedId is
                    // set before loadCategory, so replies find the page. Example: children with
                    // amounts 5, 7 and 9 and a cursor of 7 select tab 1 and load category 7.
                    if (cursorCategory != null) {
                        this.selectedId = cursorCategory.amount;
                        this.indicator.setCurrentItem(selectedIndex);
                        loadCategory(cursorCategory);
                    } else if (firstCategory != null) {
                        this.selectedId = firstCategory.amount;
                        loadCategory(firstCategory);
                    }
                }
            } else {
                // Opened without a list (the "news" action): ask for the categories; the reply opens them.
                CommandSender.takePacket().sendRating(this.mode, extras.getInt(keyName(116)), 150);
            }
        }
    }

    /**
     * In mode 1 the status chooses the request: status 1 sends sendRating(1, amount, 10), and any
     * other status sends sendCountPair(amount, 0). Modes 2 and 3 send the same map, with attribute
     * 115 set to the amount, 94 to 0 and 95 to 100. They differ only in the ext name under
     * attribute 22 (59 or 37). Any other mode sends nothing.
     */
    void loadCategory(ChargeInfo chargeInfo) {
        switch (this.mode) {
            case 1:
                if (chargeInfo.status == 1) {
                    CommandSender.takePacket().sendRating(1, chargeInfo.amount, 10);
                    return;
                } else {
                    CommandSender.takePacket().sendCountPair(chargeInfo.amount, 0);
                    return;
                }
            case 2: {
                CommandSender sender = CommandSender.takePacket();
                int categoryId = chargeInfo.amount;
                Map<String, String> map = new HashMap<>();
                map.put(AttrTable.getInstance().getId(22), ExtTable.getInstance().getName(59));
                map.put(AttrTable.getInstance().getId(115), String.valueOf(categoryId));
                map.put(AttrTable.getInstance().getId(94), String.valueOf(0));
                map.put(AttrTable.getInstance().getId(95), String.valueOf(100));
                sender.sendMap(map, false);
                return;
            }
            case 3: {
                CommandSender sender = CommandSender.takePacket();
                int categoryId = chargeInfo.amount;
                Map<String, String> map = new HashMap<>();
                map.put(AttrTable.getInstance().getId(22), ExtTable.getInstance().getName(37));
                map.put(AttrTable.getInstance().getId(115), String.valueOf(categoryId));
                map.put(AttrTable.getInstance().getId(94), String.valueOf(0));
                map.put(AttrTable.getInstance().getId(95), String.valueOf(100));
                sender.sendMap(map, false);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onImageLoaded(int i, String str, String str2, Bitmap bitmap) {
        // After the base handling, each loaded image goes to every page, in ascending key order of
        // pages.
        super.onImageLoaded(i, str, str2, bitmap);
        int size = this.pages.size();
        for (int i2 = 0; i2 < size; i2++) {
            this.pages.get(this.pages.keyAt(i2)).onImageUpdated(i, str, str2, bitmap);
        }
    }
}
