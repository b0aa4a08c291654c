package taltenor.ivg.com;

import ivegas.taltenor2015.vegasok1.bai1202.R;

/**
 * The page indicator's custom attribute set, declared in values/table.xml.
 */
public final class Styleable {
	public static final int[] IndicatorCircleFlowRTL = R.styleable.IndicatorCircleFlowRTL;
}
