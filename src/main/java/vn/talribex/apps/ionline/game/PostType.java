/*
 * Kinds of post: none, a photo, or a status update.
 */
package vn.talribex.apps.ionline.game;

enum PostType {
    NONE,  POST_PHOTO, POST_STATUS_UPDATE
}
