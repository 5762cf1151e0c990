package net.obsavex.other.model;

/**
 * 导出文件信息（导出服务只创建，不读写任何字段）。
 */
public class FileInfo {
}
