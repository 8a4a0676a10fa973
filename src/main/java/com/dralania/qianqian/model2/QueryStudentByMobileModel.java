/*
 * Response whose data carries a prefix string and an array of students, each with name, avatar
 * url, mobile and id.
 */
package com.dralania.qianqian.model2;

public class QueryStudentByMobileModel extends BaseModel{
	public QueryStudentByMobileModel.Data data;

    public static class Data {
    	public String prefix;
    	public QueryStudentByMobileModel.Student[] students;
    }

    public static class Student {
    	public String name;
    	public String headImgUrl;
    	public String mobile;
    	public int id;
    }
}
