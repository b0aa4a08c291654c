package vn.talribex.apps.ionline.model;

/**
 * Text correlated to an integer code.
 */
public final class IndexedText {

  public int code;
  public String text;

  /**
   * Stores both values as given; the fields stay public and mutable.
   */
  public IndexedText(int code, String text) {
    this.code = code;
    this.text = text;
  }
}
