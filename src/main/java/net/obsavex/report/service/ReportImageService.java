package net.obsavex.report.service;

// 报告图片服务，暂无方法
public interface ReportImageService {
}
