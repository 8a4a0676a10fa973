package com.dralania.qianqian.model2;

public class QueryStudentByMobileModel$Student {
	public String name;
	public String headImgUrl;
	public String mobile;
	public int id;
}
