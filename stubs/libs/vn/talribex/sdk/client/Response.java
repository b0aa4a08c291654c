// Stand-in for the vendor client SDK's Response (the vendor's configuration service cannot be reached here).
package vn.talribex.sdk.client;

/** What the vendor's service answered; the stand-in answers with nothing in it. */
public class Response {
}
