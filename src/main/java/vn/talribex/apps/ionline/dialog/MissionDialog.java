/*
 * Mission list screen: setCommands turns each child of a server Command into a MissionInfo and
 * refreshes the ListView adapter, and a row click is handled by MissionItemClickListener, which
 * calls openMission. openMission tries targets in a fixed order: the "setavatar" link, then a
 * Facebook id, then a store app id, then any other link. Only the first match runs.
 */
package vn.talribex.apps.ionline.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import taltenor.ivg.com.ProfileActivity;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.Vector;

import vn.talribex.apps.ionline.adapter.MissionAdapter;
import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.MissionInfo;
import vn.talribex.apps.ionline.support.FacebookUtils;

public final class MissionDialog extends BaseFragment implements View.OnClickListener {
    protected MissionAdapter adapter;
    /**
     * The same list object is given to the adapter in initViews and is refilled in place by
     * setCommands.
     */
    protected ArrayList<MissionInfo> items = new ArrayList<MissionInfo>();
    ListView listView;

    // Opens the mission target: avatar setup, a Facebook page, a store page or a plain link
    static void openMission(MissionDialog dialog, MissionInfo missionInfo) {
        // Uses the list view's context, so initViews must have run first.
        Context context = dialog.listView.getContext();
        if ("setavatar".equals(missionInfo.link)) {
            Intent intent = new Intent(context, ProfileActivity.class);
            intent.putExtra("addEventListener", true);
            intent.putExtra("showPopupChangeAvatar", true);
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(missionInfo.fbId)) {
            FacebookUtils.init();
            String fbId = missionInfo.fbId;
            // When the context is not an Activity, the Facebook branch does nothing.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent;
                try {
                    // getPackageInfo throws when the Facebook app is not installed, which switches
                    // to the web page URL; any other exception also takes the web route.
                    activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    intent = new Intent("android.intent.action.VIEW", Uri.parse("fb://page/" + fbId));
                } catch (Exception e) {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/" + fbId));
                }
                activity.startActivityForResult(intent, 13578);
            }
        } else if (!TextUtils.isEmpty(missionInfo.appId)) {
            String appId = missionInfo.appId;
            try {
                // If no app handles market: links, the same id opens the Play Store web page.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appId)));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + appId)));
            }
        } else if (!TextUtils.isEmpty(missionInfo.link)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(missionInfo.link));
            // Unlike the other branches, this one starts the activity from the root view's
            // context.
            dialog.rootView.getContext().startActivity(intent);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.mission_dialog_box;
    }

    @Override
    public final void initViews(View view) {
        this.listView = (ListView) this.rootView.findViewById(R.id.list_view_id);
        this.adapter = new MissionAdapter(this.rootView.getContext(), this.items);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new MissionItemClickListener(this));
    }

    /**
     * Must run after initViews, because the adapter is created there; a Command with no children
     * leaves the list empty and still hides the progress indicator.
     */
    public final void setCommands(Command command) {
        this.items.clear();
        Vector<Command> children = command.getChildren();
        if (children != null) {
            for (Command child : children) {
                MissionInfo item = new MissionInfo();
                item.load(child);
                this.items.add(item);
            }
        }
        setShowProgress(false);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCommand(TypedValue data) {
    }

    @Override
    public final void onClick(View view) {
    }
}
