package vn.talribex.apps.ionline.base;

public interface InviteListener {
    /**
     * listuser holds comma-separated ids and ends with a comma, for example "a,b,".
     */
    void onInvited(String str, String listuser);
}
