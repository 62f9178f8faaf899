/*
 * Runs in the background to send a device-registration request and check the server's answer.
 * doInBackground expects params in the order URL, token, request body, and stops with a log if any
 * is empty. It sends them through ConfigHttpClient.request, passes the reply through YLPacker.b
 * and parses the result as JSON with a string "code" field. Failures after the request starts,
 * including JSON errors, end in the catch block, which logs and returns. The pre- and post-execute
 * hooks do nothing.
 */
package com.qn.device.out;

import base.sdk.internal.net.ConfigHttpClient;
import base.sdk.internal.net.SafeAsyncTask;

import android.text.TextUtils;

import com.dravanex.qnble.utils.QNLogUtils;
import com.qn.device.constant.CheckStatus;
import com.yl.pack.YLPacker;

import org.json.JSONObject;

class RegisterDeviceTask extends SafeAsyncTask<QNBleApi, String, Void> {

    protected RegisterDeviceTask() {
        super(null);
    }

    @Override public void onPreExecute(QNBleApi api) {

    }

    @Override public void doInBackground(QNBleApi api, String[] params) {
        // params must hold at least three elements; with fewer, an ArrayIndexOutOfBoundsException
        // is thrown here, before the try block can catch it.
        String registreUrl = params[0];
        String token = params[1];
        String paramsStr = params[2];
        if (TextUtils.isEmpty(registreUrl)) {
            QNLogUtils.log("RegisterAsyncTask", "doInBackground中数据异常:" + registreUrl);
            return;
        }
        if (TextUtils.isEmpty(token)) {
            QNLogUtils.log("RegisterAsyncTask", "doInBackground中数据异常:" + token);
            return;
        }
        if (TextUtils.isEmpty(paramsStr)) {
            QNLogUtils.log("RegisterAsyncTask", "doInBackground中数据异常:" + paramsStr);
            return;
        }
        try {
            String s = ConfigHttpClient.request(registreUrl, token, paramsStr);
            String result = YLPacker.b(s);
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.getString("code");
                // The code is compared as a string. A value other than "20000" or "50000" matches
                // neither branch, and the method ends without a log.
                if (code.equalsIgnoreCase("20000")) {
                    QNLogUtils.log("RegisterAsyncTask", "注册设备成功");

                } else if (code.equalsIgnoreCase("50000")) {
                    QNLogUtils.log("RegisterAsyncTask", "注册设备服务器缺少参数");
                    CheckStatus status = CheckStatus.ERROR_REGISTER_DEVICE;
                    status.getCode();
                    status.getMsg();
                    // Throwing null raises a NullPointerException, which the catch below handles,
                    // so this path ends in the same log and return as a failed request.
                    throw null;
                }
            } else {
                QNLogUtils.log("RegisterAsyncTask", "注册设备服务器数据返回数据为空");
                CheckStatus status = CheckStatus.ERROR_REGISTER_DEVICE;
                status.getCode();
                status.getMsg();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.log("RegisterAsyncTask", "注册设备服务器请求错误：" + e);
            CheckStatus status = CheckStatus.ERROR_REGISTER_DEVICE;
            status.getCode();
            status.getMsg();
            return;
        }
    }

    @Override public void onPostExecute(QNBleApi api, Void result) {

    }
}
