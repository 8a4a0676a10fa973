/*
 * Response whose data holds an array of Template, the same shape as its two sibling template
 * queries.
 */
package com.dralania.qianqian.model2;

public class QueryAddTemplateModel extends BaseModel{
	public QueryAddTemplateModel.Data data;

    public static class Data {
    	public Template[] templates;
    }
}
