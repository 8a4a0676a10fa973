package com.dralania.qianqian.model2;

public class QueryEditTemplateModel$Data {
	public Template[] templates;
}
