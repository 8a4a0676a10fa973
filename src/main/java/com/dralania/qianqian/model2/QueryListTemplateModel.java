/*
 * Response whose data holds a Template array, shaped like the other template query models.
 */
package com.dralania.qianqian.model2;

public class QueryListTemplateModel extends BaseModel{
	public QueryListTemplateModel.Data data;

    public static class Data {
    	public Template[] templates;
    }
}
