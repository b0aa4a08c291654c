/*
 * Runs on a background thread, taking each notice from NotifyQueue and posting a DropdownShower
 * for it to the queue's handler, so the blocking wait stays off the UI thread.
 */
package vn.talribex.apps.ionline.ui.dropdown;

import vn.talribex.apps.ionline.commands.ParsedCommand;

final class QueueWorker implements Runnable {
    final NotifyQueue owner;

    QueueWorker(NotifyQueue owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        while (owner.running) {
            try {
                ParsedCommand item = owner.take();

                // After stop, take can return null; the loop then sees running false and ends.
                if (item != null && owner.container != null) {
                    owner.handler.post((Runnable) (new DropdownShower(owner, owner.container, item)));
                }

            } catch (Throwable ex) {

            }
        }
    }
}
