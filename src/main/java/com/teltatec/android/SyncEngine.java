package com.teltatec.android;

/**
 * Source of unique ids and storage paths for saved images.
 */
public abstract class SyncEngine {
    // uuid: (e.g. AD7A853C-BE7B-4EDD-A097-BB6849D223DE)
    abstract public String uuid();

    // returns an image path for the given file name
    abstract public String createImagePath(String fileName);
}
