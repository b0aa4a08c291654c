/*
 * Builds a charging screen whose pager tabs are keyed by request id: 0 for card items, 1 for
 * in-app purchase, 2 for SMS and 3 for missions. initViews reads the Command under
 * "command_obj_key" from the intent extras and turns each child into a ChargeItem, which it routes
 * to tab 0 or 2 by channel. It then adds the purchase and mission tabs and sorts the pages by
 * request id. Without a command, JSON under "json_iap_key" builds only tab 1. PageChangeListener
 * loads tab content when a page is selected, and onItemClick acts on an item's channel.
 */
package vn.talribex.apps.ionline.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import vn.talribex.apps.ionline.adapter.TabAdapter;
import vn.talribex.apps.ionline.base.GameBaseActivity;
import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.chat.ItemClickCallback;
import vn.talribex.apps.ionline.chat.SmsIapFragment;
import vn.talribex.apps.ionline.dialog.ChargeDialog;
import vn.talribex.apps.ionline.dialog.ConnectionManager;
import vn.talribex.apps.ionline.dialog.MissionDialog;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.ChargeItem;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.support.HelpUtils;
import vn.talribex.apps.ionline.support.sms.SmsSender;
import vn.talribex.apps.ionline.widget.MyTabPageIndicator;

public class ChargingActivity2 extends GameBaseActivity implements ItemClickCallback {
    /**
     * Tabs by request id. FirstTabCallback reads entry 0, and onCommand123 casts entry 3 to
     * MissionDialog.
     */
    SparseArray<BaseFragment> tabs = new SparseArray<>();
    TabAdapter pagerAdapter;
    /**
     * Item lists for tabs 0 and 2, each created with the first item for its tab; the list is
     * handed to the tab's setItems before items are appended to it.
     */
    private SparseArray<List<ChargeItem>> cardsByTab = new SparseArray<>(3);

    private ViewPager pager;
    private MyTabPageIndicator tabIndicator;
    /**
     * Help-page keys indexed by request id 0 to 2; tab 3 has no entry.
     */
    String[] tabKeys = {"ti-gia-card", "ti-gia-iap", "ti-gia-sms" };

    /**
     * Adds the tab to the pager adapter and records it in tabs under its id; a later call with the
     * same id replaces the map entry.
     */
    private SmsIapFragment createTab(int id, String title, boolean coinLayout) {
        SmsIapFragment tab = new SmsIapFragment();
        tab.setTitle(title);
        tab.setRequestId(id);
        tab.setCompactLayout(coinLayout);
        tab.enableLargeLayout();
        pagerAdapter.addTab(tab);
        tabs.put(id, tab);
        return tab;
    }

    /**
     * Always builds tab 1 with the non-compact layout, an empty list and progress shown, so
     * selecting it later starts a payment query. Only a non-empty jsonStr is parsed; its "data"
     * array is dispatched with type -1. Any exception, malformed JSON included, is swallowed and
     * leaves the tab as built.
     */
    private void addTabFromJson(String title, String jsonStr) {
        try {
            SmsIapFragment tab = createTab(1, title, false);

            List<ChargeItem> list = new ArrayList<ChargeItem>();
            tab.setItems(list);
            tab.setShowProgress(true);

            tab.setItemClickListener(new CardClickListener(this));

            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    TypedValue res = new TypedValue(-1, jsonObj.getJSONArray("data"));
                    tab.dispatchCommand(res);
                } catch (JSONException e) {
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The first item for a tab index creates the list and a tab titled titles[tabIdx] whose clicks
     * come back to onItemClick; later items only append. For example, three SMS items yield one
     * tab 2 holding three items.
     */
    private void addCardToTab(ChargeItem item, int tabIdx, String[] titles, boolean coinLayout) {
        List<ChargeItem> list = cardsByTab.get(tabIdx);
        if (list == null) {
            list = new ArrayList<ChargeItem>();
            cardsByTab.put(tabIdx, list);

            SmsIapFragment tab = createTab(tabIdx, titles[tabIdx], coinLayout);
            tab.setItems(list);
            tab.setItemClickListener(this);
        }
        list.add(item);
    }

    /**
     * Passes the command to the mission tab if one exists, then calls dismiss on the
     * ConnectionManager singleton in either case.
     */
    @Override
    protected final void onCommand123(Command command) {
        BaseFragment tab = tabs.get(3);
        if (tab != null) {
            ((MissionDialog) tab).setCommands(command);
        }
        ConnectionManager.getInstance().dismiss();
    }

    @Override
    protected final void initViews(Bundle bundle) {
        super.initViews(bundle);

        pagerAdapter = new TabAdapter(getSupportFragmentManager());

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);

        tabIndicator = (MyTabPageIndicator) findViewById(R.id.indicator);
        tabIndicator.setViewPager(pager);
        tabIndicator.setOnPageChangeListener(new PageChangeListener(this));

        startPayments();

        Bundle bundle2 = getIntent().getExtras();
        if (bundle2 != null) {
            final Command command = bundle2.getParcelable("command_obj_key");
            if (command != null) {
                command.getParams();
                Vector<Command> children = command.getChildren();
                if (children != null) {
                    // Titles are indexed by request id 0 to 3, so the array needs at least four
                    // entries.
                    String[] titles = getResources().getStringArray(R.array.chargint_types);
                    for (Command child : children) {
                        ChargeItem item = new ChargeItem();
                        item.parseCommand(child);
                        String channel = item.getChannel();
                        // SMS channels go to tab 2, but only when SMS charging is on. http/https
                        // links get no tab here. Every other channel goes to tab 0, but only while
                        // card charging is on.
                        boolean smsCode = channel.startsWith("sms");
                        if (smsCode) {
                            if (AppState.smsChargingEnabled) {
                                addCardToTab(item, 2, titles, false);
                            }
                        } else {
                            boolean httpCode = channel.startsWith("http://")
                                    || channel.startsWith("https://");
                            if (!httpCode) {
                                if (AppState.cardChargingEnabled) {
                                    addCardToTab(item, 0, titles, true);
                                }
                            }
                        }
                    }

                    // The purchase tab is built empty here; its items arrive when it is selected.
                    if (AppState.iapEnabled) {
                        addTabFromJson(titles[1], null);
                    }

                    MissionDialog missionTab = new MissionDialog();
                    missionTab.setTitle(titles[3]);
                    missionTab.setRequestId(3);
                    pagerAdapter.addTab(missionTab);
                    tabs.put(3, missionTab);

                    missionTab.setShowProgress(true);

                    // Order the tabs by request id
                    List<BaseFragment> tabList = pagerAdapter.getTabs();
                    // Exchange sort in place. Tabs are added in the order their first item
                    // appears. With creation order 2, 0, 1, 3, the pass for i=0 swaps to 0, 2, 1,
                    // 3 and the pass for i=1 swaps to 0, 1, 2, 3.
                    for (int i=0; i < tabList.size() - 1; ++i) {
                        for (int j=i+1; j < tabList.size(); ++j) {
                            BaseFragment tab1 = tabList.get(i);
                            BaseFragment tab2 = tabList.get(j);
                            if (tab1.getRequestId() > tab2.getRequestId()) {
                                tabList.set(i, tab2);
                                tabList.set(j, tab1);
                            }
                        }
                    }

                    tabIndicator.notifyDataSetChanged();
                }
            } else {
                // Reached only when extras exist but hold no command; the card, SMS and mission
                // tabs are then absent.
                String jsonStr = bundle2.getString("json_iap_key");
                if (jsonStr != null) {
                    String[] titles = getResources().getStringArray(R.array.chargint_types);
                    addTabFromJson(titles[1], jsonStr);
                }
            }
        }

        // Runs on every path, even without extras; FirstTabCallback skips delivery when no tab 0
        // exists.
        HelpUtils.loadHelpPage(this, tabKeys[0], new FirstTabCallback(this));
    }

    @Override
    public final void onItemClick(ChargeItem item, View view) {
        String channel = item.getChannel();
        if (!TextUtils.isEmpty(channel)) {
            boolean httpCode = channel.startsWith("http://") || channel.startsWith("https://");
            if (httpCode) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(channel)));
                return;
            }
            boolean smsCode = channel.startsWith("sms");
            if (smsCode) {
                SmsSender.send(this, item.getDetail(), item.getSmsText());
                return;
            }

            ChargeDialog dialog = new ChargeDialog(this, item);
            dialog.show();

            return;
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.charging_screen;
    }

    @Override
    protected final void setupOnResume() {
        super.setupOnResume();

        tabIndicator.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        forwardActivityResult(requestCode, resultCode, data);
    }
}
