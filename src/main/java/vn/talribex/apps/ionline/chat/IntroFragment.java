/*
 * Shows the intro screen's labels and acts on their clicks. The tutorial and introduction labels
 * open help pages through HelpUtils with the fragment's popupHost, while the language and
 * forgot-password labels are passed to a SocialShareListener. applyLocalizedText refreshes all
 * five labels from string resources; the welcome label only receives text and gets no click
 * listener.
 */
package vn.talribex.apps.ionline.chat;

import android.view.View;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.listener.SocialShareListener;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.support.HelpUtils;

public final class IntroFragment
extends BaseFragment
implements View.OnClickListener {
	
    private TextView languageLabel;
    /**
     * Set through setListener; while it is null, language and forgot-password clicks do nothing.
     */
    private SocialShareListener listener;
    private TextView forgotPwdLabel;
    private TextView tutorialLabel;
    private TextView welcomeLabel;
    private TextView introduceLabel;

    @Override
    public final void applyLocalizedText() {
        super.applyLocalizedText();
        // Null checks allow this to run before initViews has found the labels.
        if (this.tutorialLabel != null) {
            this.tutorialLabel.setText(R.string.tutorial_label);
        }
        if (this.introduceLabel != null) {
            this.introduceLabel.setText(R.string.intro_label);
        }
        if (this.forgotPwdLabel != null) {
            this.forgotPwdLabel.setText(R.string.forgot_pwd_label);
        }
        if (this.languageLabel != null) {
            this.languageLabel.setText(R.string.language_label);
        }
        if (this.welcomeLabel != null) {
            this.welcomeLabel.setText(R.string.welcome);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.intro_fragment;
    }

    @Override
    public final void initViews(View view) {
        this.tutorialLabel = (TextView)view.findViewById(R.id.v_tutorial);
        this.introduceLabel = (TextView)view.findViewById(R.id.v_introduce);
        this.forgotPwdLabel = (TextView)view.findViewById(R.id.forgot_pwd);
        this.languageLabel = (TextView)view.findViewById(R.id.v_language);
        this.welcomeLabel = (TextView)view.findViewById(R.id.v_welcome3);
        this.tutorialLabel.setOnClickListener(this);
        this.introduceLabel.setOnClickListener(this);
        this.forgotPwdLabel.setOnClickListener(this);
        this.languageLabel.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Ids not listed in the switch return at default.
        int id = view.getId();
        switch (id) {
            default: {
                return;
            }
            case R.id.v_language: {
                if (this.listener == null) return;
                this.listener.onWidgetClickListener(view);
                return;
            }
            case R.id.v_introduce: {
                // Each help page is identified by a title from resources and a fixed page key, and
                // is shown through popupHost.
                HelpUtils.showHelpPage(this.getString(R.string.wap_title_intro), "gioi-thieu", view.getContext(), this.popupHost);
                return;
            }
            case R.id.v_tutorial: {
                HelpUtils.showHelpPage(this.getString(R.string.wap_title_login_register), "huong-dan-dang-nhap", view.getContext(), this.popupHost);
                return;
            }
            // There is no break or return here: forgot-password falls out of the switch to the
            // shared listener call below, so it behaves like the language label.
            case R.id.forgot_pwd: 
        }
        if (this.listener == null) return;
        this.listener.onWidgetClickListener(view);
    }

    @Override
    public final void onCommand(TypedValue typedValue) {
    }

    /**
     * Can be called before or after the views exist, since the listener is read at click time.
     */
    public final void setListener(SocialShareListener socialShareListener) {
        this.listener = socialShareListener;
    }
}
