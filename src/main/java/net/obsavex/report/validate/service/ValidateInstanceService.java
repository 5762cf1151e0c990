package net.obsavex.report.validate.service;

import net.obsavex.report.validate.model.ValidateResultSet;

/**
 * @description 实例校验服务
 */
public interface ValidateInstanceService {
    /**
     * 实例文件校验方法
     * @param instanceFile
     *            实例文件
     * @return ValidateResultSet
     * @see net.obsavex.report.validate.model.ValidateResultSet
     */
    public ValidateResultSet validate(String instanceFile);
}
