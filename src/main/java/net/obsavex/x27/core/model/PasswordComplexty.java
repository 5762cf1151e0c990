/*
 * Holds one password-complexity setting as a plain name and value string pair, with no checks on
 * either field.
 */
package net.obsavex.x27.core.model;

/*******************************************************************************
 * 类描述：密码复杂度bean
 */
public class PasswordComplexty {
  /**
   * 名字
   */
  private String namee;
  /**
   * 值
   */
  private String value;

  public String getNamee() {
    return namee;
  }

  public String getValue() {
    return value;
  }

  public void setNamee(String namee) {
    this.namee = namee;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
