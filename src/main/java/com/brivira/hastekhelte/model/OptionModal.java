/*
 * Immutable holder for one option tile: a name, a description and an int image id, which
 * HomeFragment fills with drawable resource ids.
 */
package com.brivira.hastekhelte.model;

public class OptionModal {

    private String optionName;
    private String optionDescription;
    private int optionImage;

    public OptionModal(String optionName, String optionDescription, int optionImage ) {
        this.optionName = optionName;
        this.optionDescription = optionDescription;
        this.optionImage = optionImage;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getOptionDescription() {
        return optionDescription;
    }

    public int getOptionImage() {
        return optionImage;
    }

}
