/*
 * Downloads a page through ParseUtils.download on a background thread. Back on the UI thread, it
 * shows the text in a WebDialog with the caller's title, through HelpUtils.showDialog. A failed
 * download yields null, and nothing is shown then or when no PopupHost was given.
 */
package vn.talribex.apps.ionline.support;

import android.os.AsyncTask;

import vn.talribex.apps.ionline.dialog.PopupHost;
import vn.talribex.apps.ionline.dialog.WebDialog;

final class FetchDialogTask extends AsyncTask
{
  private final PopupHost callback;
  private final String title;
  private final String url;

  FetchDialogTask(String url, PopupHost callback, String title)
  {
    this.url = url;
    this.callback = callback;
    this.title = title;
  }

  private String fetchText()
  {
    String result = null;
    try
    {
      result = ParseUtils.download(url);
    }
    catch (Exception ignored) {
    	
    }
    return result;
  }

  protected final Object doInBackground(Object[] args)
  {
    return fetchText();
  }

  protected final void onPostExecute(Object resultObj)
  {
    String result = (String)resultObj;
    if ((result != null) && (callback != null))
    {
      WebDialog dialog = new WebDialog(callback);
      dialog.setContent(title, result);
      HelpUtils.showDialog(dialog);
    }
  }
}
