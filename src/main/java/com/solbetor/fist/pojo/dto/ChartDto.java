/*
 * One chart point: a price paired with its time, which is kept as text.
 */
package com.solbetor.fist.pojo.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ChartDto {
    private Float price;

    private String ctime;
}
