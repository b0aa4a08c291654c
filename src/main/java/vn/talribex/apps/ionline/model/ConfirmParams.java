package vn.talribex.apps.ionline.model;

/**
 * A message to confirm and the five numbers of the join it leads to, in the order the caller gave
 * them.
 */
public final class ConfirmParams {
    public final String message;
    public final int value1;
    public final int value2;
    public final int value3;
    public final int value4;
    public final int value5;

    public ConfirmParams(String message, int value1, int value2, int value3, int value4, int value5) {
        this.message = message;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
    }
}
