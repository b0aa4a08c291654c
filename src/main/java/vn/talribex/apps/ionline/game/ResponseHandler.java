/*
 * On a response, stores it in the LoginActivity's adHolder field, then calls execute with an empty
 * Void array on a new ResourceLoadTask for that activity.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.sdk.client.Response;
import vn.talribex.sdk.client.ResponseListener;

final class ResponseHandler implements ResponseListener {

    final LoginActivity controller;

    ResponseHandler(LoginActivity controller) {
        this.controller = controller;
    }

    @Override
    public final void onResponse(Response response) {
        controller.adHolder = response;
        new ResourceLoadTask(controller).execute(new Void[0]);
    }
}
