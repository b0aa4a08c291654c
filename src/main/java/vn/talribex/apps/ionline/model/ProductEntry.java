/*
 * Plain holder for a product id, label, quantity and item ids.
 */
package vn.talribex.apps.ionline.model;

public final class ProductEntry {
	public String productId;

	public String label;

	public int quantity;

	public int[] itemIds;
}
