/*
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
package vn.talribex.apps.ionline.widget;

public interface Tag {

}
