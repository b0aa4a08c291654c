// Stand-in for the Facebook Android SDK 3 WebDialog, only the requests (invite) dialog. Facebook
// cannot be reached here: the dialog lists the friends to invite (the "to" or "suggestions" ids,
// else two stand-in friends) with Send and Cancel, and answers as the SDK does: "request" and
// "to[i]" on Send, a FacebookException on Cancel.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its dialog from local views with Send and Cancel buttons, whereas the SDK dialog loads a
 * web page.
 */
public class WebDialog extends Dialog {

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private static int requestCount;

    private final List<CheckBox> friends = new ArrayList<CheckBox>();
    private OnCompleteListener listener;
    private boolean completed;

    WebDialog(Context context, Bundle parameters) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(context);
        message.setText(parameters.getString("message"));
        content.addView(message);
        String ids = parameters.getString("to");
        if (ids == null) {
            ids = parameters.getString("suggestions");
        }
        if (ids == null) {
            ids = "100000000000002,100000000000003";
        }
        for (String id : TextUtils.split(ids, ",")) {
            CheckBox friend = new CheckBox(context);
            friend.setText(id);
            friend.setChecked(true);
            friends.add(friend);
            content.addView(friend);
        }
        LinearLayout buttons = new LinearLayout(context);
        Button send = new Button(context);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        buttons.addView(send);
        buttons.addView(cancel);
        content.addView(buttons);
        setContentView(content);
    }

    /** Sends the request to the checked friends. */
    private void send() {
        Bundle values = new Bundle();
        values.putString("request", String.valueOf(++requestCount + 700000000000000L));
        int i = 0;
        for (CheckBox friend : friends) {
            if (friend.isChecked()) {
                values.putString(String.format("to[%d]", i++), friend.getText().toString());
            }
        }
        complete(values, null);
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal reports a FacebookException. After Send, the completed flag stops this
        // second report, so only the send result reaches the listener.
        complete(null, new FacebookException("User canceled request"));
    }

    private void complete(Bundle values, FacebookException error) {
        if (!completed) {
            completed = true;
            if (listener != null) {
                listener.onComplete(values, error);
            }
        }
    }

    public static class RequestsDialogBuilder {
        private final Context context;
        private final Bundle parameters;
        private OnCompleteListener listener;

        public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
            this.context = context;
            // The session is ignored here, unlike the SDK, which takes the dialog's access token
            // from it.
            this.parameters = parameters == null ? new Bundle() : parameters;
        }

        public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            WebDialog dialog = new WebDialog(context, parameters);
            dialog.listener = listener;
            return dialog;
        }
    }
}
