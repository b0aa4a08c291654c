package vn.talribex.apps.ionline.listener.load;

/**
 * Told when a game setting changes: sound, vibration, dark view, tutorial and the turn-off flag.
 */
public interface LoadListener {
    public void setMusicEnabled(boolean enabled);

    public void setSoundEnabled(boolean enabled);

    public void setVolumeEnabled(boolean enabled);

    public void setDarkViewVisible(boolean visible);

    public void sendDarkView(boolean enabled);

    public void setTutorialEnabled(boolean enabled);

    public void onStateFlagChanged(boolean flag);
}
