/*
 * Overrides the two action-dealing hooks of ChickenTenGame. The immediate hook shows only the
 * action with id 0, with no delay. The delayed hook hands the whole list to
 * dealActionsWithCallback along with a fresh BannerLoadCallback.
 */
package vn.talribex.apps.ionline.game;

import java.util.Map;

import vn.talribex.apps.ionline.model.CardGroup;
import vn.talribex.apps.ionline.model.CardGroupList;
import vn.talribex.apps.ionline.widget.SeatController;

public class BannerLoader extends ChickenTenGame {

    @Override
    protected final void dealActions(SeatController controller, CardGroupList group, Map<String, String> cgroup2) {
        CardGroup cg = findActionById(group, 0);
        // When the list has no action 0 (null), nothing is shown.
        if (cg != null) {
            showActionStep(controller, cg, 0L, cgroup2, true);
        }
    }

    @Override
    protected final void dealActionsDelayed(SeatController controller, CardGroupList group, Map<String, String> cgroup2) {
        dealActionsWithCallback(controller, group, cgroup2, new BannerLoadCallback(this));
    }
}
