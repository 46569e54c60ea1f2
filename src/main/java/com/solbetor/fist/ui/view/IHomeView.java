package com.solbetor.fist.ui.view;

import com.solbetor.fist.base.IBaseView;
import com.solbetor.fist.pojo.dto.HomeDto;
import com.solbetor.fist.pojo.entry.ApkVersion;
import com.solbetor.fist.pojo.entry.Res;

import java.util.ArrayList;

/**
 * Description：<HomeFragment><br>
 */
public interface IHomeView extends IBaseView {

    /**
     * 版本更新成功
     *
     * @param data
     */
    void apkVersionSucceedCallback(ApkVersion data);

    /**
     * 版本更新失败
     *
     * @param message 具体错误信息
     */
    void apkVersionFailCallback(String message);

    /**
     * 初始化领回成功
     *
     * @param data
     */
    void homeSucceedCallback(HomeDto data);

    /**
     * 初始化领回失败
     *
     * @param message 具体错误信息
     */
    void homeFailCallback(String message);

    /**
     * 搜索结果获取成功
     */
    void searchResultSucceed(ArrayList<Res> resList, int totalPage, String startTime, String
            endTime, String city, int type, int status, String sortBy, String
            order, int currentPage, int pageSize);

    /**
     * 搜索结果获取失败
     *
     * @param message
     */
    void searchResultFail(String message);
}
