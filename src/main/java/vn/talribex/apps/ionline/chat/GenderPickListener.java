package vn.talribex.apps.ionline.chat;

/**
 * Stores the picked position as the gender tag and shows its name. The position must index
 * genderNames.
 */
final class GenderPickListener implements ui.popup.menu.ImageLoadListener {
    private final ProfileInfoFragment ProfileInfoFragment;

    GenderPickListener(ProfileInfoFragment ProfileInfoFragment) {
        this.ProfileInfoFragment = ProfileInfoFragment;
    }

    @Override
    public void onItemClick(ui.popup.menu.ListItemHolder menu, int position) {
        this.ProfileInfoFragment.genderValue.setTag(String.valueOf(position));
        this.ProfileInfoFragment.genderValue.setText(this.ProfileInfoFragment.genderNames[position]);
    }
}
