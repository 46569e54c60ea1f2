/*
 * Carries version numbers for the app, the resource categories and the city categories, together
 * with the app download address and lists of TypeRes and CityDistrict records, as plain fields
 * with getters and setters and no logic.
 */
package com.solbetor.fist.pojo.dto;

import com.solbetor.fist.pojo.db.CityDistrict;
import com.solbetor.fist.pojo.entry.TypeRes;

import java.util.List;

/**
 * (VersionDataDto)实体类
 */
public class VersionDataDto {
    /**
     * Integer rather than int, so a value never set reads as null, not zero; the same holds for
     * the other two version fields.
     */
    private Integer appVersion;//app版本
    private String appDownUrl;
    private Integer resCategoryVersion;//资源类型版本
    private Integer cityCategoryVersion;//城市类型版本
    /**
     * The setters for both lists store the caller's reference, and the getters hand back that same
     * object.
     */
    private List<TypeRes> typeResList;//资源列表
    private List<CityDistrict> cityDistrictList;

    public Integer getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(Integer appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public void setAppDownUrl(String appDownUrl) {
        this.appDownUrl = appDownUrl;
    }

    public Integer getResCategoryVersion() {
        return resCategoryVersion;
    }

    public void setResCategoryVersion(Integer resCategoryVersion) {
        this.resCategoryVersion = resCategoryVersion;
    }

    public Integer getCityCategoryVersion() {
        return cityCategoryVersion;
    }

    public void setCityCategoryVersion(Integer cityCategoryVersion) {
        this.cityCategoryVersion = cityCategoryVersion;
    }

    public List<TypeRes> getTypeResList() {
        return typeResList;
    }

    public void setTypeResList(List<TypeRes> typeResList) {
        this.typeResList = typeResList;
    }

    public List<CityDistrict> getCityDistrictList() {
        return cityDistrictList;
    }

    public void setCityDistrictList(List<CityDistrict> cityDistrictList) {
        this.cityDistrictList = cityDistrictList;
    }
}
