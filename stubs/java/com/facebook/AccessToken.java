/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): the signed-in Facebook
 * account, holding its profile.
 */
package com.facebook;

import org.json.JSONObject;

public class AccessToken {
    public static AccessToken current;
    public final JSONObject profile;

    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }
}
