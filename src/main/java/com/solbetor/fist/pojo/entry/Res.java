/*
 * Carries one resource listing with its prices, quantities, shipping window, map position, owner
 * and images as a serializable value; Lombok @Data generates its getters, setters, equals,
 * hashCode and toString, and it nests a User and a CityDistrict.
 */
package com.solbetor.fist.pojo.entry;

import com.solbetor.fist.pojo.db.CityDistrict;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

//资源
@Data
public class Res implements Serializable {
    private String id;
    private String userId;
    private String title;
    private String description;
    private Double issuancePrice;//发布价格
    private Double lastPrice;//成交价格
    private String city;
    private Integer resType;
    private Integer amount;//货物总量
    private Integer backAmount;//回扣量--回收量
    private Integer sellAmount;//能卖总量
    private Double longitude;
    private Double latitude;
    /**
     * Primitive int, so it reads 0 when unset, while the Integer fields read null.
     */
    private int minThrowDays;//最小提前期
    private String startTime;//发货起始时间
    private String endTime;//发货截至时间
    private String updateTime;
    private String createTime;
    private String brokerId; // 代他人交易经纪人
    private Float issuancePriceMultiple;//发布价格倍率
    private String resNum;//资源编号
    private User user;//持有人
    private CityDistrict cityDistrict;//位置信息
    private String mapId;//地图id
    private Integer coordType;//坐标类型
    private String address;//地址

    private String homeUrl;//显示图片
    private int status;
    private List<String> urls;
}
