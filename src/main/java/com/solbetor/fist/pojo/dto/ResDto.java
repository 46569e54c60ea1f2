package com.solbetor.fist.pojo.dto;

import com.solbetor.fist.pojo.entry.EntrustOrder;
import lombok.Data;

import java.util.List;

/**
 *  Res
 */
@Data
public class ResDto {
    private String resId;//  资源ID

    private Double issuePrice;//发行价格

    private String createTime;//资源上架时间

    private Double curPrice;//  资源最新价格

    private Double highestPrice;//  前一天最高成交价


    private Double lowestPrice;//   前一天最低成交价

    private String cityCode;//   所在城市代码

    private String cityName;//   所在城市名称

    private Double issueAmount;//   总发行量

    /**
     * Primitive int, so an unset interval reads as 0, while the Double price fields stay null
     * until set.
     */
    private int priceInterval;// 委托价格间隔

    private int amountInterval; //委托数量间隔

    List<ChartDto> dayChart;//  当日K线

    List<ChartDto> monthChart;//   日K线

    List<ChartDto> yearChart;//   年K线

    List<EntrustOrder> buyOffer;//    当前买入指定价位 委托数量

    List<EntrustOrder> sellOffer;//    当前卖出指定价位 委托数量

    private int isFavorite;//是否收藏
}
