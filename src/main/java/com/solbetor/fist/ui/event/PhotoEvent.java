package com.solbetor.fist.ui.event;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The pictures chosen in the image picker, posted to the publish and edit screens.
 */
@Getter
@AllArgsConstructor
public class PhotoEvent {
    private ArrayList<String> imagePaths;
}
