/*
 * Builds a new default-configured Gson on each call; RetrofitClient uses it for its converter.
 */
package com.ixsalio.http.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {

    public static Gson buildGson() {
        return new GsonBuilder().create();
    }
}
