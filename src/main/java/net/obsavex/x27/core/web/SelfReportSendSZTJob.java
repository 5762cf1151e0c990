/*
 * Declares an empty class with no fields or methods.
 */
package net.obsavex.x27.core.web;

public class SelfReportSendSZTJob {}
