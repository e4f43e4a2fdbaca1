package com.ixrorix.education.internet;

import com.ixrorix.chinese.classData.Motto;
import com.ixrorix.chinese.classData.tClass.CloudDetail;

import retrofit2.Call;
import retrofit2.http.GET;

/** The home screen's motto banner. */
public interface HomeInterface {
    @GET("index.php?r=v1/chi-mingyan/banner")
    Call<CloudDetail<Motto>> banner();
}
