package com.dralania.qianqian.model2;

import com.google.gson.annotations.SerializedName;

public class ClassInfoModel$Data {
    @SerializedName("class")
    public ClassInfoModel$Class classInfo;
}
