package com.dralania.qianqian.model2;

public class QueryStudentByMobileModel$Data {
	public String prefix;
	public QueryStudentByMobileModel$Student[] students;
}
