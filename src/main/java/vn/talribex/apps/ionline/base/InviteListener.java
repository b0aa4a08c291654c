package vn.talribex.apps.ionline.base;

public interface InviteListener {
    /**
     * listuser holds comma-separated ids, for example "a,b".
     */
    void onInvited(String str, String listuser);
}
