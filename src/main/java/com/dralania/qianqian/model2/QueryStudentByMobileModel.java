package com.dralania.qianqian.model2;

public class QueryStudentByMobileModel extends BaseModel{
	public QueryStudentByMobileModel$Data data;
}
