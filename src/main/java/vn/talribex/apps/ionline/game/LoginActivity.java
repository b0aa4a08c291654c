package vn.talribex.apps.ionline.game;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.base.GameBaseActivity;
import vn.talribex.apps.ionline.chat.AccountFragment;
import vn.talribex.apps.ionline.chat.IntroFragment;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.dialog.ForgotPasswordDialog;
import vn.talribex.apps.ionline.listener.SocialShareListener;
import vn.talribex.apps.ionline.model.DetailInfo;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.sdk.client.Response;

/**
 * The start screen: the splash while the assets load, then the login pages. Each login kind
 * connects (ServerConnectThread), and the session key that answers it sends the request that
 * pendingAction names: 1 log in (login type 0 name and password, 1 guest, 2 Facebook), 2 register,
 * 3 forgot password.
 */
public class LoginActivity extends GameBaseActivity implements SocialShareListener {

    int pendingAction = 0;
    String sessionKey;
    View splashLayout;
    Response adHolder;
    private View loginLayout;
    private AccountFragment accountPage;
    private IntroFragment introPage;
    private ProgressDialog progress;

    @Override
    protected int getLayoutId() {
        return R.layout.login_screen;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        splashLayout = findViewById(R.id.splash_layout);
        loginLayout = findViewById(R.id.login_layout);
        // the push registration id goes with every login (devicetoken)
        AppState.pendingUrl = getSharedPreferences("gcmpreference", MODE_PRIVATE).getString("registrationid", null);
        // the vendor's service answers at once here (stand-in SDK); its answer starts the loading
        new ResponseHandler(this).onResponse(new Response());
        // a push message tapped in the notification (GCMIntentService)
        showToast(getIntent().getStringExtra("message"));
    }

    /** Back on top after a logout (clearTaskToHome): it takes the queue back, as a new screen does. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        resumeApplication();
        showSavedAccount();
    }

    void showSplash() {
        splashLayout.setVisibility(View.VISIBLE);
    }

    void prepareLogin() {
        accountPage = new AccountFragment();
        AccountFragment.setCallback(this);
        introPage = new IntroFragment();
        introPage.setListener(this);
        introPage.setPopupHost(this);
        getSupportFragmentManager().beginTransaction().add(R.id.account_page, accountPage)
                .add(R.id.intro_page, introPage).commit();
    }

    void onResourcesLoaded() {
        getHandler().post(new HideLoadingRunnable(this));
    }

    void onSplashHidden() {
        loginLayout.setVisibility(View.VISIBLE);
        showSavedAccount();
    }

    /** "Remember this account" (save_account_key): on, the last account fills the login page; off, none is kept. */
    private void showSavedAccount() {
        SharedPreferences account = getSharedPreferences("app_info_preference", MODE_PRIVATE);
        if (!account.getBoolean("save_account_key", true)) {
            account.edit().remove("account_name").remove("account_password").commit();
        }
        ((TextView) findViewById(R.id.txt_login_username)).setText(account.getString("account_name", ""));
        ((TextView) findViewById(R.id.txt_password)).setText(account.getString("account_password", ""));
    }

    void showProgress(String text) {
        progress = ProgressDialog.show(this, null, text);
    }

    /** Any thread: a dialog dismisses itself on its own thread. */
    private void hideProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    boolean connectToServer() throws Exception {
        runOnUiThread(new ConnectRunnable(this));
        return ensureConnected();
    }

    void onLoginError(Exception e, String message) {
        showMessage(message);
    }

    /** The connection failed or dropped: the login page stays, ready for another try. */
    @Override
    public void showMessage(final String message) {
        pendingAction = 0;
        hideProgress();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(message);
            }
        });
    }

    void callHotline() {
        startActivity(new Intent(Intent.ACTION_DIAL));
    }

    @Override
    public void onWidgetClickListener(View v) {
        switch (v.getId()) {
        case R.id.login_button:
        case R.id.register_button:
            login(0, text(R.id.txt_login_username), text(R.id.txt_password), v.getId() == R.id.login_button ? 1 : 2);
            break;
        case R.id.play_guest_button:
            login(1, null, null, 1);
            break;
        case R.id.facebook_login:
            Session.openActiveSession(this, true, new FacebookSessionCallback(this));
            break;
        case R.id.forgot_pwd:
            ForgotPasswordDialog dialog = new ForgotPasswordDialog(this);
            dialog.setListener(new ConnectionListener(this));
            dialog.show();
            break;
        case R.id.v_language:
            applyLanguage("vi".equals(languageCode) ? "en" : "vi", true);
            break;
        }
    }

    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }

    void onSessionStateChange(SessionState state, Exception e) {
        if (state.isOpened()) {
            Request.newMeRequest(Session.getActiveSession(), new Request.GraphUserCallback() {
                @Override
                public void onCompleted(GraphUser user, com.facebook.Response response) {
                    if (user != null) {
                        onUserLoaded(user);
                    }
                }
            }).executeAsync();
        } else if (e != null) {
            showToast(e.getMessage());
        }
    }

    @Override
    public void onUserLoaded(GraphUser user) {
        login(2, user.getId(), Session.getActiveSession().getAccessToken(), 1);
    }

    /** Keeps what the login sends in AppState.user (BaseScreen logs in again with it) and connects. */
    private void login(int loginType, String name, String password, int action) {
        if (pendingAction != 0) {
            return;
        }
        DetailInfo user = new DetailInfo();
        user.loginType = loginType;
        user.userName = name;
        user.password = password;
        user.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        user.deviceModel = Build.MODEL;
        user.platform = "android";
        user.osVersion = Build.VERSION.SDK_INT;
        try {
            user.appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        user.partnerId = getSpid();
        user.refCode = getDtid();
        if (loginType == 1) {
            // a guest is known by the device
            user.payload = String.valueOf(user.deviceId).getBytes();
        }
        AppState.user = user;
        new ServerConnectThread(this, action).start();
    }

    /** The session key: installed, then the pending request goes out under it. */
    @Override
    public void sendData(byte[] bytes) {
        super.sendData(bytes);
        hideProgress();
        int action = pendingAction;
        pendingAction = 0;
        DetailInfo d = AppState.user;
        if (action == 3) {
            Map<String, String> map = new HashMap<String, String>();
            map.put(keyName(22), extName(69));
            map.put(keyName(35), sessionKey);
            CommandSender.takePacket().sendMap(map, true);
        } else if (action != 0 && d != null) {
            // a121 = 1 asks the server to create the account first
            CommandSender.takePacket().sendRegistration(d.userName, d.password, d.deviceId, d.deviceModel,
                    AppState.pendingUrl, d.platform, d.osVersion, action == 2 ? 1 : 0, d.appVersion, d.partnerId,
                    d.refCode, null, d.loginType, null, d.payload, d.token, getPackageName());
        }
    }

    /** The account name is the server's: a guest or a Facebook user gets one there. */
    @Override
    protected void handleLoginResult(Map<String, String> data, String message) {
        AppState.user.name = AppState.user.userName = getMapValue(data, 35);
        SharedPreferences account = getSharedPreferences("app_info_preference", MODE_PRIVATE);
        if (AppState.user.loginType == 0 && account.getBoolean("save_account_key", true)) {
            account.edit().putString("account_name", AppState.user.userName).putString("account_password", AppState.user.password).commit();
        }
        super.handleLoginResult(data, message);
    }

    @Override
    protected void onLanguageChanged() {
        if (accountPage != null) {
            accountPage.applyLocalizedText();
            introPage.applyLocalizedText();
        }
    }

    // Nothing on the login pages shares or invites.
    @Override
    public void onShareLink(String url, String message) {
    }

    @Override
    public void onInviteLink(String url, String message) {
    }
}
