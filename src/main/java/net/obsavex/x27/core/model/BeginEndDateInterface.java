package net.obsavex.x27.core.model;

/**
 * Both dates are returned as strings, and this interface fixes no format for them.
 */
public interface BeginEndDateInterface {
  /**
   * 获取开始日期
   * @return
   */
  String getBeginDate();
  /**
   * 获取结束日期
   * @return
   */
  String getEndDate();
}
