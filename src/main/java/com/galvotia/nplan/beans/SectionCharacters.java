/*
 * Holds two independent views of character data: a flat list of character entries, and a list of
 * Section objects that each carry their own name and character list. Nothing keeps the two in
 * step, so a caller that fills only one leaves the other null.
 */
package com.galvotia.nplan.beans;

import java.util.List;

public class SectionCharacters {
    /**
     * description :
     * name : 3-D Man
     * thumbnail : http://i.annihil.us/u/prod/marvel/i/mg/3/50/537ba56d31087.jpg
     */

    private List<MarvelCharacter> characters;
    /**
     * name : BLACK WIDOW
     * characters : [{"description":"Widowgo","name":"BLACK WIDOW","thumbnail":"http://i.annihil.us/u/prod/marvel/i/mg/3/60/537bcaef0f6cf.jpg"},{"description":"Widowgo","name":"BLACK WIDOW","thumbnail":"http://i.annihil.us/u/prod/marvel/i/mg/3/60/537bcaef0f6cf.jpg"}]
     */

    private List<Section> sections;

    public List<MarvelCharacter> getCharacters() {
        return characters;
    }

    public List<Section> getSections() {
        return sections;
    }

    public void setCharacters(List<MarvelCharacter> characters) {
        this.characters = characters;
    }

    /**
     * Stores the list reference as given, without copying; the flat character list is not rebuilt
     * from it.
     */
    public void setSections(List<Section> sections) {
        this.sections = sections;
    }
}
