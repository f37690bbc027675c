// Stand-in for Gson under its short name (com.google.gson.e_2); hands on to the real Gson.
package com.google.gson;

public class e_2 {

    private final Gson gson = new Gson();

    /** Serializes the object to JSON. */
    public String a(Object src) {
        return gson.toJson(src);
    }
}
