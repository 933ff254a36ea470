/*
 * Holds an id and its display name, both set by the constructor and never changed.
 */
package com.brivira.hastekhelte.model;

public class SearchModel {

    private String ID;
    private String Name;

    public SearchModel(String ID, String Name) {
        this.ID = ID;
        this.Name = Name;
    }

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }
}
