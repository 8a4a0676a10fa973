package com.dralania.qianqian.model2;

public class QueryEditTemplateModel extends BaseModel{
	public QueryEditTemplateModel$Data data;
}
