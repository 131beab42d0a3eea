/*
 * Lazily builds one Retrofit instance. Its OkHttp client passes every request through sign, which
 * reroutes OCR requests and adds credentials. Its only converter strips the envelope before Gson
 * maps the inner data to the declared type. Refusals are thrown from that converter, so they reach
 * callers as failures rather than responses. Service methods return CompletableCall through
 * CompletableCallAdapterFactory.
 */
package com.model.network.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.model.network.base.basic.Constants;
import com.model.network.base.basic.NetworkApplication;
import com.model.network.model.UserModel;
import com.model.network.mvc.CompletableCallAdapterFactory;
import com.model.network.mvc.NetWorkCallback;
import com.model.network.utils.SharedPreferencesUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the services. Requests carry the device's authorization and the user's token; answers
 * are unwrapped from the app API's envelope {errorCode, errorMsg, data} or the OCR API's
 * {code, message, result}. A request with the header "BaseUrlName: textIn" goes to the OCR API.
 */
public class RetrofitHelper {
    private static final Gson GSON = new Gson();
    private static Retrofit retrofit;

    public static <T> T create(Class<T> service) {
        return retrofit().create(service);
    }

    /**
     * synchronized so simultaneous first calls build only one client; after that the cached
     * instance is returned.
     */
    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(sign(chain.request())))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.BASE_URL)
                    .client(client)
                    .addConverterFactory(new EnvelopeConverterFactory())
                    .addCallAdapterFactory(CompletableCallAdapterFactory.INSTANCE)
                    .build();
        }
        return retrofit;
    }

    private static Request sign(Request request) {
        Request.Builder builder = request.newBuilder();
        if ("textIn".equals(request.header("BaseUrlName"))) {
            HttpUrl url = request.url();
            // Drops the leading slash so resolve keeps TEXT_IN_URL's path: a request for /a/b?x=1
            // goes to TEXT_IN_URL followed by a/b?x=1.
            String relative = url.encodedPath().substring(1) + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery());
            // The marker header is removed so the server never sees it.
            builder.removeHeader("BaseUrlName").url(HttpUrl.get(Constants.TEXT_IN_URL).resolve(relative));
        }
        // The Authorization header is always set, even when nothing has been stored.
        String authorization = String.valueOf(SharedPreferencesUtil.getData(NetworkApplication.context, "authorization", ""));
        builder.header("Authorization", authorization);
        UserModel user = NetworkApplication.getUserModel();
        // Without a user or a token, the token header is left off entirely.
        if (user != null && user.token != null) {
            builder.header("token", user.token);
        }
        return builder.build();
    }

    private static class EnvelopeConverterFactory extends Converter.Factory {
        /**
         * Request bodies use plain Gson with the shared instance; only answers are unwrapped.
         */
        private final GsonConverterFactory gson = GsonConverterFactory.create(GSON);

        @Override
        public Converter<?, okhttp3.RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                      Annotation[] methodAnnotations, Retrofit retrofit) {
            return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Used for every declared type, so each answer must be a JSON object envelope or
            // parsing throws.
            return body -> {
                JsonObject envelope = JsonParser.parseString(body.string()).getAsJsonObject();
                JsonElement data;
                // The errorCode key alone selects the app API format; any other object is read as
                // the OCR format, where success is 200.
                if (envelope.has("errorCode")) {
                    int code = envelope.get("errorCode").getAsInt();
                    if (code != 0) {
                        // Thrown inside the converter, this aborts mapping, and Retrofit delivers
                        // it to the callback's onFailure.
                        throw new NetWorkCallback.ApiException(code, text(envelope, "errorMsg"));
                    }
                    data = envelope.get("data");
                } else {
                    int code = envelope.get("code").getAsInt();
                    if (code != 200) {
                        throw new NetWorkCallback.ApiException(code, text(envelope, "message"));
                    }
                    data = envelope.get("result");
                }
                // Only the inner element is mapped, e.g. {"errorCode":0,"data":{"id":3}} yields
                // the declared type built from {"id":3}; JSON null data gives null.
                return GSON.getAdapter(TypeToken.get(type)).fromJsonTree(data);
            };
        }

        private static String text(JsonObject envelope, String name) {
            JsonElement e = envelope.get(name);
            // An absent or JSON-null message becomes an empty string.
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }
}
