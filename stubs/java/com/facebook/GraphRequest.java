/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): asks for the signed-in
 * account's profile and answers it on the main thread, with only the requested fields.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Iterator;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object);
    }

    public final AccessToken token;
    public final GraphJSONObjectCallback callback;
    public Bundle parameters = new Bundle();

    public GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * The stub answers from the stored profile instead of querying the Graph API, and it returns
     * nothing. The SDK sends the request over the network and returns the running task.
     */
    public void executeAsync() {
        String fields = "," + parameters.getString("fields", "id,name") + ",";
        JSONObject answer = new JSONObject();
        try {
            for (Iterator<String> keys = token.profile.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (fields.contains("," + key + ",") || fields.contains("," + key + ".")) {
                    answer.put(key, token.profile.get(key));
                }
            }
        } catch (org.json.JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(answer));
    }
}
