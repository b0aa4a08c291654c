/*
 * Simple result holder; errorCode starts at Integer.MIN_VALUE and neither constructor sets it, and
 * data always starts null.
 */
package vn.talribex.apps.ionline.dialog.model;

public final class Response {
    public int errorCode = Integer.MIN_VALUE;
    public int code;
    public String message;
    public Object data;

    public Response() {
    }

    public Response(int code, String message) {
        this(code, message, (byte)0);
    }

    /**
     * The byte argument only selects this overload; its value is never read.
     */
    private Response(int code, String message, byte flag) {
        this.code = code;
        this.message = message;
        this.data = null;
    }
}
