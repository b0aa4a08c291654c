/*
 * Notification centre with five tabs. The first four show the RewardInfo that CommandManager's
 * cache holds under the names AttrTable gives for ids 183, 187, 188 and 184, and the fifth lists
 * pending commands through NotifyAdapter. bindViews finds the views, tags and hides tabs in
 * refreshButtons, builds the adapter and picks the opening tab; selectTab then switches between
 * the detail view and the list. Tab clicks come back through onClick, list clicks through
 * NotifyItemClickListener and the detail button through DetailClickListener, while refresh updates
 * the list and, on request, the tabs.
 */
package vn.talribex.apps.ionline.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Map;

import vn.talribex.apps.ionline.adapter.NotifyAdapter;
import vn.talribex.apps.ionline.commands.CommandManager;
import vn.talribex.apps.ionline.model.RewardInfo;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class NotifyCenterPanel extends BaseDialog3 implements View.OnClickListener {
    private int offsetX;
    private int offsetY;
    /**
     * Package-private so NotifyItemClickListener can read list items; null until bindViews.
     */
    NotifyAdapter adapter;
    private TextView emptyLabel;
    private ListView listView;
    private TextView button1;
    private TextView button2;
    private TextView button3;
    private TextView button4;
    private TextView button5;
    private LinearLayout controlContainer;
    /**
     * The five tab views in order; each tab's tag holds what that tab shows.
     */
    private TextView[] buttons;
    private View divider;
    private View detailView;
    /**
     * -1 until a tab is chosen; 4 is the command-list tab.
     */
    private int selectedIndex = -1;
    private TextView detailTitle;
    private TextView detailTime;
    private TextView detailContent;
    private TextView detailButton;
    /**
     * Read by the helper listeners; may be null.
     */
    NotifyCenterCallback callback;
    private Map<String, Bitmap> bitmapCache;
    private int width;
    private int height;
    private int marginLeft;
    private int marginTop;

    public NotifyCenterPanel(PopupHost host, Map<String, Bitmap> bitmaps) {
        super(host);
        bitmapCache = bitmaps;
        width = getDimension2(R.dimen.layx632);
        height = getDimension2(R.dimen.layy420);
        // Centres the panel. For example, screenLong 1280 and width 632 give (1280 - 632) / 2 =
        // 324.
        marginLeft = (int) ((screenLong - width) / 2.0F);
        // Same centring on the short side: screenShort 720 and height 420 give 150.
        marginTop = (int) ((screenShort - height) / 2.0F);
    }

    /**
     * Needs buttons from bindViews. Tags each tab with its content and shows only the tabs that
     * have something to show.
     */
    private void refreshButtons() {
        Map<String, RewardInfo> map = CommandManager.getInstance().getCache();

        // The trailing new Object() gives the list tab a non-null tag, so that tab never counts as
        // empty in selectTab's loop, and the first-tagged search in bindViews always finds it.
        Object[] objects = new Object[]{map.get(AttrTable.getInstance().getName(183)), map.get(AttrTable.getInstance().getName(187)),
                map.get(AttrTable.getInstance().getName(188)), map.get(AttrTable.getInstance().getName(184)), new Object()};


        TextView[] buttonViews = buttons;
        int contentCount = objects.length;
        int activeContent = CommandManager.getInstance().size();

        int visibleTabCount = 0;
        int index = 0;

        for (TextView button : buttonViews) {
            // index is incremented here, so it equals contentCount only on the fifth tab.
            int contentIndex = index++;
            Object content = objects[contentIndex];

            button.setTag(content);

            // The last tab shows the command list and depends on the command count
            if (index != contentCount) {
                button.setVisibility(content == null ? View.GONE : View.VISIBLE);
                visibleTabCount += (content != null) ? 1 : 0;
            } else {
                button.setVisibility(activeContent == 0 ? View.GONE : View.VISIBLE);
                visibleTabCount += (activeContent > 0) ? 1 : 0;
            }

            button.setOnClickListener(this);
        }

        // With exactly one visible tab the bar narrows to layx300; otherwise it spans the full
        // width. Example: only tab 2 filled and no commands gives a count of 1.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) controlContainer.getLayoutParams();
        layoutParams.width = visibleTabCount == 1 ? getDimension2(R.dimen.layx300) : LinearLayout.LayoutParams.MATCH_PARENT;
        controlContainer.setLayoutParams(layoutParams);
    }

    /**
     * For tabs 0 to 3 the detail fields come from the tab's RewardInfo tag, or are cleared when
     * the tag is null; tab 4 leaves them as they are and shows the list instead.
     */
    private void selectTab(int index) {
        selectedIndex = index;

        if (selectedIndex != 4) {
            RewardInfo rewardInfo = (RewardInfo) buttons[index].getTag();

            if (rewardInfo != null) {
                divider.setVisibility(View.VISIBLE);
                detailTitle.setText(rewardInfo.getTitle());
                detailTime.setText(rewardInfo.getDescription());
                detailContent.setText(rewardInfo.getIcon());
                // An out id of 0 hides the detail button, so DetailClickListener only sees
                // non-zero ids.
                detailButton.setVisibility(rewardInfo.getOutId() == 0 ? View.GONE : View.VISIBLE);
                detailButton.setTag(rewardInfo);
            } else {
                divider.setVisibility(View.GONE);
                detailTitle.setText(null);
                detailTime.setText(null);
                detailContent.setText(null);
                detailButton.setVisibility(View.GONE);
                detailButton.setTag(null);
            }
        }

        boolean isEmpty = false;
        // Assumes the container's children are the tab TextViews, in the same order as buttons.
        int selectedTabCount = controlContainer.getChildCount();

        for (int i = 0; i < selectedTabCount; i++) {
            TextView button = (TextView) controlContainer.getChildAt(i);
            button.setSelected(i == index);

            if (button.isSelected()) {
                isEmpty = button.getTag() == null;
            }
        }

        // The list tab counts as empty when the adapter has no items, and any other tab when its
        // tag is null.
        boolean emptyState = (selectedIndex == 4) ? adapter.isEmpty() : isEmpty;

        emptyLabel.setVisibility(emptyState ? View.VISIBLE : View.GONE);
        listView.setVisibility((selectedIndex == 4) ? View.VISIBLE : View.GONE);
        detailView.setVisibility((selectedIndex == 4) ? View.GONE : View.VISIBLE);
    }

    public final void setOffset(int dx, int dy) {
        offsetY = dy;
        offsetX = dx;
    }

    @Override
    public final void bindViews(View view) {
        emptyLabel = (TextView) view.findViewById(R.id.empty_label_id);
        divider = view.findViewById(R.id.v_horizontal_diver);
        controlContainer = (LinearLayout) view.findViewById(R.id.control_container);
        detailView = view.findViewById(R.id.notify_center_detail);
        listView = (ListView) view.findViewById(R.id.notify_center_listview);
        detailTitle = (TextView) view.findViewById(R.id.nc_detail_title);
        detailTime = (TextView) view.findViewById(R.id.nc_detail_time);
        detailContent = (TextView) view.findViewById(R.id.nc_detail_content);
        detailButton = (TextView) view.findViewById(R.id.nc_detail_view);
        button1 = (TextView) view.findViewById(R.id.nc_button1);
        button2 = (TextView) view.findViewById(R.id.nc_button2);
        button3 = (TextView) view.findViewById(R.id.nc_button3);
        button4 = (TextView) view.findViewById(R.id.nc_button4);
        button5 = (TextView) view.findViewById(R.id.nc_button5);

        buttons = new TextView[]{button1, button2, button3, button4, button5};
        // Tags must be set before the opening tab is chosen, because the search below reads them.
        refreshButtons();

        // The adapter must exist before selectTab, which reads adapter.isEmpty for tab 4.
        adapter = new NotifyAdapter(view.getContext(), new NotifyCenterListener(this), bitmapCache);
        listView.setOnItemClickListener(new NotifyItemClickListener(this));
        listView.setAdapter(adapter);

        int selectedIndex;

        // An enabled CommandManager supplies the opening tab, after disable is called. Otherwise
        // the list tab opens, unless there are no commands, in which case the first tagged tab
        // does. Example: tags null, info, null, null and the placeholder select tab 1.
        if (CommandManager.getInstance().isEnabled()) {
            CommandManager.getInstance().disable();
            selectedIndex = CommandManager.getInstance().getSelectedIndex();
        } else {
            selectedIndex = 4;
            if (CommandManager.getInstance().size() == 0) {
                TextView[] viewArray = buttons;
                int itemCount = viewArray.length;

                for (int i = 0; i < itemCount; i++) {
                    if (viewArray[i].getTag() != null) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
        }

        ClickAnimUtil.setClickListener(detailButton, new DetailClickListener(this));
        selectTab(selectedIndex);
    }

    public final void setCallback(NotifyCenterCallback notifyCenterCallback) {
        callback = notifyCenterCallback;
    }

    /**
     * callback.onShown fires only when the flag is true.
     */
    @Override
    public final void onDismissed(boolean z) {
        super.onDismissed(z);
        if (z && callback != null) {
            callback.onShown();
        }

    }

    /**
     * Retags the tabs only when asked, since refreshButtons also resizes the tab bar; passing true
     * requires bindViews to have run.
     */
    public final void refresh(boolean bl) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (bl) {
            refreshButtons();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.notify_center_layout2;
    }

    /**
     * Maps the five tab ids to indexes 0 to 4. Clicking the tab already selected does nothing, and
     * errors are swallowed.
     */
    @Override
    public final void onClick(View v) {
        try {
            int i;
            switch (v.getId()) {
                case R.id.nc_button1:
                    i = 0;
                    break;
                case R.id.nc_button2:
                    i = 1;
                    break;
                case R.id.nc_button3:
                    i = 2;
                    break;
                case R.id.nc_button4:
                    i = 3;
                    break;
                case R.id.nc_button5:
                    i = 4;
                    break;
                default:
                    i = -1;
                    break;
            }
            if (selectedIndex != i) {
                selectTab(i);
            }
        } catch (Exception e) {
        }
    }

}
