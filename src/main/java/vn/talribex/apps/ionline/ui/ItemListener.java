/*
 * Callbacks for a CardLayout being added or removed.
 */
package vn.talribex.apps.ionline.ui;

import vn.talribex.apps.ionline.widget.CardLayout;

public interface ItemListener {

    void onItemAdded(CardLayout item);

    void onItemRemoved(CardLayout item);
}
