/*
 * Lets Retrofit service methods return CompletableCall<T>. The factory accepts only that return
 * type, works out T as the body type, and wraps each Retrofit Call in a RealCompletableCall bound
 * to an executor that runs its callbacks.
 */
package com.model.network.mvc;

import com.model.network.utils.NetWorkUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.SkipCallbackExecutor;

public final class CompletableCallAdapterFactory extends CallAdapter.Factory {
    public static final CallAdapter.Factory INSTANCE = new CompletableCallAdapterFactory();

    private CompletableCallAdapterFactory() {
    }

    public static Class<?> getRawType(Type type) {
        return CallAdapter.Factory.getRawType(type);
    }

    @Override
    public CallAdapter<?, ?> get(final Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit to try the next registered factory for this return type.
        if (getRawType(returnType) != CompletableCall.class) {
            return null;
        }

        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("CompletableCall return type must be parameterized as CompletableCall<Foo> or CompletableCall<? extends Foo>");
        }

        // For CompletableCall<? extends Foo>, the upper bound Foo becomes the type the converter
        // decodes.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // Methods annotated @SkipCallbackExecutor get a null executor here, so adapt falls back to
        // OptionalExecutor.get() for them.
        final Executor callbackExecutor = !NetWorkUtil.isAnnotationPresent(annotations, SkipCallbackExecutor.class) ? retrofit.callbackExecutor() : null;

        return new CallAdapter<Object,CompletableCall<?>>(){
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public CompletableCall<?> adapt(Call<Object> call) {
                return new RealCompletableCall<>(callbackExecutor != null ? callbackExecutor : OptionalExecutor.get(), call);
            }
        };
    }


}
