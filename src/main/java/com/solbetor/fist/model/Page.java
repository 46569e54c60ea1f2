package com.solbetor.fist.model;

import java.util.List;

import lombok.Data;

/**
 * One page of a list: the total count and this page's records.
 */
@Data
public class Page<T> {
    private int total;
    private List<T> records;
}
