/*
 * Abstract base holding an integer code and a name; code has no setter, so only the constructor or
 * subclasses assign it.
 */
package vn.talribex.apps.ionline.model;

/**
 * Named/coded item base class.
 */
public abstract class BaseItem2 {

  protected int code;
  protected String name;

  public BaseItem2() {
  }

  public BaseItem2(int code, String name) {
    this.code = code;
    this.name = name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final String getName() {
    return name;
  }

  public final int getCode() {
    return code;
  }
}
