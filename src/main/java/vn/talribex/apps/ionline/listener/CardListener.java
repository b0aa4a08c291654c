/*
 * Contract for a card component that sends commands or raw bytes, takes a Packet delegate, and
 * reports its token and readiness.
 */
package vn.talribex.apps.ionline.listener;

import vn.talribex.apps.ionline.command.Packet;
import vn.talribex.apps.ionline.handler.card.Command;

public interface CardListener {
    public void sendCommand(Command cmd);

    public void setDelegate(Packet packet);

    public void sendData(byte[] data);

    public String getToken();

    public void setTitle(String title);

    public boolean isReady();

    public void refresh();
}
