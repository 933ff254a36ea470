/*
 * Gson fills these private fields from the matching JSON keys.
 */
package com.brivira.hastekhelte.model;

import com.google.gson.annotations.SerializedName;

public class Posts {

    @SerializedName("body")
    private String body;
    private String title;
    private int id;
    private int userId;

}
