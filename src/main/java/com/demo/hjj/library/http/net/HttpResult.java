/*
 * Response envelope with a numeric code, a message and a payload string; Gson fills the payload
 * from the JSON key datas.
 */
package com.demo.hjj.library.http.net;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HttpResult implements Serializable{
    public int code;
    public String message;
    @SerializedName("datas")
    public String  data;
}
