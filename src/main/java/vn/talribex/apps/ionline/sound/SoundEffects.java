/*
 * Plays the game's short sound effects and optional vibration through static state shared by every
 * caller. init builds a SoundPool, loads each raw resource under a small integer effect key, and
 * records the pool's sound ID and a playing flag for each key. Each public play method then comes
 * down to one private playSound call. A throttled play sets its key's flag and posts a delayed
 * message to SoundHandler, which clears the flag 300 ms later, so repeats within that window are
 * dropped. Nothing sounds or vibrates until the matching setter enables it.
 */
package vn.talribex.apps.ionline.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import ivegas.taltenor2015.vegasok1.bai1202.R;

public final class SoundEffects
{
  /**
   * Effect key shared by playFireCard and startFireCardLoop; the other keys are literals, and each
   * must match between loadSound and playSound.
   */
  private static final int FIRE_CARD = 1;
  /**
   * Defaults to false, so playSound stays silent until setSoundEnabled(true) is called.
   */
  private static boolean soundEnabled;
  private static boolean vibrateEnabled = false;
  private static SoundPool soundPool;
  /**
   * Maps an effect key to the ID returned by SoundPool.load; a key that was never loaded reads as
   * 0.
   */
  private static SparseIntArray soundIds;
  /**
   * Maps an effect key to whether a throttled play started less than 300 ms ago; playSound writes
   * it and so does SoundHandler, through setPlaying.
   */
  private static SparseBooleanArray playingFlags;
  private static AudioManager audioManager;
  private static Vibrator vibrator = null;
  /**
   * Handler() binds to the Looper of the thread that loads this class, so that thread must have
   * one; each delayed message carries the effect key in what.
   */
  private static Handler handler = new SoundHandler();

  public static void init(Context context)
  {
    // Any failure, including a missing service or resource, is swallowed and leaves the fields not
    // yet assigned null; playSound then catches the resulting exception.
    try
    {
      vibrator = (Vibrator)context.getSystemService("vibrator");
      // At most 4 streams play at once, on the ring stream, so the ring volume setting controls
      // the effects.
      soundPool = new SoundPool(4, AudioManager.STREAM_RING, 0);
      soundIds = new SparseIntArray(25);
      playingFlags = new SparseBooleanArray(25);
      audioManager = (AudioManager)context.getSystemService("audio");
      loadSound(context, FIRE_CARD, R.raw.fire_card);
      loadSound(context, 2, R.raw.deal_card);
      loadSound(context, 5, R.raw.flip_card);
      loadSound(context, 9, R.raw.button_check);
      loadSound(context, 10, R.raw.fly_card);
      loadSound(context, 13, R.raw.chip);
      loadSound(context, 6, R.raw.money);
      loadSound(context, 14, R.raw.collect_chip);
      loadSound(context, 19, R.raw.alert_time);
      loadSound(context, 20, R.raw.player_check);
      loadSound(context, 21, R.raw.player_kick);
      loadSound(context, 22, R.raw.player_leave);
      loadSound(context, 23, R.raw.player_ready);
      loadSound(context, 25, R.raw.win);
      loadSound(context, 27, R.raw.win_spec);
      loadSound(context, 24, R.raw.lose);
      loadSound(context, 7, R.raw.player_fold);
      loadSound(context, 26, R.raw.lose_spec);
      loadSound(context, 28, R.raw.player_join);
      return;
    }
    catch (ExceptionInInitializerError ignored)
    {
    }
    catch (Throwable ignored)
    {
    }
  }

  /**
   * Loads resId with priority 1 and registers it under effect with its throttle flag cleared; it
   * must run after soundPool and both maps exist.
   */
  private static void loadSound(Context context, int effect, int resId)
  {
    int i = soundPool.load(context, resId, 1);
    soundIds.put(effect, i);
    playingFlags.put(effect, false);
  }

  public static void noOpG()
  {
  }

  public static void noOpH()
  {
  }

  public static void noOpJ()
  {
  }

  public static void noOpK()
  {
  }

  public static void noOpL()
  {
  }

  public static void noOpM()
  {
  }

  /**
   * Plays the effect at a volume scaled by the ring stream: a ring volume of 5 out of a maximum of
   * 7 gives 5/7 ≈ 0.71 on both channels. When throttle is true, the play is skipped if the
   * effect's flag is set; otherwise the flag is set and a message to clear it is posted for 300 ms
   * later.
   */
  private static void playSound(int effect, boolean throttle) {
	try
    {
      if (!soundEnabled)
        return;
      // j acts as a boolean: 1 means play, 0 means the throttle suppressed this call.
      int j = 1;
      float f1 = audioManager.getStreamVolume(AudioManager.STREAM_RING);   
      float f2 = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
      float f = f1 / f2;
      // when throttled, skip the sound if it was started within the last 300 ms
      if (throttle)
      {
        if (playingFlags.get(effect, false))
          j = 0;
        if (j != 0)
        {
          setPlaying(effect, true);
          // The message's what is the effect key, which SoundHandler passes back to
          // setPlaying(effect, false).
          handler.sendEmptyMessageDelayed(effect, 300L);
        }
      }
      if (j != 0)
        soundPool.play(soundIds.get(effect), f, f, 1, 0, 1.0F);
      return;
    }
    catch (Exception e)
    {
      // Clearing the flag on failure keeps a throttled effect from being left marked as playing.
      setPlaying(effect, false);
    }
  }

  /**
   * Package-private so that SoundHandler can clear a flag from its message.
   */
  static void setPlaying(int effect, boolean playing)
  {
    playingFlags.put(effect, playing);
  }

  /**
   * Plays the chip sound, throttled only if the caller asks; vibration also needs
   * setVibrateEnabled(true).
   */
  public static void playChip(boolean throttle, boolean withVibration)
  {

    playSound(13, throttle);
    if (withVibration)
      vibrate();
    return;
  }

  public static void playDealCard()
  {
    playSound(2, false);
    return;
  }

  public static void playFireCard()
  {
    playSound(FIRE_CARD, false);
    return;
  }
  
  /**
   * Plays the fire-card effect once per call with throttling, so calls less than 300 ms apart give
   * one playback.
   */
  public static void startFireCardLoop() {
	  playSound(FIRE_CARD, true);
  }

  public static void playAlertTime(boolean withVibration)
  {
    playSound(19, false);
    if (withVibration)
      vibrate();
    return;
  }

  public static void playBaiDep()
  {
    playSound(10, true);
    return;
  }

  public static void playBaoSai()
  {
    playSound(5, true);
    return;
  }

  /**
   * Delegates to playBaoSai, which plays effect 5, loaded from the flip-card resource, with
   * throttling.
   */
  public static void playFlipCard()
  {
    playBaoSai();
  }

  /**
   * Delegates to playBaiDep, which plays effect 10, loaded from the fly-card resource, with
   * throttling.
   */
  public static void playFlyCard()
  {
    playBaiDep();
  }

  public static void playButtonCheck()
  {
    playSound(9, false);
    return;
  }

  public static void playCollectChip()
  {
    playSound(14, true);
    return;
  }

  public static void playMoney(boolean withVibration)
  {
    playSound(6, true);
    if (withVibration)
      vibrate();
    return;
  }

  public static void playPlayerCheck()
  {
    playSound(20, false);
    return;
  }

  /**
   * Always requests vibration, but vibrate still does nothing unless vibration is enabled.
   */
  public static void playPlayerFold()
  {
    playSound(7, false);
    vibrate();
    return;
  }
  public static void playPlayerJoin()
  {
    playSound(28, false);
    return;
  }
  public static void playPlayerKick()
  {
    playSound(21, false);
    return;
  }

  public static void playPlayerLeave()
  {
    playSound(22, false);
    return;
  }

  public static void playPlayerReady()
  {
    playSound(23, false);
    return;
  }

  public static void playWin()
  {
    playSound(25, false);
    return;
  }

  public static void playLose()
  {
	  playSound(24, false);
	  vibrate();
	  return;
  }
  
  public static void playWinSpecial() {
	  playSound(27, false);
	  vibrate();
	  return;
  }
  
  /**
   * Vibrates for 200 ms, but only when vibration is enabled and init obtained a Vibrator.
   */
  private static void vibrate() {
	    if ((vibrateEnabled) && (vibrator != null))
	      vibrator.vibrate(200L);
  }

  public static void setSoundEnabled(boolean enabled)
  {
    soundEnabled = enabled;
  }

  public static void setVibrateEnabled(boolean enabled)
  {
    vibrateEnabled = enabled;
  }
}
