/*
 * Publishes a resource listing. issueRes turns the fields of a Res into named text parts and the
 * attached files into multipart file parts, then sends both through apiService.createRes. It
 * reports success, or the error message, to the publish view. The static helpers build file parts
 * in one of two forms: a single form-typed MultipartBody, or a list of separate parts. issueRes
 * uses the list form, which also renames each upload to a time-based name that keeps the original
 * extension.
 */
package com.solbetor.fist.ui.presenter.issue;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.tools.RequestBodyUtil;
import com.solbetor.fist.ui.view.issue.IPublishView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class IssuePresenter extends BasePresenter<IPublishView> {

    public void issueRes(Res res, List<File> fileList) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();

        final IPublishView baseView = getView();

        // Each field becomes its own RequestBody under a fixed key. issuancePrice, resType,
        // longitude and latitude are converted with toString, so each must be set on res, or this
        // throws NullPointerException.
        Map<String, RequestBody> resMap = new HashMap<>();
        resMap.put("userId", RequestBodyUtil.convertToRequestBody(res.getUserId()));
        resMap.put("title", RequestBodyUtil.convertToRequestBody(res.getTitle()));
        resMap.put("description", RequestBodyUtil.convertToRequestBody(res.getDescription()));
        resMap.put("issuancePrice", RequestBodyUtil.convertToRequestBody(res.getIssuancePrice().toString()));
        resMap.put("city", RequestBodyUtil.convertToRequestBody(res.getCity()));
        resMap.put("resType", RequestBodyUtil.convertToRequestBody(res.getResType().toString()));
        resMap.put("address", RequestBodyUtil.convertToRequestBody(res.getAddress()));
        resMap.put("longitude", RequestBodyUtil.convertToRequestBody(res.getLongitude().toString()));
        resMap.put("latitude", RequestBodyUtil.convertToRequestBody(res.getLatitude().toString()));
        resMap.put("startTime", RequestBodyUtil.convertToRequestBody(res.getStartTime()));
        resMap.put("endTime", RequestBodyUtil.convertToRequestBody(res.getEndTime()));
        resMap.put("minThrowDays", RequestBodyUtil.convertToRequestBody("" + res.getMinThrowDays()));

        // Every file is labelled image/png whatever its real type, and all parts share the form
        // field name files.
        List<MultipartBody.Part> partList = imagesToMultipartBodyParts("files", fileList);
        addSubscription(apiService.createRes(resMap,partList), new BaseObserver<Response<String>>(baseView) {
            @Override
            public void onSuccess(Response<String> response) {
                baseView.issueSucessCallback();
            }

            @Override
            public void onError(String msg) {
                baseView.issueFailCallback(msg);
            }
        });


    }

    public static MultipartBody imagesToMultipartBody(String name, List<File> files) {
        return filesToMultipartBody(name, MediaType.parse("image/png"), files);
    }

    /**
     * Keeps each file's own name, adds every file under the same field name and marks the body as
     * multipart/form-data. An empty list makes build throw IllegalStateException, because OkHttp
     * requires at least one part.
     */
    public static MultipartBody filesToMultipartBody(String name, @Nullable MediaType fileType, List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(fileType, file);
            builder.addFormDataPart(name, file.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        return multipartBody;
    }

    public static List<MultipartBody.Part> imagesToMultipartBodyParts(
            @NonNull String name,
            @NonNull List<File> files) {

        return filesToMultipartBodyParts(name, MediaType.parse("image/png"), files);
    }

    public static List<MultipartBody.Part> filesToMultipartBodyParts(
            @NonNull String name,
            @Nullable MediaType mediaType,
            @NonNull List<File> files) {

        // Unlike filesToMultipartBody, an empty list is accepted here and simply yields an empty
        // list.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());

        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            RequestBody requestBody = RequestBody.create(mediaType, file);
            String fileName = file.getName();
            // files without an extension get no suffix
            int dotIndex = fileName.lastIndexOf(".");
            String endWithName = dotIndex >= 0 ? fileName.substring(dotIndex) : "";
            // The upload name is the current time in milliseconds, then a random number from 0 to
            // 999, then the extension. At 1000 ms with a random 42, photo.jpg becomes 100042.jpg.
            // The random part is not padded, so name length varies.
            String actualName = System.currentTimeMillis() + "";
            actualName += (int) (Math.random() * 1000);
            MultipartBody.Part part = MultipartBody.Part.createFormData(name, actualName + endWithName, requestBody);
            parts.add(part);
        }
        return parts;
    }


}
