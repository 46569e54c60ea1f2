/*
 * Uploads a user's avatar as a multipart request and reports the outcome to the mine view.
 * requestUpdateAvatar wraps userId and category as text parts and the image as a file part. It
 * then subscribes to updateAvatar with a success callback and a failure callback.
 */
package com.solbetor.fist.ui.presenter.mine;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.tools.RequestBodyUtil;
import com.solbetor.fist.ui.view.mine.IMineView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MinePresenter extends BasePresenter<IMineView> {
    public void requestUpdateAvatar(String category, String userId, File file) {
        final IMineView baseview = getView();

        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestBodyOfUserId = RequestBodyUtil.convertToRequestBody(userId);
        RequestBody requestBodyOfCategory = RequestBodyUtil.convertToRequestBody(category);
        // The file is always labelled image/jpg, whatever its actual format, and is sent under its
        // own file name.
        RequestBody requestBodyOfFile = RequestBody.create(MediaType.parse("image/jpg"),
                file);
        // MultipartBody.Part，这里的partName是用file
        MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                file.getName(),
                requestBodyOfFile);

        // The service takes userId before category, so swapping the first two arguments would send each
        // value under the other's field.
        addSubscription(apiService.updateAvatar(
                requestBodyOfUserId,
                requestBodyOfCategory,
                part
        ), new BaseObserver<Response<String>>(baseview) {

            @Override
            public void onSuccess(Response<String> result) {
                // The view receives the reply's string payload unchanged; a failure passes only
                // the error message.
                baseview.updateAvatarSucceedCallback(result.getData());
            }

            @Override
            public void onError(String msg) {
                baseview.updateAvatarFailCallback(msg);
            }
        });
    }
}
