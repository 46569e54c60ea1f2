/*
 * Backs a chat message list. init reads the list widget, its wrapping adapter and the data adapter
 * from the view. Every other method uses those three fields, so init must run first. initData
 * fills the list from the chat snapshots cached for the current user. refresh and loadMore both
 * request the user's offline messages. The response only ends the list's pull state.
 */
package com.solbetor.fist.ui.presenter;

import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.solbetor.fist.api.APIWrapper;
import com.solbetor.fist.api.RxSubscriber;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.base.recycler.MultiItemCommonAdapter;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.model.Snapshot;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.socket.ChatEntryPushSocket;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.ui.view.IMessageView;

import java.util.List;

public class MessageTabPresenter extends BasePresenter<IMessageView> {


    private LRecyclerView mRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private MultiItemCommonAdapter<Snapshot> mDataAdapter;


    /**
     * Reads the view's widgets into the fields. initData and requestData dereference these fields,
     * so this must run before them.
     */
    public void init() {
        mRecyclerView = getView().getRvMarketList();
        mLRecyclerViewAdapter = getView().getLRecyclerViewAdapter();
        mDataAdapter = getView().getAdapter();
    }

    public void refresh() {
        requestData(true);
    }

    public void loadMore() {
        requestData(false);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // 获取用户的聊天纪录
        CacheManager cacheManager = CacheManager.getInstance(UIUtils.getContext());
        // With no cached user the list is left as it is.
        UserCache userCacheInfo = cacheManager.getUserCacheInfo();
        if (userCacheInfo != null) {
            List<Snapshot> userAllSnapshot = cacheManager.getUserChatSnapshot(userCacheInfo.getId());
            // The data goes to the inner adapter, but the change is announced on the wrapping
            // LRecyclerViewAdapter.
            mDataAdapter.setDataList(userAllSnapshot);
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Refresh and load-more send the same request, for the cached user's id. With no cached user
     * the pull state just ends.
     */
    protected void requestData(boolean isRefresh) {
        UserCache userCacheInfo = CacheManager.getInstance(UIUtils.getContext()).getUserCacheInfo();
        if (userCacheInfo == null) {
            mRecyclerView.refreshComplete(0);
            return;
        }
        APIWrapper apiWrapper = APIWrapper.getInstance();
        // Uses APIWrapper and RxSubscriber rather than apiService and BaseObserver. Errors
        // therefore arrive in onFailure, and there is an onFinish hook.
        addSubscription(apiWrapper.getOffLineMsg(userCacheInfo.getId()), new RxSubscriber<Response<List<ChatEntryPushSocket>>>() {
            @Override
            public void onSuccess(Response<List<ChatEntryPushSocket>> response) {
                // The fixed count 10 is passed whatever the response holds.
                mRecyclerView.refreshComplete(10);//内部会自动判断是否到了最后一页
            }

            @Override
            public void onFailure(String msg) {
                mRecyclerView.refreshComplete(0);
                // After a failure the list's network-error retry calls loadMore, which sends the
                // same request again. Each failure sets the listener anew.
                mRecyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                    @Override
                    public void reload() {
                        loadMore();
                    }
                });
            }

            @Override
            public void onFinish() {

            }
        });

    }

}
