/*
 * Only keeps the parsed JSONObject and offers no getters for its fields, unlike the library's
 * account; text that is not a JSON object throws JSONException.
 */
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the sign-in service's account, which is not rebuilt: it only parses the stored JSON. */
public class GoogleSignInAccount {
    private final JSONObject json;

    private GoogleSignInAccount(JSONObject json) {
        this.json = json;
    }

    /** Throws JSONException when the text does not parse. */
    public static GoogleSignInAccount a(String json) throws JSONException {
        return new GoogleSignInAccount(new JSONObject(json));
    }
}
