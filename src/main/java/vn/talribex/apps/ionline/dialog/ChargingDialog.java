/*
 * Charging popup that builds its tabs from server data and routes item clicks by channel prefix.
 * onCommand receives either a Command tree or a bare JSON array. A Command tree's children become
 * charge items grouped into card (request id 0) and SMS (2) tabs, and a payment tab (1) and an
 * exchange tab (4) are added. A bare JSON array fills a payment tab. The tabs are then sorted by
 * request id, and onTabSelected starts lazy loading for tabs still showing progress.
 */
package vn.talribex.apps.ionline.dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;

import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.chat.ChargingExchangeFragment;
import vn.talribex.apps.ionline.chat.ItemClickCallback;
import vn.talribex.apps.ionline.chat.SmsIapFragment;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.ChargeItem;
import vn.talribex.apps.ionline.model.PaymentClient;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.support.HelpUtils;
import vn.talribex.apps.ionline.support.sms.SmsSender;

public final class ChargingDialog extends TabbedDialogFragment implements ItemClickCallback {
    /**
     * Click listener given to payment tabs; addPaymentTab reads it when the tab is created, so it
     * must be set before onCommand runs.
     */
    private ItemClickCallback listener;
    private TextView chargingDesc;
    /**
     * Charge items by request id; a type gets a tab only when its first item arrives, so a type
     * with no items produces no tab.
     */
    private SparseArray<List<ChargeItem>> itemsByType = new SparseArray<>(3);

    /**
     * Adds the fragment to the pager and records it in pages under its request id.
     */
    private SmsIapFragment createTab(int requestId, String title, boolean compact) {
        SmsIapFragment fragment = new SmsIapFragment();
        fragment.setTitle(title);
        fragment.setCompactLayout(compact);
        fragment.setRequestId(requestId);
        this.pager.addTab(fragment);
        this.pages.put(requestId, fragment);
        return fragment;
    }

    /**
     * Payment tabs always use request id 1 and start empty with progress shown. With a null array
     * the tab is filled later, when it is selected; otherwise the array is dispatched at once.
     */
    private void addPaymentTab(String title, JSONArray array) {
        try {
            SmsIapFragment fragment = this.createTab(1, title, false);
            fragment.setItems(new ArrayList());
            fragment.setShowProgress(true);
            fragment.setItemClickListener(this.listener);
            if (array != null) {
                fragment.dispatchCommand(new TypedValue(-1, array));
            }
        } catch (Exception exception) {
        }
    }

    /**
     * The list stored in itemsByType is the same object handed to the new tab, and later items of
     * that type are appended to it. Titles are indexed by type, so titles[0] names the card tab
     * and titles[2] the SMS tab.
     */
    private void addChargingItem(ChargeItem item, int type, String[] titles, boolean compact) {
        List<ChargeItem> list = this.itemsByType.get(type);
        if (list == null) {
            list = new ArrayList<>();
            this.itemsByType.put(type, list);
            SmsIapFragment fragment = this.createTab(type, titles[type], compact);
            fragment.setItems(list);
            fragment.setItemClickListener(this);
            fragment.enableCompact();
        }
        list.add(item);
    }

    @Override
    public final void onTabSelected(int position) {
        super.onTabSelected(position);
        BaseFragment current = (BaseFragment) this.pager.getItem(position);
        if (this.chargingDesc != null) {
            boolean show = current.getRequestId() == 2 || current.getRequestId() == 0;
            this.chargingDesc.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // A tab still showing progress loads its content when selected: the exchange tab loads a
        // help page through HelpUtils, and the payment tab requests the payment listing. Each
        // result arrives through a callback that dispatches it to the tab.
        if (current.isShowProgress()) {
            if (current.getRequestId() == 4) {
                HelpUtils.loadHelpPage(this.getActivity(), "ti-gia-nap-gold", new ChargingPageCallback(this, current));
            } else if (current.getRequestId() == 1) {
                PaymentClient.requestAsync(this.getActivity(), new ChargingCardCallback(this, current));
            }
        }
    }

    @Override
    public final void bindViews(View view) {
        this.chargingDesc = (TextView) view.findViewById(R.id.charging_desc);
    }

    @Override
    public final void onItemClick(ChargeItem item, View view) {
        // An http or https channel opens a viewer, an "sms" prefix passes the item's detail and
        // SMS text to SmsSender, and any other channel opens a ChargeDialog; an empty channel does
        // nothing.
        String channel = item.getChannel();
        if (!TextUtils.isEmpty(channel)) {
            if (channel.startsWith("http://") || channel.startsWith("https://")) {
                this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(channel)));
            } else if (channel.startsWith("sms")) {
                SmsSender.send(view.getContext(), item.getDetail(), item.getSmsText());
            } else {
                new ChargeDialog(this.popupHost, item).show();
            }
        }
    }

    public final void setListener(ItemClickCallback listener) {
        this.listener = listener;
    }

    @Override
    protected final void onCommand(TypedValue data) {
        if (data != null) {
            // The array needs at least five entries, because indices 0, 1, 2 and 4 are used as tab
            // titles.
            String[] chargintTypes = this.getResources().getStringArray(R.array.chargint_types);
            if (data.data instanceof Command) {
                Command parent = (Command) data.data;
                if (this.chargingDesc != null) {
                    Map<String, String> params = parent.getParams();
                    String description = AttrTable.getInstance().lookup(params, 199);
                    this.chargingDesc.setText(description);
                }
                Vector<Command> vector = parent.getChildren();
                // With no children the method returns here, so no payment or exchange tab is
                // added, the tabs are not sorted and notifyTabsChanged is not called.
                if (vector == null) {
                    return;
                }
                for (Command command : vector) {
                    ChargeItem item = new ChargeItem();
                    item.parseCommand(command);
                    String channel = item.getChannel();
                    // SMS items go to tab 2 when SMS charging is on, and other non-link items go
                    // to the compact tab 0 when card charging is on; http and https items are left
                    // out here.
                    if (channel.startsWith("sms")) {
                        if (AppState.smsChargingEnabled) {
                            this.addChargingItem(item, 2, chargintTypes, false);
                        }
                    } else if (!channel.startsWith("http://") && !channel.startsWith("https://") && AppState.cardChargingEnabled) {
                        this.addChargingItem(item, 0, chargintTypes, true);
                    }
                }
                if (AppState.iapEnabled) {
                    this.addPaymentTab(chargintTypes[1], null);
                }
                String exchangeTitle = chargintTypes[4];
                ChargingExchangeFragment exchangeFragment = new ChargingExchangeFragment();
                exchangeFragment.setTitle(exchangeTitle);
                exchangeFragment.setRequestId(4);
                this.pager.addTab(exchangeFragment);
                this.pages.put(4, exchangeFragment);
            } else if (AppState.iapEnabled) {
                this.addPaymentTab(chargintTypes[1], (JSONArray) data.data);
            }
            // Order the tabs by request id
            List<BaseFragment> fragments = this.pager.getTabs();
            // Swap sort. For example, ids 4,1,0,2 become 1,4,0,2, then 0,4,1,2, then 0,1,4,2 and
            // finally 0,1,2,4.
            for (int i = 0; i < fragments.size() - 1; ++i) {
                for (int j = i + 1; j < fragments.size(); ++j) {
                    BaseFragment fragment1 = fragments.get(i);
                    BaseFragment fragment2 = fragments.get(j);
                    if (fragment1.getRequestId() > fragment2.getRequestId()) {
                        fragments.set(i, fragment2);
                        fragments.set(j, fragment1);
                    }
                }
            }
            notifyTabsChanged();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.charging_dialog_type;
    }
}
