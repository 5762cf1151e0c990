/*
 * Implements ReportImageService with an empty body, adding no members of its own.
 */
package net.obsavex.report.service.impl;

import net.obsavex.report.service.ReportImageService;

public class ReportImageServiceImpl implements ReportImageService  {

}
