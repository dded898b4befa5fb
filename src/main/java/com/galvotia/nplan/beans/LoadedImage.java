package com.galvotia.nplan.beans;

/**
 * An image file on the device, as listed by the image picker. path is the absolute file path;
 * the field is public because the folder list reads it directly.
 */
public class LoadedImage {

    public String path;
}
