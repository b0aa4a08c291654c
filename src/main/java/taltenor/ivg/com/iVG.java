package taltenor.ivg.com;

import vn.talribex.apps.ionline.game.LoginActivity;

/**
 * The launcher. Adds nothing; all behaviour comes from LoginActivity.
 */
public class iVG extends LoginActivity {
}
