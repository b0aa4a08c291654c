/*
 * Callback handed out by DataLoadTask. Opening does nothing, and closing resumes the application
 * through the static BaseScreen call, so the held task is not used.
 */
package vn.talribex.apps.ionline.base;

import vn.talribex.apps.ionline.ui.OpenCloseListener;

final class DataLoadCallback implements OpenCloseListener {
    final DataLoadTask task;

    DataLoadCallback(DataLoadTask dataLoadTask) {
        this.task = dataLoadTask;
    }

    @Override
    public final void onOpen() {
    }

    @Override
    public final void onClose() {
        BaseScreen.resumeApplication();
    }
}
