/*
 * Base for full-screen, title-less dialog fragments whose subclasses supply a layout id, bind
 * views in initViews and react to commands in onCommand. dispatchCommand either hands a TypedValue
 * to onCommand at once or, before the view exists, posts it to a DialogHandler. onCreateView
 * builds the view, sets viewReady and then resumes that handler, whose messages come back through
 * dispatchCommand. When the activity is a GameBaseActivity, each dialog's root view is added to
 * its dialogViews list on create and removed on destroy.
 */
package vn.talribex.apps.ionline.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Map;

import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.base.GameBaseActivity;

public abstract class BaseDialogFragment extends DialogFragment {
    private int requestId = Integer.MIN_VALUE;
    protected DialogHandler handler = new DialogHandler(this);
    protected boolean viewReady = false;
    public PopupHost popupHost;
    private boolean animated = true;

    public static String localize(Map<String, String> map, int key) {
        return AttrTable.getInstance().lookup(map, key);
    }

    public abstract void initViews(View view);

    protected final void showToast(CharSequence text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    protected void onCommand(TypedValue typedValue) {
    }

    // Commands arriving before the view exists are queued until onCreateView.
    public final void dispatchCommand(TypedValue typedValue) {
        if (this.viewReady) {
            onCommand(typedValue);
            return;
        }
        this.handler.pauseQueue();
        Message obtain = Message.obtain();
        obtain.obj = typedValue;
        this.handler.sendMessage(obtain);
    }

    public abstract int getLayoutId();

    public final void setHost(PopupHost host) {
        this.popupHost = host;
    }

    /**
     * False keeps the window from playing the grow animation when it opens.
     */
    public final void setAnimated(boolean animated) {
        this.animated = animated;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.animated) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.Animations_PopupWindow_GrowAndShrink;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the window receives content, which the dialog
        // fragment sets only after onCreateView returns, so this step comes first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A colour of 0 is fully transparent, so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(getLayoutId(), container);
        if (getActivity() instanceof GameBaseActivity) {
            ((GameBaseActivity) getActivity()).dialogViews.add(view);
        }
        initViews(view);
        // viewReady must be true before the handler resumes. Each flushed message goes back
        // through dispatchCommand, and with the flag still false it would be posted to the queue
        // again instead of reaching onCommand.
        this.viewReady = true;
        this.handler.resumeAndFlush();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Mirrors the add in onCreateView so the activity's list does not keep the views of
        // destroyed dialogs.
        if (getActivity() instanceof GameBaseActivity) {
            ((GameBaseActivity) getActivity()).dialogViews.remove(getView());
        }
        super.onDestroyView();
    }

    /**
     * support-v4 r7 has no child fragment manager: a pager inside this dialog adds its pages
     * through the activity's manager, which finds their container through
     * GameBaseActivity.findViewById.
     */
    protected final FragmentManager getChildFragmentManager() {
        return getFragmentManager();
    }
}
