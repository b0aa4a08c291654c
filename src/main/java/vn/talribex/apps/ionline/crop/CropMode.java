/*
 * Three states, None, Move and Grow, with no fields or behaviour.
 */
package vn.talribex.apps.ionline.crop;

enum CropMode {
	None, 
	
	Move,
	
	Grow
}
