/*
 * One video entry with id, title, description and link, all set once by the constructor and only
 * read through the getters.
 */
package com.brivira.hastekhelte.model;

public class VideoListModel {

    private String ID;
    private String Title;
    private String Description;
    private String Link;

    public VideoListModel(String ID, String Title, String Description, String Link) {
        this.ID = ID;
        this.Title = Title;
        this.Description = Description;
        this.Link = Link;
    }

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getLink() {
        return Link;
    }
}
