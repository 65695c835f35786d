// Stand-in for the TakePhoto library (com.jph.takephoto.model.TImage): one picked image, its original and compressed paths.
package com.jph.takephoto.model;

import java.io.Serializable;

public class TImage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** The compressed copy, or the original when no compression was needed. */
    public String getCompressPath() {
        return compressPath;
    }
}
