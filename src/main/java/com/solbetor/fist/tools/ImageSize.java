package com.solbetor.fist.tools;

import lombok.Data;

/**
 * The size a picture is shown at.
 */
@Data
public class ImageSize {
    private int width;
    private int height;
}
