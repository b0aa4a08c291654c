package vn.talribex.apps.ionline.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import vn.talribex.apps.ionline.base.BaseScreen;
import vn.talribex.apps.ionline.model.TableManager;

/**
 * Base of every table layer. The screen is set first, then init() runs initBase, initLayout,
 * initViews and createCards in that order.
 */
public abstract class BaseLayout extends RelativeLayout implements View.OnClickListener {
	/**
	 * The game screen, which also supplies the card and screen metrics.
	 */
	protected BaseScreen screen;
	protected TableManager table;
	protected LayoutInflater inflater;
	protected int touchSlop;

	public BaseLayout(Context context) {
		super(context);
	}

	public BaseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setScreen(BaseScreen screen) {
		this.screen = screen;
		this.table = screen.getTableManager();
	}

	public final BaseScreen getHost() {
		return screen;
	}

	public final void init() {
		initBase();
		initLayout();
		initViews();
		createCards();
	}

	protected void initBase() {
		inflater = LayoutInflater.from(getContext());
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	protected void initLayout() {
	}

	public void initViews() {
	}

	public void createCards() {
	}

	/**
	 * The dimension in whole pixels; 12.7 becomes 12.
	 */
	public final int getDimen(int resId) {
		return (int) getResources().getDimension(resId);
	}
}
