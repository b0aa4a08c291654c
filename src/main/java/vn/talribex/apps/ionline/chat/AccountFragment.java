/*
 * Shows the account entry screen with login, register and guest buttons, and forwards their clicks
 * to one SocialListener that is stored statically and so is shared by every instance. BaseFragment
 * inflates the layout named by getLayoutId and calls initViews, which looks up the views and wires
 * the clicks; applyLocalizedText refills the labels from string resources. The Facebook button is
 * found but hidden, so only the three plain buttons reach onClick.
 */
package vn.talribex.apps.ionline.chat;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.widget.LoginButton;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.listener.SocialListener;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class AccountFragment
extends BaseFragment
implements View.OnClickListener {
    private Button guestButton;
    private LoginButton facebookButton;
    /**
     * Static, so setCallback affects all instances, and a listener set before the fragment exists
     * still receives clicks; while it is null, onClick ignores clicks.
     */
    private static SocialListener callback;
    private Button loginButton;
    private Button registerButton;
    private TextView viewMoreLabel;

    public static void setCallback(SocialListener socialListener) {
        new StringBuilder("@LoginRegisterPage setOnChildrentInLoginlListener # NULL?: ").append(socialListener != null).toString();
        callback = socialListener;
    }

    @Override
    public final void applyLocalizedText() {
        super.applyLocalizedText();
        // Each view is null-checked because this can run before initViews has assigned the fields.
        if (this.loginButton != null) {
            this.loginButton.setText(R.string.login_btn);
        }
        if (this.registerButton != null) {
            this.registerButton.setText(R.string.register_btn);
        }
        if (this.guestButton != null) {
            this.guestButton.setText(R.string.guest_btn);
        }
        if (this.viewMoreLabel != null) {
            this.viewMoreLabel.setText(R.string.view_more);
        }
    }
    @Override
    public final int getLayoutId() {
        return R.layout.account_fragment;
    }

    @Override
    public final void initViews(View view) {
        this.loginButton = (Button)view.findViewById(R.id.login_button);
        this.registerButton = (Button)view.findViewById(R.id.register_button);
        this.guestButton = (Button)view.findViewById(R.id.play_guest_button);
        this.viewMoreLabel = (TextView)view.findViewById(R.id.next_text_right);
        ClickAnimUtil.setClickListener(this.loginButton, this);
        ClickAnimUtil.setClickListener(this.registerButton, this);
        ClickAnimUtil.setClickListener(this.guestButton, this);
		facebookButton = (LoginButton) view.findViewById(R.id.facebook_button);
		facebookButton.setVisibility(View.GONE);
		guestButton.setBackgroundResource(R.drawable.blue_btn);
    }

    @Override
    public final void onClick(View view) {
        new StringBuilder("widget clicked: ").append(view).append(", callback null? ").append(callback == null).toString();
        // The listener receives the clicked view itself and must tell the buttons apart by it.
        if (callback == null) return;
        callback.onWidgetClickListener(view);
    }

    @Override
    public final void onCommand(TypedValue typedValue) {
    }
}
