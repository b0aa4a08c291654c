package taltenor.ivg.com;

import ivegas.taltenor2015.vegasok1.bai1202.R;

/**
 * The custom attribute sets of the table widgets, declared in values/table.xml.
 */
public final class Styleables {
	public static final int[] USER_SIT = R.styleable.UserSit;
	public static final int[] PROGRESS_WHEEL = R.styleable.ProgressWheel;
	public static final int[] TIMER_PROGRESS = R.styleable.TimerProgress;
}
