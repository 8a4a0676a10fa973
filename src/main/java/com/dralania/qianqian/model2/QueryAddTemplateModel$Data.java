package com.dralania.qianqian.model2;

public class QueryAddTemplateModel$Data {
	public Template[] templates;
}
