/*
 * Builds one shared ApiService from Retrofit over an OkHttp client with a pass-through
 * interceptor, a 15-second connect timeout and TokenAuthenticator, with Gson decoding bodies. It
 * also builds Authorization header values: a token header from the type and access token kept in
 * App, and a Basic header whose secret part is fetched from the server path picked by a type code.
 */
package com.galvotia.nplan.api;

import okhttp3.OkHttpClient;

import android.util.Base64;

import com.galvotia.nplan.App;
import com.galvotia.nplan.utils.HttpHelper;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * api client
 *
 */
public class ApiClient {
    public static String PLATFORM="Android";
    // The backend's base URL; the system property nplan.api points the app at another server.
    static final String BASE_URL = System.getProperty("nplan.api", "http://api.example/");
    boolean enabled=true;
    public String getPlatform(){
        return PLATFORM;
    }
    private ApiService service;



    private ApiClient(){

        service = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(new OkHttpClient()
                        .newBuilder()
                        .addInterceptor(new TimingInterceptor())
                        .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                        .authenticator(new TokenAuthenticator())
                        .build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * SingletonHolder is initialized only on first access, so the client is built lazily and once,
     * with the JVM's class-initialization locking guarding concurrent first calls.
     */
    public static ApiClient getInstance(){

        return SingletonHolder.INSTANCE;
    }

    static class SingletonHolder {
        private static ApiClient INSTANCE = new ApiClient();
    }

    public ApiService getService(){
        return service;
    }

    public String getTokenAuthorization(){
        return App.getTokenType() +" "+App.getAccessToken();
    }

    /**
     * Codes 1 to 6 pick an Account path; any other code leaves url empty, so the GET goes to
     * BASE_URL itself.
     */
    public String getAuthorization(int type){
        String res="";
        String url="";
       switch (type){
           case 1://登录
               url="Account/Login";
               break;
           case 2://注册
               url="Account/Register";
               break;
           case 3://忘记密码
               url="Account/UpdatePwd";
               break;
           case 4://注册短信获取验证码
               url="Account/GetValidateCodeByReg";
               break;
           case 5://忘记密码短信获取验证码
               url="Account/GetValidateCodeByPwd";
               break;
           case 6://验证用户输入验证码是否正确
               url="Account/ValidateCode";
               break;
       }
        try {
            String resStr= HttpHelper.getInstance().get(BASE_URL+url);
            // For example, with PLATFORM unchanged, a fetched string xyz gives Basic plus the
            // Base64 of Android:xyz. NO_WRAP keeps the value on one header line. Any failure
            // returns null instead.
            res="Basic "+Base64.encodeToString((getPlatform()+":"+resStr).getBytes(),Base64.NO_WRAP);
        }catch (Exception e){
            e.printStackTrace();
            res=null;
        }

        return res;
    }


}
