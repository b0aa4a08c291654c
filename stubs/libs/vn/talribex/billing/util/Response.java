// Stand-in for the in-app billing helper (Google Play In-app Billing v3), which cannot be reached here.
// One stand-in under two spellings: vn.talribex.billing.core names the same types (see core/PaymentHelper).
package vn.talribex.billing.util;

/** The result of a billing call; code 0 is success. */
public class Response {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    private final int code;
    private final String message;

    public Response(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "Response: " + message + " (code " + code + ")";
    }
}
