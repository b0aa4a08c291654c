package taltenor.ivg.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Pick action: the tapped image's path goes back to the caller as "single_path".
 */
final class PickItemClickListener implements AdapterView.OnItemClickListener {
	final CustomGalleryActivity activity;

	PickItemClickListener(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent().putExtra("single_path", activity.gridAdapter.getItem(position));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
