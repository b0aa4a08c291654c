// Stand-in for the Facebook Android SDK 3 Request, only the "me" request: it answers the stand-in
// user of an open Session (see Session) without any network.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final GraphUserCallback callback;

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    /** Delivers the result on the main thread, as the SDK does. */
    public final void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (session == null || !session.isOpened()) {
                    callback.onCompleted(null, new Response());
                } else {
                    callback.onCompleted(new GraphUser() {
                        @Override
                        public String getId() {
                            return Session.USER_ID;
                        }

                        @Override
                        public String getName() {
                            return Session.USER_NAME;
                        }
                    }, new Response());
                }
            }
        });
    }
}
