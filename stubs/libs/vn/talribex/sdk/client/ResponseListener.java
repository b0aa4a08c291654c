// Stand-in for the vendor client SDK's ResponseListener (the vendor's configuration service cannot be reached here).
package vn.talribex.sdk.client;

public interface ResponseListener {
    void onResponse(Response response);
}
