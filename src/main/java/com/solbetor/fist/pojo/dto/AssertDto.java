/*
 * Extends an Assert with its related resource, its subscription dates and a user.
 */
package com.solbetor.fist.pojo.dto;

import com.solbetor.fist.pojo.entry.Assert;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.pojo.entry.SubscribeDate;
import com.solbetor.fist.pojo.entry.User;
import lombok.Data;

import java.util.List;

@Data
public class AssertDto extends Assert {
    private Res res;

    private List<SubscribeDate> subscribeDateList;

    private User user;
}
