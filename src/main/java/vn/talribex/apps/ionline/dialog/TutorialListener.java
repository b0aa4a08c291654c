/*
 * Receives the tutorial bubble's next and cancel clicks after its dismiss starts.
 */
package vn.talribex.apps.ionline.dialog;

public interface TutorialListener {
public void onCancel();
public void onNext();

}
