/*
 * Menu callback for the gender picker: it stores the chosen position as the gender field's tag,
 * which collectProfile reads back, and shows the matching label.
 */
package vn.talribex.apps.ionline.chat;

final class GenderPickListener implements vn.talribex.apps.ionline.ui.popup.menu.MenuActionListener {
    private final ProfileInfoFragment ProfileInfoFragment;

    GenderPickListener(ProfileInfoFragment ProfileInfoFragment) {
        this.ProfileInfoFragment = ProfileInfoFragment;
    }

    @Override
    public void onMenuAction(vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder menu, int position) {
        // The position doubles as the gender code because the menu lists genderNames in index
        // order; position 2 stores the tag "2".
        this.ProfileInfoFragment.genderValue.setTag(String.valueOf(position));
        this.ProfileInfoFragment.genderValue.setText(this.ProfileInfoFragment.genderNames[position]);
    }
}
