/*
 * Hooks that ServiceCommandReceiver calls, choosing one by the command's "name" parameter.
 */
package vn.talribex.apps.ionline.handler.service;

import vn.talribex.apps.ionline.handler.card.Command;

public interface ServiceCallbacks {
    public void onCommand(Command command);

    public void onClearTaskParam(String name);

    public void onClearTask();

    public void onDarkView(boolean v);

    public void onTutorial(boolean v, String className);
}
