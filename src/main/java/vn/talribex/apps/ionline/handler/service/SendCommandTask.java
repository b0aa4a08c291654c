/*
 * A Runnable posted by ServiceClient that forwards one command to the bound service, tagged with
 * the activity's class name. Before binding completes, the command is dropped.
 */
package vn.talribex.apps.ionline.handler.service;

import vn.talribex.apps.ionline.handler.card.Command;

final class SendCommandTask implements Runnable {
    final ServiceClient owner;
    private final Command command;

    SendCommandTask(ServiceClient owner, Command command) {
        this.owner = owner;
        this.command = command;
    }

    @Override
    public final void run() {
        if (owner.service != null)
            owner.service.sendCommand(command, this.owner.activity.getLocalClassName());
    }
}
