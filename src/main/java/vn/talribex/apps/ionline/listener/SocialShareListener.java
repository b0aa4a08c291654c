/*
 * Adds share and invite callbacks, each taking a URL and a message.
 */
package vn.talribex.apps.ionline.listener;

public interface SocialShareListener extends SocialListener {
    public void onShareLink(String url, String message);

    public void onInviteLink(String url, String message);
}
