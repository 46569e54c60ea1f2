/*
 * Sends an edited resource record and its image files to the server as one multipart request.
 * editRes turns each field of the record into a RequestBody keyed by its form name. It converts
 * the files into form-data parts under "files" and reports the outcome to the edit view. The
 * static helpers build either separate parts or a whole form body from a file list, tagging every
 * file as image/png. The part builders rename each file to a generated name, while the body
 * builders keep the original names.
 */
package com.solbetor.fist.ui.presenter.mine;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.tools.RequestBodyUtil;
import com.solbetor.fist.ui.view.mine.IEditView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditResPresenter extends BasePresenter<IEditView> {

    /**
     * Fields read through toString, namely issuancePrice, resType, longitude and latitude, must be
     * non-null, or a NullPointerException is thrown before any request is made.
     */
    public void editRes(Res res, List<File> files) {
        final IEditView baseView = getView();
        Map<String, RequestBody> params = new HashMap<>();
        params.put("id", RequestBodyUtil.convertToRequestBody(res.getId()));
        params.put("userId", RequestBodyUtil.convertToRequestBody(res.getUserId()));
        params.put("title", RequestBodyUtil.convertToRequestBody(res.getTitle()));
        params.put("description", RequestBodyUtil.convertToRequestBody(res.getDescription()));
        params.put("issuancePrice", RequestBodyUtil.convertToRequestBody(res.getIssuancePrice().toString()));
        params.put("city", RequestBodyUtil.convertToRequestBody(res.getCity()));
        params.put("resType", RequestBodyUtil.convertToRequestBody(res.getResType().toString()));
        params.put("address", RequestBodyUtil.convertToRequestBody(res.getAddress()));
        params.put("longitude", RequestBodyUtil.convertToRequestBody(res.getLongitude().toString()));
        params.put("latitude", RequestBodyUtil.convertToRequestBody(res.getLatitude().toString()));
        params.put("startTime", RequestBodyUtil.convertToRequestBody(res.getStartTime()));
        params.put("endTime", RequestBodyUtil.convertToRequestBody(res.getEndTime()));
        params.put("homeUrl", RequestBodyUtil.convertToRequestBody(res.getHomeUrl()));

        // Every file goes under the same part name "files", so the server receives them as
        // repeated values of one field.
        List<MultipartBody.Part> parts = imagesToMultipartBodyParts("files", files);

        addSubscription(apiService.updateRes(params, parts), new BaseObserver<Response<String>>(baseView) {
            @Override
            public void onSuccess(Response<String> result) {
                // The reply's string payload is not read; success only triggers the callback.
                baseView.editSucceedCallback();
            }

            @Override
            public void onError(String msg) {
                baseView.editFailCallback(msg);
            }
        });
    }

    public static MultipartBody imagesToMultipartBody(String partName, List<File> files) {
        return filesToMultipartBody(partName, MediaType.parse("image/png"), files);
    }

    /**
     * Each file is added under partName with its own file name, and a null mediaType is handed to
     * RequestBody.create as is. Setting the FORM type before build makes the body
     * multipart/form-data.
     */
    public static MultipartBody filesToMultipartBody(String partName, @Nullable MediaType mediaType,
                                                     List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(mediaType, file);
            builder.addFormDataPart(partName, file.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    public static List<MultipartBody.Part> imagesToMultipartBodyParts(@NonNull String partName, @NonNull List<File> imageFiles) {
        return filesToMultipartBodyParts(partName, MediaType.parse("image/png"), imageFiles);
    }

    /**
     * Reads each file with the given media type and sends it under a generated name that keeps
     * only the original extension; the result list is sized to the file count up front.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(@NonNull String partName, @Nullable MediaType mediaType, @NonNull List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (int i = 0; i < files.size(); i++) {
            File imageFile = files.get(i);
            RequestBody requestBody = RequestBody.create(mediaType, imageFile);
            String originalFileName = imageFile.getName();
            // Every file name must contain a dot, because lastIndexOf returns -1 otherwise and
            // substring(-1) throws StringIndexOutOfBoundsException; for "photo.final.png" the
            // extension is ".png".
            String fileExtension = originalFileName.substring(originalFileName.lastIndexOf("."));
            // upload name: current time plus a random number, keeping the original extension
            String nameWold = "" + System.currentTimeMillis() + ((int) (Math.random() * 1000));
            // With millis 1234 and Math.random() 0.5678, the random part is 567 and the upload
            // name is "1234567.png". The random part is not padded, so 5 and 500 give names of
            // different lengths.
            MultipartBody.Part part = MultipartBody.Part.createFormData(partName, nameWold + fileExtension, requestBody);
            parts.add(part);
        }
        return parts;
    }
}
