package com.solbetor.fist.ui.event;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The path of a cropped avatar, posted to the mine screen.
 */
@Getter
@AllArgsConstructor
public class AvatarEvent {
    private String avatar;
}
