/*
 * Builds a ViewFlow over a five-item adapter, with a CircleFlowIndicator attached, and selects the
 * third page. It then measures the indicator without size limits and checks the resulting width,
 * which depends on the page count, and that the indicator is visible.
 */
package vn.talribex.apps.ionline.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewFlowTest {

    @Test
    public void theCircleIndicatorShowsADotForEachPageOfItsFlow() {
        Context context = RuntimeEnvironment.getApplication();
        ViewFlow flow = new ViewFlow(context, null);
        CircleFlowIndicator indicator = new CircleFlowIndicator(context, null);
        flow.setFlowIndicator(indicator);
        flow.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                new String[] {"a", "b", "c", "d", "e"}));
        flow.setSelection(2);

        // With UNSPECIFIED specs nothing limits the size, so the measured width is the indicator's
        // own requested width.
        int any = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        indicator.measure(any, any);
        // five dots of radius 4: 5 * 8 wide, 4 gaps of 4, and one pixel
        assertEquals(57, indicator.getMeasuredWidth());
        assertEquals(View.VISIBLE, indicator.getVisibility());
    }
}
