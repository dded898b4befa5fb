/*
 * OkHttp calls authenticate when a reply asks for credentials, such as a 401. While fewer than
 * three responses are chained, it logs in again synchronously through the shared ApiService with
 * the phone, password and location kept in App, and stores the new token there. It then returns
 * the original request with the fresh Authorization header. Returning null makes OkHttp stop and
 * hand the failed reply to the caller.
 */
package com.galvotia.nplan.api;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import com.orhanobut.logger.Logger;
import com.galvotia.nplan.App;
import com.galvotia.nplan.beans.LoginIn;
import com.galvotia.nplan.utils.CommonUtils;

import java.io.IOException;

import retrofit2.Call;

public class TokenAuthenticator implements Authenticator {

    private ApiClient apiClient;
    private ApiService apiService;
    private int retryCount = 0;

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        apiClient=ApiClient.getInstance();
        apiService=apiClient.getService();
        // Reading the body as a string consumes it, and the body is not read again afterwards.
        Logger.d(response.code()+"----"+response.body().string(), new Object[0]);
        Request request = null;
        //记录由服务器返回的，加上当前的response，可以得出第n次了
        if (countPriorResponses(response) < 3) {
            try {
                Call<LoginIn> newtokencall = apiService
                        .login(
                                apiClient.getAuthorization(1),App.getPhone(),App.getPassword(),App.getLatitude(),App.getLongitude());
                retrofit2.Response<LoginIn> newtokenresponse = newtokencall.execute();
                LoginIn loginInfo = newtokenresponse.body();
                if (loginInfo!=null) {
                    int code=loginInfo.getCode();
                    Logger.d("--0-0-0-0-0"+code);
                    // These are codes inside the decoded login body, not the HTTP status; any
                    // other code ends the retries.
                    if (code == 200 || code == 201) {
                        App.setAccessToken(loginInfo.getResult().getToken().getAccess_token());
                        App.setTokenType(loginInfo.getResult().getToken().getToken_type());
                    } else {
                        Logger.d("body__" + response.request().body());
                        return null;
                    }
                    Logger.d("--2-2-2-");
                    request = response.request().newBuilder()
                            .header("Authorization", App.getTokenType()+" " + App.getAccessToken())
                            .build();
                } else {
                    // 无登录结果时不再重发原请求
                    return null;
                }
            } catch (Exception e) {
                // An exception leaves request null, so OkHttp gives up as if the login had failed.
                CommonUtils.logMessage(e.getMessage());
            }
        }

        return request;
    }

    /**
     * 统计当前响应链中的响应个数
     */
    private int countPriorResponses(Response response) {
        // Starts at 1 to count this reply itself. The first 401 gives 1 and one after a retry
        // gives 2, both below 3 and so retried, while a third gives 3 and returns null, so each
        // call is retried at most twice.
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        Logger.d("--2-result -2-"+result);
        return result;
    }


}
