/*
 * Shows an add-friend form whose button hands the entered name to SendInputClickListener; it
 * handles no server commands.
 */
package vn.talribex.apps.ionline.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.handler.card.TypedValue;

public final class AddFriendFragment extends BaseFragment {

    @Override
    public final int getLayoutId() {
        return R.layout.add_friend;
    }

    @Override
    public final void initViews(View view) {
        EditText editText = (EditText)view.findViewById(R.id.txt_login_username);
        Button button = (Button)view.findViewById(R.id.addfriend_button);
        // The listener gets both this fragment and the text field, so it reads the input when the
        // button is clicked, not now.
        button.setOnClickListener(new SendInputClickListener(this, editText));
    }

    @Override
    public final void onCommand(TypedValue typedValue) {
    }
}
