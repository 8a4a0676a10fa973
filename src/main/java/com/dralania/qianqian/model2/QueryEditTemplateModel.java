/*
 * Response whose data holds a Template array, shaped like QueryAddTemplateModel.
 */
package com.dralania.qianqian.model2;

public class QueryEditTemplateModel extends BaseModel{
	public QueryEditTemplateModel.Data data;

    public static class Data {
    	public Template[] templates;
    }
}
