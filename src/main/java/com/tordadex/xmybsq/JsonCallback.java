package com.tordadex.xmybsq;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of a JSON request; T is read from the subclass's generic superclass.
 */
public abstract class JsonCallback<T> {

    public abstract void onFailure(Call call, Exception e);

    public abstract void onSuccess(T result, Call call, Response response);

    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
