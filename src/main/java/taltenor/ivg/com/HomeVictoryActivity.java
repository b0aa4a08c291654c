/*
 * Subclass of RankingActivity in this package that adds no members.
 */
package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.RankingActivity;

public class HomeVictoryActivity extends RankingActivity {
}
