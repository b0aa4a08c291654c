/*
 * Action to run once login completes: nothing, or an invite.
 */
package vn.talribex.apps.ionline.base;

enum PendingAction {
    ACTION_NONE,
    ACTION_INVITE
}
