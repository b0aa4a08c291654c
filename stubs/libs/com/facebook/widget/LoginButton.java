// Stand-in for the Facebook Android SDK 3 LoginButton: a plain button whose click opens the
// active Session (see com.facebook.Session: a plain stand-in user signs in).
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

public class LoginButton extends Button {

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Facebook");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Session session = Session.getActiveSession();
                if (session != null && session.isOpened()) {
                    session.closeAndClearTokenInformation();
                } else if (getContext() instanceof Activity) {
                    Session.openActiveSession((Activity) getContext(), true, null);
                }
            }
        });
    }
}
