/*
 * Abstract base for controllers, offering a helper that turns a result into JSON.
 */
package com.melneren.easy.web.web.controller;

import com.melneren.easy.core.annotations.Desc;
import com.melneren.easy.core.tool.Ops;

/**公共controller
 */
public abstract class BaseController{
	
	@Desc("结果转json串")
	protected String doSuccess(Object e) {
		return Ops.toJson(e);
	}

}
