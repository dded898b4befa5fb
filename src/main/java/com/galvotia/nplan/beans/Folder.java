package com.galvotia.nplan.beans;

import java.util.List;

/**
 * A device folder holding images, as listed by the image picker. Fields are public because the
 * folder list reads them directly. cover is the image shown for the folder and may be null.
 */
public class Folder {

    public String name;
    public String path;
    public LoadedImage cover;
    public List<LoadedImage> images;
}
