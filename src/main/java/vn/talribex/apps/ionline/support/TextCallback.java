/*
 * Receives the non-null text FetchTextTask downloads, on the UI thread.
 */
package vn.talribex.apps.ionline.support;

public abstract interface TextCallback
{
  public abstract void onTextLoaded(String text);
}
