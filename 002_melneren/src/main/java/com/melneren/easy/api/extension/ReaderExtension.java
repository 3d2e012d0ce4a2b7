package com.melneren.easy.api.extension;

/**
 * API文档读取扩展：ApiReader按优先级（getPriority由小到大）依次用各扩展读取接口类的方法
 */
public interface ReaderExtension extends io.swagger.servlet.extensions.ReaderExtension {
}
