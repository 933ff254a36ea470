package com.brivira.hastekhelte.model;

/**
 * One slide: its text, and its picture as a drawable id or an image URL.
 */
public class SliderItem {

    private String description;
    private String imageUrl;
    /**
     * 0, the default, means no drawable; the adapter then leaves the image view unset.
     */
    private int imgDra;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImgDra() {
        return imgDra;
    }

    public void setImgDra(int imgDra) {
        this.imgDra = imgDra;
    }
}
