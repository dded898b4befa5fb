package com.galvotia.nplan.beans;

/**
 * Element of Section and SectionCharacters, with the three keys their sample JSON shows.
 */
public class MarvelCharacter {

    private String name;
    private String description;
    private String thumbnail;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
