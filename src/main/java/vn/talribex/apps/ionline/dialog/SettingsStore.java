package vn.talribex.apps.ionline.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.listener.load.LoadListener;

/**
 * The game settings ("setting.*" keys) kept in preferences, and the popup that changes them. Each
 * change is stored first and then reported to the listener.
 */
public final class SettingsStore extends BaseDialog3 implements View.OnClickListener {
    public static final String SOUND = "setting.sound";
    public static final String VIBRATOR = "setting.vibrator";
    public static final String DARK_VIEW = "setting.darkview";
    public static final String TUTORIAL = "setting.tutorial";
    public static final String TURN_OFF = "setting.turnoff";

    private static final int[] BOX_IDS = { R.id.setting_sound, R.id.setting_vibrator, R.id.setting_darkview,
            R.id.setting_tutorial, R.id.setting_turnoff };
    private static final String[] KEYS = { SOUND, VIBRATOR, DARK_VIEW, TUTORIAL, TURN_OFF };
    // What a key reads before it is first stored; the same defaults the screens read with.
    private static final boolean[] DEFAULTS = { true, false, false, false, false };

    private final SharedPreferences preferences;
    private LoadListener listener;

    public SettingsStore(PopupHost host) {
        super(host);
        this.preferences = host.getContext().getSharedPreferences("game_settings", Context.MODE_PRIVATE);
    }

    public final void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return this.preferences.getBoolean(key, defValue);
    }

    /**
     * Stores the value, then tells the listener about the keys it acts on.
     */
    public final void putBoolean(String key, boolean value) {
        this.preferences.edit().putBoolean(key, value).commit();
        if (this.listener == null) {
            return;
        }
        if (SOUND.equals(key)) {
            this.listener.setMusicEnabled(value);
        } else if (VIBRATOR.equals(key)) {
            this.listener.setSoundEnabled(value);
        } else if (DARK_VIEW.equals(key)) {
            this.listener.setDarkViewVisible(value);
            this.listener.sendDarkView(value);
        } else if (TUTORIAL.equals(key)) {
            this.listener.setTutorialEnabled(value);
        } else if (TURN_OFF.equals(key)) {
            this.listener.onStateFlagChanged(value);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.setting_dialog;
    }

    @Override
    protected final boolean isFullScreen() {
        // Binds on every show, so the boxes show the stored values each time.
        return true;
    }

    @Override
    public final void bindViews(View view) {
        for (int i = 0; i < BOX_IDS.length; i++) {
            CheckBox box = (CheckBox) view.findViewById(BOX_IDS[i]);
            box.setChecked(getBoolean(KEYS[i], DEFAULTS[i]));
            box.setTag(KEYS[i]);
            box.setOnClickListener(this);
        }
        view.findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v instanceof CheckBox) {
            putBoolean((String) v.getTag(), ((CheckBox) v).isChecked());
        } else {
            dismiss();
        }
    }
}
