package com.dralania.qianqian.model2;

public class QueryListTemplateModel$Data {
	public Template[] templates;
}
