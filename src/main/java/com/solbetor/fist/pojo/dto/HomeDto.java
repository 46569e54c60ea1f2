/*
 * Bundles the home page data: a list of banner picture strings and a list of resources.
 */
package com.solbetor.fist.pojo.dto;

import com.solbetor.fist.pojo.entry.Res;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class HomeDto implements Serializable {
    private List<String> bannerPicList;
    private List<Res> resList;
}
