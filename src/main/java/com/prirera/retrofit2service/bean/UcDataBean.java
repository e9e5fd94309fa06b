/*
 * Generic wrapper whose data field Gson fills with the reply's data value as type T.
 */
package com.prirera.retrofit2service.bean;

/** The UC news reply; its data is itself a JSON text. */
public class UcDataBean<T> {
    private T data;

    public T getData() {
        return data;
    }
}
