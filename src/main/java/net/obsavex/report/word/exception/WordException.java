/*
 * Unchecked exception for Word conversion failures that carries only a message; the four constants
 * are ready-made message texts to pass to the constructor.
 */
package net.obsavex.report.word.exception;

/**
 * 转化word 异常
 */
public class WordException extends RuntimeException {
public WordException(String msg) {
	super(msg);
}

private static final long serialVersionUID = 1L;
public static final String notTitle = "Not title";
public static final String notRemarkTotal="Not total remark";
public static final String notRemarkSole="Not sole remark";
public static final String notUnit="Not unit";

}
