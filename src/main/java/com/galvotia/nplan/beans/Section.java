/*
 * Groups a section name with its list of character entries; both are plain fields that stay null
 * until set.
 */
package com.galvotia.nplan.beans;

import java.util.List;

public class Section {
    /**
     * name : BLACK WIDOW
     * characters : [{"description":"Widowgo","name":"BLACK WIDOW","thumbnail":"http://i.annihil.us/u/prod/marvel/i/mg/3/60/537bcaef0f6cf.jpg"},{"description":"Widowgo","name":"BLACK WIDOW","thumbnail":"http://i.annihil.us/u/prod/marvel/i/mg/3/60/537bcaef0f6cf.jpg"}]
     */


    private String name;
    /**
     * description : Widowgo
     * name : BLACK WIDOW
     * thumbnail : http://i.annihil.us/u/prod/marvel/i/mg/3/60/537bcaef0f6cf.jpg
     */

    private List<MarvelCharacter> characters;

    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of this
     * Section.
     */
    public List<MarvelCharacter> getCharacters() {
        return characters;
    }

    public String getName() {
        return name;
    }

    public void setCharacters(List<MarvelCharacter> characters) {
        this.characters = characters;
    }

    /**
     * Replaces only the name; the character list is left as it was.
     */
    public void setName(String name) {
        this.name = name;
    }
}
