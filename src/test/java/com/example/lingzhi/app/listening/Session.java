package com.example.lingzhi.app.listening;

import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.standin.StandInServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Signs a phone number in through the stand-in server and keeps the session as SignInActivity does. */
final class Session {

    private static final OkHttpClient HTTP = new OkHttpClient();

    private Session() {
    }

    /** The user's server row after signing in with a code from user/sendSMSCode. */
    static JsonObject signIn(StandInServer server, String phone) {
        post(server, "/app-server/user/sendSMSCode", "{\"phoneNumber\":\"" + phone + "\",\"templateType\":\"LOGIN\"}");
        String code = server.store().find("smsCodes", "phoneNumber", phone).get("code").getAsString();
        JsonObject data = post(server, "/app-server/user/checkPhoneLogin",
                "{\"phoneNumber\":\"" + phone + "\",\"code\":\"" + code + "\"}").getAsJsonObject("data");
        JsonObject user = data.getAsJsonObject("user");
        SspPrefUtils.setString("SSPUID", user.get("id").getAsString());
        SspPrefUtils.setString("SSPTOKEN", data.get("token").getAsString());
        SspPrefUtils.setString("phoneNumber", phone);
        SspPrefUtils.setString("NICKNAME", user.get("nickName").getAsString());
        SspPrefUtils.setString("UnionId", "");
        return server.store().userByToken(data.get("token").getAsString());
    }

    static JsonObject post(StandInServer server, String path, String json) {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = HTTP.newCall(request).execute()) {
            JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
            if (answer.get("code").getAsInt() != 200) {
                throw new AssertionError(path + ": " + answer);
            }
            return answer;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
