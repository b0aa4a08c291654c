/*
 * Message payload that carries a command and the sending activity's class name from
 * LocalService.sendCommand to LocalServiceHandler.
 */
package vn.talribex.apps.ionline.handler.service;

import vn.talribex.apps.ionline.handler.card.Command;

final class ServiceRequest {
    final LocalService owner;
    Command command;
    String className;

    public ServiceRequest(LocalService owner, Command command, String className) {
        super();
        this.owner = owner;
        this.command = command;
        this.className = className;
    }
}
