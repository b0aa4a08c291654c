// Stand-in for the in-app billing helper (Google Play In-app Billing v3), which cannot be reached here.
package vn.talribex.billing.core;

/** The billing result under its core spelling: the same type as vn.talribex.billing.util.Response. */
public class Response extends vn.talribex.billing.util.Response {

    public Response(int code, String message) {
        super(code, message);
    }
}
